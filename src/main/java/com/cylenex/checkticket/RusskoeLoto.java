/*
 * Ticket check screen for this lottery. lottery_check runs only while a network is connected: it
 * opens a spinner dialog and starts ProgressThread. That thread's GetResult reads the draw and
 * number fields and passes them with a fixed script address to Tools.checkTicket. The thread posts
 * the returned text to handler, which sets result_view, dismisses the spinner and calls showinfo,
 * all on the main thread.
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

public class RusskoeLoto extends BaseLotoActivity {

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
		setContentView(R.layout.russkoeloto);
		setTitle("Проверка билета Русское лото");

		result_view = (TextView) findViewById(R.id.textViewResult);
		
		 activateSlidingMenu(this);
		 add_mob();

	}

	public void lottery_check(View view) {
		
		// Output progres dialog.
		if (isOnline() == true) {
			
			// The dialog field must be set before start, since the handler's dismiss call relies
			// on it once the thread reports back.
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
			// When offline, the user gets the no-connection text in the view and through showinfo,
			// and no request is made.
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
			// run posts one message per thread, whose obj is the GetResult string, possibly empty.
			String result=GetResult();
			Message msg = mHandler.obtainMessage();
			msg.obj = result;
			mHandler.sendMessage(msg);

		}
	}

	private String GetResult() {
		String s;
		String url = "http://ticket-check.example/scripts/rusloto.php"; 
		try {
			s = "";
			EditText tiraz_edit = (EditText) findViewById(R.id.editTextTiraz);
			EditText number_edit = (EditText) findViewById(R.id.editTextNumbers);

			String tiraz = tiraz_edit.getText().toString();
	        String numbers = number_edit.getText().toString();
	        
	        // An empty tiraz or empty numbers field short-circuits to "", so nothing is sent to
	        // the server.
	        if ((tiraz.compareTo("") == 0) || (numbers.compareTo("") == 0)) {
	        	s = "";
	        }
	        else
	        {
		        s = Tools.getInstanse().checkTicket(url, tiraz, numbers);
	        }

		} catch (Exception ex) {
			// Every exception, from view lookup or the request, is turned into "", which the
			// handler then displays.
			s = "";
			ex.printStackTrace();
		}
		return s;
	}

	boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network means a null NetworkInfo; that and a disconnected network both return
		// false.
		NetworkInfo nInfo = cm.getActiveNetworkInfo();
		if (nInfo != null && nInfo.isConnected()) {
			return true;
		} else {
			return false;
		}
	}

}
