/*
 * Checks a 7-of-49 ticket. lottery_check starts a worker thread whose GetResult reads the draw and
 * number fields and sends them with a fixed script URL to Tools.checkTicket. The returned text
 * comes back through a Handler on the main thread, which passes it to showinfo, closes the spinner
 * dialog and writes it into the result view. prdialog and progressThread are replaced on every
 * check, so the cancel button and the handler act on whatever those fields hold at that moment.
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

public class gosloto749 extends BaseLotoActivity {
	/**
	 * Receives both the server reply and the offline message; it is looked up in onCreate, so it
	 * stays null until that runs.
	 */
	private TextView result_view;
	private ProgressDialog prdialog;
	private ProgressThread progressThread;
	
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.gosloto749);
        setTitle("Проверка билета гослото 7 из 49");
        result_view = (TextView) findViewById(R.id.TextViewResult);
        activateSlidingMenu(this);
        add_mob();
	 }
	 
	 public void lottery_check(View view){
			// When offline, no dialog or thread is created, and the message goes to both the
			// result view and showinfo.
			if(isOnline()){
                prdialog = new ProgressDialog(this);
                prdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                prdialog.setMessage("Проверяю. Подождите...");
                
                // The thread starts before show(). When this runs on the main thread, the handler
                // cannot process the reply until this method returns, so dismiss cannot come
                // before show.
                progressThread = new ProgressThread(handler);
                progressThread.start();
                prdialog.setButton(DialogInterface.BUTTON_POSITIVE, "Прервать", new DialogInterface.OnClickListener() {
									 	@Override
										public void onClick(DialogInterface dialog, int which) {
											// interrupt only sets the thread's interrupt flag and
											// wakes blocking calls that honour it. Whether the
											// request stops depends on checkTicket, and if it
											// returns normally, run still posts its text.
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
			// GetResult catches exceptions and returns a string, so a message is posted after a
			// failure too, carrying the empty string.
			String result = GetResult();
			Message msg = mHandler.obtainMessage();
			msg.obj= result;
			mHandler.sendMessage(msg);
		}
	}
	
    /**
     * Built with the no-argument constructor while the activity is constructed, so it is bound to
     * the main thread's looper, and handleMessage may touch the views and the dialog.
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
			// Both fields must be non-empty. For example, draw "1234" with a blank number field
			// skips the request, and the handler receives "".
			if ((tiraz.compareTo("") !=0)&&(numbers.compareTo("") !=0)){
				String url_team = "http://lottery-check.example/scripts/gosloto749.php"; 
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
	    // getActiveNetworkInfo returns null when there is no default network, so the null test
	    // must come first. A network that exists but is not yet connected also counts as offline.
	    if (nInfo != null && nInfo.isConnected()) {
	        return true;
	    } else {
	        return false;
	    }
	}
}
