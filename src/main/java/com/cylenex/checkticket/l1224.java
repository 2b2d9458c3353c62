/*
 * Checks a 12/24 ticket. lottery_check shows a spinner and starts a worker thread whose GetResult
 * reads the draw and number fields, then posts them with a fixed script URL through
 * Tools.checkTicket. The returned text travels back through a Handler on the main thread, which
 * hands it to showinfo, dismisses the dialog and fills the result view. Both prdialog and
 * progressThread are replaced on each check, so the cancel button and the handler act on the
 * latest instances.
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

public class l1224  extends BaseLotoActivity {
	/**
	 * Found in onCreate by TextViewResult; it shows the reply or the offline message and is null
	 * before onCreate.
	 */
	private TextView result_view;
	private ProgressDialog prdialog;
	private ProgressThread progressThread;
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.l1224);
        setTitle("Проверка билета 12/24");
        result_view = (TextView) findViewById(R.id.TextViewResult);
        activateSlidingMenu(this);
        add_mob();
	 }
	 
	 public void lottery_check(View view){
			// When offline, no thread or dialog exists; the message goes to the result view and to
			// showinfo.
			if (isOnline()){
				     prdialog = new ProgressDialog(this);
                     prdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                     prdialog.setMessage("Проверяю. Подождите...");
                     // Starting before show() is safe on the main thread, because the handler
                     // cannot run until this method returns and the dialog is up.
                     progressThread = new ProgressThread(handler);
                     progressThread.start();
                     prdialog.setButton(DialogInterface.BUTTON_POSITIVE, "Прервать", new DialogInterface.OnClickListener() {
									 	@Override
										public void onClick(DialogInterface dialog, int which) {
											// interrupt only flags the thread. If checkTicket does
											// not react and returns, run still posts its text,
											// which closes the dialog.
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
			// A message is posted even for a blank field or a failed request, carrying "", so the
			// dialog is still dismissed.
			String result = GetResult();
			Message msg = mHandler.obtainMessage();
			msg.obj = result;
			mHandler.sendMessage(msg);
		}
	 }
	
     /**
      * Created with the no-argument constructor during activity construction, so it runs on the
      * main looper, where UI calls are permitted.
      */
     final Handler handler = new Handler() {
    	public void handleMessage(Message msg) {
    		if (destroyed) return; // rotated or closed: no window to show the answer in
    		String total = (String) msg.obj;
    		showinfo(total);
    		prdialog.dismiss();
    		result_view.setText(total);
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
			// Both fields are required. For example, draw filled but numbers empty means no
			// request is made and "" is returned.
			if ((tiraz.compareTo("") != 0)&&(numbers.compareTo("") != 0)){
				String url_team = "http://lottery-check.example/scripts/1224.php"; 
				result = Tools.getInstanse().checkTicket(url_team, tiraz,numbers);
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
	    // A null result means no default network, and a network still connecting returns false as
	    // well.
	    if (nInfo != null && nInfo.isConnected()) {
	        return true;
	    } else {
	        return false;
	    }
	}
}
