/*
 * Checks an Ural Loto ticket, which needs only the numbers field. The click handler copies the
 * field into the numbers member on the UI thread and sets the draw to "0". If a network is
 * connected, it shows a spinner dialog and starts a worker. The worker sends both values to Tools
 * against the Ural Loto script and posts the reply to the handler. The handler shows the reply in
 * the result view, closes the dialog and passes it to showinfo.
 */
package com.cylenex.checkticket;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class UralLoto extends BaseLotoActivity {
	private TextView result_view;
	private ProgressDialog prdialog;
	private ProgressThread progressThread;
	private View view;
	private LayoutInflater minflater;
	String tiraz;
	String numbers;
	/**
	 * Created on the main thread during construction, so each message from the worker is handled
	 * on the UI thread.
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
		setContentView(R.layout.uralloto);
		setTitle("Проверка билета Урал лото");
		result_view = (TextView) findViewById(R.id.textViewResult);
		activateSlidingMenu(this);
		add_mob();
	}

	/**
	 * Input is read here, before start(), so the worker only reads the tiraz and numbers members.
	 * Each tap overwrites them.
	 */
	public void lottery_check(View view) {
		EditText number_edit = (EditText) findViewById(R.id.editTextNumbers);
		// No draw field is read, so checkTicket always receives "0" as the draw.
		tiraz = "0";
		numbers = number_edit.getText().toString();
		if (isOnline()) {
			prdialog = new ProgressDialog(this);
			prdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			prdialog.setMessage("Проверяю. Подождите...");
			progressThread = new ProgressThread(handler);
			progressThread.start();
			// Pressing the button interrupts the thread that progressThread holds at that moment.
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
		 * Runs off the UI thread and always posts a string, including the error text from
		 * GetResult.
		 */
		public void run() {
			String result = GetResult();
			Message msg = mHandler.obtainMessage();
			msg.obj = result;
			mHandler.sendMessage(msg);
		}

	}

	/**
	 * There is no empty check, so an empty numbers string is still sent. Any exception yields the
	 * error message, and run() still posts it.
	 */
	private String GetResult() {
		String result = "";
		try {
			result = Tools.getInstanse().checkTicket("http://lotto-service.example/scripts/uralloto.php",
					tiraz, numbers);
		} catch (Exception ex) {
			ex.printStackTrace();
			result = "Ошибка получения данных";
		}
		return (result);
	}
}
