/*
 * Checks a Gosloto 5 of 36 ticket. The click handler copies the draw and numbers fields into
 * members on the UI thread. With a connection, it shows a spinner dialog and starts a worker that
 * sends those members to Tools against the 5 of 36 script. The worker posts the reply to the
 * handler. The handler, on the UI thread, writes the reply to the result view, closes the dialog
 * and passes it to showinfo.
 */
package com.cylenex.checkticket;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class gosloto536 extends BaseLotoActivity {
	private TextView result_view;
	private ProgressDialog prdialog;
	private ProgressThread progressThread;
	private View view;
	private LayoutInflater minflater;
	String tiraz;
	String numbers;
	/**
	 * Created on the main thread with the activity, so replies from the worker are handled there.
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
		setContentView(R.layout.gosloto536);
		setTitle("Проверка билета гослото 5 из 36");
		result_view = (TextView) findViewById(R.id.textViewResult);

		activateSlidingMenu(this);
		add_mob();
	}

	public void lottery_check(View view) {
		Button button = (Button) findViewById(R.id.buttonCheck);
		EditText tiraz_edit = (EditText) findViewById(R.id.editTextTiraz);
		EditText number_edit = (EditText) findViewById(R.id.editTextNumbers);
		// Reading both fields here, before the thread starts, lets the worker read only the tiraz
		// and numbers members. Each tap replaces their values.
		tiraz = tiraz_edit.getText().toString();
		numbers = number_edit.getText().toString();
		if (isOnline()) {
			prdialog = new ProgressDialog(this);

			prdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			prdialog.setMessage("Проверяю. Подождите...");
			progressThread = new ProgressThread(handler);
			// The worker starts before the dialog is shown. Pressing the button interrupts the
			// thread held in progressThread at that moment.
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
		 * Runs off the UI thread and always sends one message, carrying either the service reply
		 * or the error text.
		 */
		public void run() {
			String result = GetResult();
			Message msg = mHandler.obtainMessage();
			msg.obj = result;
			mHandler.sendMessage(msg);
		}

	}

	/**
	 * There is no empty check here. Blank draw or numbers strings are sent as they are. On any
	 * exception the result is the error message, and it is still posted.
	 */
	private String GetResult() {
		String result = "";
		try {

			result = Tools.getInstanse().checkTicket("http://lotto-service.example/scripts/gosloto536.php", tiraz,
					numbers);
		} catch (Exception ex) {
			ex.printStackTrace();
			result = "Ошибка получения данных";
		}
		return (result);
	}
}
