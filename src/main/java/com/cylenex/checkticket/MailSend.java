/*
 * Feedback screen that posts the text from editMessage to a server with Jsoup. onClick checks the
 * network, shows a spinner and starts a ProgressThread. The thread's SendMail result goes to
 * handler, which shows either a confirmation or the retry message. Back with unsent text asks
 * before closing.
 */
package com.cylenex.checkticket;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;
import java.net.MalformedURLException;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class MailSend extends BaseLotoActivity {
	
	int SELECTION = 3;
	/**
	 * Serves both as the text shown to the user and as the marker that handler compares with
	 * equals to tell a failed send from a sent one.
	 */
	static final String CONNECTION_FAILED = "Сбой подключения. Повторите попытку.";
	private ProgressDialog prdialog;
	private TextView result_view;
	String title;
	String text;
	String from = "";
	String where = "";
	String attach = "";
	private ProgressThread progressThread;
	Context mainContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.extended_mail);		
	}
	
	@Override
	public void onBackPressed() {
		// Any non-empty text triggers the question. The "Да" button closes the screen, and "Нет"
		// only closes the dialog.
		if (((EditText) findViewById(R.id.editMessage)).getText().toString()
				.length() > 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Имеются данные для отправки. Хотите все равно закрыть?")
					.setCancelable(false)
					.setNegativeButton("Да",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
									MailSend.this.finish();
								}
							})
					.setPositiveButton("Нет",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
								}
							});
			AlertDialog alert = builder.create();
			alert.show();
		} else {
			finish();
		}
	}
	
	/**
	 * The retry message in msg.obj is shown as is, and OK leaves the screen and its text for another
	 * try. Any other reply shows the confirmation, and OK closes the screen.
	 */
	final Handler handler = new Handler() {
	    public void handleMessage(Message msg) {
	      if (destroyed) return; // rotated or closed: no window to show the answer in
	      Object obj=msg.obj;
	      prdialog.dismiss();
	      // Any result other than the marker counts as sent, including "" from
	      // MalformedURLException or a page with no text.
	      final boolean sent = !CONNECTION_FAILED.equals(obj);
	      final AlertDialog.Builder builder = new AlertDialog.Builder(MailSend.this);
		  builder.setMessage(sent ? "Ваш отзыв отправлен!" : CONNECTION_FAILED)
		  .setCancelable(false)
		  .setNegativeButton("ОК", new DialogInterface.OnClickListener() {
		          public void onClick(DialogInterface dialog, int id) {
		               dialog.cancel();
		               if (sent) MailSend.this.finish();
		          }
		  });
		final AlertDialog alert = builder.create();
		alert.show();
	    }
	  };
	  
	  private class ProgressThread extends Thread {
		  
		Handler mHandler;

		
		  ProgressThread(Handler h) { mHandler = h; }

		  public void run() {
			  
			    String path=GetResult();
			    Message msg = mHandler.obtainMessage();
				msg.obj = path;
				mHandler.sendMessage(msg);			               

		  }
	  }
	  
	  private String GetResult(){
		  String res;
		  // The message is sent exactly as typed, with no trimming, and empty text is posted too.
		  res=SendMail("http://app-site.example/sendmessage.php",((EditText) findViewById(R.id.editMessage)).getText().toString());
		  return res;
		  }
	 
	@SuppressWarnings("deprecation")
	public void onClick(View v){
		
		if(isOnline()){
	    // Same order as the Keno screen: the handler runs on the main thread, so the reply is
	    // processed only after this method has shown the dialog.
	    prdialog = new ProgressDialog(this);
		prdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		prdialog.setMessage("Отправка. Подождите...Это может занять до 30 секунд.");
		progressThread = new ProgressThread(handler);
		progressThread.start();
		prdialog.setButton(DialogInterface.BUTTON_POSITIVE, "Прервать",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						progressThread.interrupt(); // Прерываем поток отправки при нажатии кнопки отмены				
					}
				});
		prdialog.show();}else{	
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Нет подключения к интернету!")
			       .setCancelable(false)
			       .setNegativeButton("ОК", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			                dialog.cancel();
			           }
			       });
			AlertDialog alert = builder.create();
			alert.show();
			}
		
	  }
	
	/**
	 * Posts the message as form field "m" with a 30000 ms timeout, which matches the 30 seconds in
	 * the spinner text, and returns the text of the response page. MalformedURLException must be
	 * caught before IOException because it is a subclass of it. It leaves the result empty, while
	 * any other IOException, including a timeout or a Jsoup HTTP error status, returns
	 * CONNECTION_FAILED.
	 */
	public String SendMail(String url, String message){
			String result = "";
			try {
			    //get response if message sent to internet server
			    Connection.Response res = Jsoup
				  .connect(url)
				  .data("m", message)
				  .timeout(30000)
				  .method(Connection.Method.POST)
				  .execute();
			    
			  Document doc = res.parse();
			  result = doc.text();
 
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					result = CONNECTION_FAILED;
					e.printStackTrace();
				} 
				return result;
		}
}
