/*
 * Checks a Top 3 ticket without blocking the screen. The click handler first tests for a network,
 * then shows a spinner dialog and starts a worker thread. The worker reads the draw and number
 * fields and has Tools check them against the Top 3 script, then posts the answer string to the
 * handler. The handler runs on the UI thread, writes the answer into the result view, closes the
 * dialog and passes it to showinfo.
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

public class Top3 extends BaseLotoActivity {
	private TextView result_view;
	private ProgressDialog prdialog;
	private ProgressThread progressThread;
	
	/**
	 * Built while the activity is constructed on the main thread, so the no-argument Handler binds
	 * to that thread's looper and handleMessage can touch views.
	 */
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (destroyed) return; // rotated or closed: no window to show the answer in
			String total = (String) msg.obj;
			result_view.setText(total);
			prdialog.dismiss();
			showinfo(total);
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.top3);
		setTitle("Проверка билета топ 3");
		result_view = (TextView) findViewById(R.id.textViewResult);
		activateSlidingMenu(this);
		add_mob();
	}

	/**
	 * The worker is started before the dialog is shown. The dialog's button interrupts whichever
	 * thread progressThread holds when it is pressed, which is the latest one started.
	 */
	public void lottery_check(View view) {
		if (isOnline()) {
			prdialog = new ProgressDialog(this);

			prdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			prdialog.setMessage("Проверяю. Подождите...");
			progressThread = new ProgressThread(handler);
			progressThread.start();
			prdialog.setButton(ProgressDialog.BUTTON_POSITIVE, "Прервать",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							progressThread.interrupt();
						}
					});
			prdialog.show();
		} else {
			result_view.setText("Нет подключения к интернету");
			showinfo("Нет подключения к интернету");
		}
	}

	private class ProgressThread extends Thread {

		Handler mHandler;

		ProgressThread(Handler h) {
			mHandler = h;
		}

		/**
		 * obtainMessage ties the message to mHandler, so sendMessage queues it for handleMessage
		 * on the UI thread.
		 */
		public void run() {
			String result = GetResult();
			Message msg = mHandler.obtainMessage();
			msg.obj = result;
			mHandler.sendMessage(msg);
		}

	}

	private String GetResult() {
		String result = "";
		try {
			EditText tiraz_edit = (EditText) findViewById(R.id.editTextTiraz);
			EditText number_edit = (EditText) findViewById(R.id.editTextNumbers);
			String tiraz = tiraz_edit.getText().toString();
			String numbers = number_edit.getText().toString();
			// Both fields must be non-blank. With draw "15" and empty numbers the request is
			// skipped and "" is posted, which is the same value a caught exception gives.
			if (tiraz.compareTo("") != 0 && numbers.compareTo("") != 0) {
				result = Tools.getInstanse().checkTicket("http://lotto-service.example/scripts/top3.php",
						tiraz, numbers);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			result = "";
		}
		return (result);
	}
	
	/**
	 * getActiveNetworkInfo gives null when no network is active, so that test comes first. A
	 * network that is present but not connected also counts as offline.
	 */
	boolean isOnline() {
	    ConnectivityManager cm =   (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo nInfo = cm.getActiveNetworkInfo();
	    if (nInfo != null && nInfo.isConnected()) {
	        return true;
	    } else {
	        return false;
	    }
	}

}
