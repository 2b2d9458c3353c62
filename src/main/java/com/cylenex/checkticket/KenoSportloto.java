/*
 * Keno ticket check: when the device is online, lottery_check shows a spinner and starts a
 * ProgressThread. That thread runs GetResult off the UI thread and posts the server's answer to
 * handler, which shows it in the result view and in a dialog.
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

public class KenoSportloto extends BaseLotoActivity {

	private ProgressDialog prdialog;
	private TextView result_view;
	private ProgressThread progressThread;

	/**
	 * Created with no Looper argument while the activity is constructed, so handleMessage runs on
	 * the main thread.
	 */
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (destroyed) return; // rotated or closed: no window to show the answer in
			Object path = msg.obj;
			result_view.setText((String) path);
			prdialog.dismiss();
			showinfo((String) path);
		}
	};

	@Override
    protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
    setContentView(R.layout.kenosportloto);
    setTitle("Проверка билета КЕНО-спортлото");
    result_view = (TextView) findViewById(R.id.textViewResult);
    activateSlidingMenu(this);
	add_mob();
   }
	
    public void lottery_check(View v){	
	if(isOnline()){
    prdialog = new ProgressDialog(this);
	prdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	prdialog.setMessage("Проверяю. Подождите...");
	// Starting the thread before show is harmless: the reply is handled on this same main thread,
	// so it can only arrive after lottery_check returns and the dialog is showing.
	progressThread = new ProgressThread(handler);
	progressThread.start();
	prdialog.setButton(DialogInterface.BUTTON_POSITIVE, "Прервать",
			new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					progressThread.interrupt();
				}
			});
	prdialog.show();}else{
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
			String path = GetResult();
			Message msg = mHandler.obtainMessage();
			msg.obj = path;
			mHandler.sendMessage(msg);
		}
	}
    
    /**
     * Returns "" when either field is empty or any exception occurs. Otherwise it returns the
     * server's reply for the draw number and the numbers, so an empty draw field leads to an empty
     * dialog.
     */
    private String GetResult(){
		String result="";
		try{
		EditText tiraz_edit=(EditText) findViewById(R.id.editTextTiraz);
		EditText number_edit=(EditText) findViewById(R.id.editTextNumbers);

		String tiraz=tiraz_edit.getText().toString();
		String numbers=number_edit.getText().toString();

		if(tiraz.compareTo("")!=0&&numbers.compareTo("")!=0){
			result=Tools.getInstanse().checkTicket("http://ticket-service.example/scripts/keno.php", tiraz,numbers);
		}
		}catch(Exception ex){
			ex.printStackTrace();
			result="";
		}
		return result;
	}

	@Override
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
