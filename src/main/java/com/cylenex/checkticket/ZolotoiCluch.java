/*
 * Checks a Golden Key ticket. The click handler tests connectivity with isOnline, then shows a
 * spinner dialog and starts a worker thread. The worker pulls the draw and numbers from their
 * fields, has Tools check them against the Golden Key script, and sends the answer to the handler
 * as a Message. The handler runs on the UI thread, puts the answer in the result view, closes the
 * dialog and hands it to showinfo.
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

public class ZolotoiCluch extends BaseLotoActivity {
	private TextView result_view;
	private ProgressDialog prdialog;
	private ProgressThread progressThread;
	
	/**
	 * Bound to the main looper because it is created during construction on the main thread.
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
		setContentView(R.layout.zolotoicluch);
		setTitle("Проверка билета Золотой ключ");
		result_view = (TextView) findViewById(R.id.textViewResult);
		activateSlidingMenu(this);
		add_mob();
	}

	public void lottery_check(View view) {
		// Offline, no thread or dialog is created, and the no-connection text goes straight to the
		// view and showinfo.
		if (isOnline()) {
			prdialog = new ProgressDialog(this);
			prdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			prdialog.setMessage("Проверяю. Подождите...");
			progressThread = new ProgressThread(handler);
			progressThread.start();
			// The button calls interrupt on the thread stored in progressThread, so a later tap
			// redirects it to the newer thread.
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
			// The check runs only when both strings are non-empty. For draw "" the result stays ""
			// and that empty string is what the handler shows.
			if (tiraz.compareTo("") != 0 && numbers.compareTo("") != 0) {
				result = Tools.getInstanse().checkTicket("http://lotto-service.example/scripts/zolotoicluch.php",
						tiraz, numbers);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			result = "";
		}
		return (result);
	}
	
	/**
	 * A null NetworkInfo means no active network, and it is tested before isConnected so the call
	 * is never made on null.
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
