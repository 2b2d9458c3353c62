/*
 * Checks an Interlot 6-of-36 ticket. lottery_check shows a spinner and starts a worker thread; its
 * GetResult reads the draw and number fields and posts them with a fixed script URL through
 * Tools.checkTicket. The reply returns via a Handler on the main thread, which writes it into the
 * result view, closes the dialog and then passes it to showinfo. prdialog and progressThread are
 * rebuilt on each check, so the cancel button and the handler use whichever instances were stored
 * last.
 */
package com.cylenex.checkticket;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class interlot636 extends BaseLotoActivity {
	/**
	 * Looked up in onCreate by textViewResult; it is null until then and holds either the reply or
	 * the offline text.
	 */
	private TextView result_view;
	private ProgressDialog prdialog;
	private ProgressThread progressThread;
	
	 @Override
	 protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interlot636);
        setTitle("Проверка билета Интерлот 6 из 36");
        result_view = (TextView) findViewById(R.id.textViewResult);
        activateSlidingMenu(this);
        add_mob();
	 }
	 
	 public void lottery_check(View view) {
		// Offline, the check ends here with the message in both the result view and showinfo, and
		// no thread is started.
		if(isOnline()){
                prdialog = new ProgressDialog(this);
                prdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                prdialog.setMessage("Проверяю. Подождите...");
                // Starting before show() is fine on the main thread: the reply message cannot be
                // handled until this method returns, by which time the dialog is showing.
                progressThread = new ProgressThread(handler);
                progressThread.start();
                prdialog.setButton(DialogInterface.BUTTON_POSITIVE, "Прервать", new DialogInterface.OnClickListener() {
									 	@Override
										public void onClick(DialogInterface dialog, int which) {
											// Only sets the interrupt flag; if checkTicket ignores
											// it and returns, run still posts the text and the
											// handler closes the dialog.
											progressThread.interrupt();
										}
								   });
              prdialog.show();
			    
			}else{
				    result_view.setText("Нет подключения к интернету");
				    showinfo("Нет подключения к интернету");
		    }
	}
	
	private class ProgressThread extends Thread {
		Handler mHandler;
		ProgressThread(Handler h) {
			mHandler = h;
		}
		
		public void run() {
			// An empty string is still posted when a field is blank or the request fails, so the
			// dialog is always dismissed.
			String result = GetResult();
			Message msg = mHandler.obtainMessage();
			msg.obj = result;
			mHandler.sendMessage(msg);
		}
	}
	
    /**
     * The no-argument constructor binds it to the looper of the thread creating the activity,
     * which is the main thread, so view updates here are allowed.
     */
    final Handler handler = new Handler() {
    	public void handleMessage(Message msg) {
    		if (destroyed) return; // rotated or closed: no window to show the answer in
    		String total = (String) msg.obj;
    		// Writing the view before dismissing means the answer is already in place when the
    		// dialog disappears.
    		result_view.setText(total);
    		prdialog.dismiss();
    		showinfo(total);
    	}
    };
    
    private String GetResult(){
    	String result = "";
		 try{
			 result = "";
			 EditText tiraz_edit = (EditText) findViewById(R.id.editTextTiraz);
			 EditText number_edit = (EditText) findViewById(R.id.editTextNumbers);
			 String tiraz = tiraz_edit.getText().toString();
			 String numbers = number_edit.getText().toString();
			// Example: numbers filled in but the draw left blank means no request is made, and ""
			// reaches the handler.
			if ((tiraz.compareTo("") !=0)&&(numbers.compareTo("") !=0)){
			String url_team = "http://lottery-check.example/scripts/interlot636.php"; 
			result=Tools.getInstanse().checkTicket(url_team, tiraz,numbers);
			}
		  }catch(Exception ex){
			  ex.printStackTrace();
		  }
		return result;
    }
	
    @Override
    boolean isOnline() {
	    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo nInfo = cm.getActiveNetworkInfo();
	    // With no default network, getActiveNetworkInfo gives null. That case and a
	    // not-yet-connected network both return false.
	    if (nInfo != null && nInfo.isConnected()) {
	        return true;
	    } else {
	        return false;
	    }
	}
}
