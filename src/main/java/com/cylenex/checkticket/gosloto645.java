/*
 * Checks a Gosloto 6 of 45 ticket. A tap first calls isOnline, then shows a spinner dialog and
 * starts a worker thread. The worker reads the draw and numbers fields and, when both are filled,
 * has Tools check them against the 6 of 45 script. It posts the answer to the handler, which runs
 * on the UI thread, writes the answer into the result view, dismisses the dialog and passes it to
 * showinfo.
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

public class gosloto645 extends BaseLotoActivity {
	private TextView result_view;
	/**
	 * Each lottery_check replaces it, and the handler dismisses whichever is current.
	 */
	private ProgressDialog prdialog;
	private ProgressThread progressThread;

	/**
	 * Created during construction on the main thread, so the no-argument Handler delivers to the
	 * UI thread.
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
		setContentView(R.layout.gosloto645);
		setTitle("Проверка билета гослото 6 из 45");
		// This layout's result view is looked up as TextViewResult, with a capital T.
		result_view = (TextView) findViewById(R.id.TextViewResult);
		activateSlidingMenu(this);
		add_mob();
	}

	public void lottery_check(View view) {
		if (isOnline()) {
			prdialog = new ProgressDialog(this);

			prdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			prdialog.setMessage("Проверяю. Подождите...");
			progressThread = new ProgressThread(handler);
			progressThread.start();
			// The button interrupts whichever thread progressThread refers to when it is pressed.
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
		 * Runs on the worker thread. The answer travels in msg.obj and is cast back to String in
		 * handleMessage.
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
			// A blank draw or blank numbers skips the request and returns "". An exception also
			// returns "", so the view is cleared in both cases.
			if (tiraz.compareTo("") != 0 && numbers.compareTo("") != 0) {
				result = Tools.getInstanse().checkTicket("http://lotto-service.example/scripts/gosloto645.php",
						tiraz, numbers);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			result = "";
		}
		return (result);
	}

	/**
	 * Returns false when no network is active (null info) or when the active one is not connected,
	 * and true only when both tests pass.
	 */
	boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo nInfo = cm.getActiveNetworkInfo();
		if (nInfo != null && nInfo.isConnected()) {
			return true;
		} else {
			return false;
		}
	}

}
