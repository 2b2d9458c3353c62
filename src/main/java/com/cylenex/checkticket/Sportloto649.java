/*
 * Screen for checking a Sportloto 6/49 ticket. lottery_check tests connectivity, then shows a
 * spinner and launches ProgressThread. That thread's GetResult gathers tiraz and numbers and has
 * Tools.checkTicket query a fixed server script. The reply travels in a Message to handler, which,
 * on the main thread, puts it into result_view, closes the spinner and hands it to showinfo.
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

public class Sportloto649 extends BaseLotoActivity {

	private ProgressThread progressThread;
	private ProgressDialog prdialog;
	private TextView result_view;
	
	// Define the Handler that receives messages from the thread and shows the result
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (destroyed) return; // rotated or closed: no window to show the answer in
			Object total = msg.obj;
			result_view.setText((String)total);
			prdialog.dismiss();
			showinfo((String)total);
		}
	};

	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sportloto649);
		setTitle("Проверка билета Спортлото 6/49");

		result_view = (TextView) findViewById(R.id.textViewResult);
		
		 activateSlidingMenu(this);
		 add_mob();

	}

	public void lottery_check(View view) {
		
		// Output progres dialog.
		if (isOnline() == true) {
			
			// This field has to be set before the thread runs, because handleMessage calls dismiss
			// on it when the answer comes.
			prdialog = new ProgressDialog(this);
			
			prdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			prdialog.setMessage("Проверяю. Подождите...");
			progressThread = new ProgressThread(handler);
			progressThread.start();
			prdialog.setButton(ProgressDialog.BUTTON_POSITIVE,
						"Прервать", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
                            // Stop the thread
         					progressThread.interrupt();
							}
					});
			prdialog.show();
		}
		else {
			// Without a connection the check stops here, and the notice appears both in
			// result_view and via showinfo.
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
			// One message is sent per thread run, holding GetResult's string, which can be "".
			String result=GetResult();
			Message msg = mHandler.obtainMessage();
			msg.obj = result;
			mHandler.sendMessage(msg);

		}
	}

	private String GetResult() {
		String s;
		String url = "http://ticket-check.example/scripts/sportloto649.php"; 
		try {
			s = "";
			EditText tiraz_edit = (EditText) findViewById(R.id.editTextTiraz);
			EditText number_edit = (EditText) findViewById(R.id.editTextNumbers);

			String tiraz = tiraz_edit.getText().toString();
	        String numbers = number_edit.getText().toString();
	        
	        // A blank draw field or blank numbers field gives "" at once, with no request made.
	        if ((tiraz.compareTo("") == 0) || (numbers.compareTo("") == 0)) {
	        	s = "";
	        }
	        else
	        {
		        s = Tools.getInstanse().checkTicket(url, tiraz, numbers);
	        }

		} catch (Exception ex) {
			// Exceptions of any kind are reduced to "", and that empty string still reaches the
			// handler.
			s = "";
			ex.printStackTrace();
		}
		return s;
	}

	boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null from getActiveNetworkInfo means no network exists, so that case is treated as
		// offline just like a disconnected one.
		NetworkInfo nInfo = cm.getActiveNetworkInfo();
		if (nInfo != null && nInfo.isConnected()) {
			return true;
		} else {
			return false;
		}
	}

}
