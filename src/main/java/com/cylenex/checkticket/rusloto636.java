/*
 * Lets the user check a 6-of-36 ticket by draw and number over the network without blocking the
 * screen. lottery_check first calls isOnline; when offline it writes a notice to result_view and
 * shows it with showinfo, and starts nothing. When online it starts a ProgressThread and shows a
 * spinner dialog whose button interrupts that thread. The worker runs GetResult, which reads both
 * input fields and calls Tools.checkTicket with this game's script URL. It then posts the reply to
 * handler, whose handleMessage shows it as a popup, closes prdialog and writes it into
 * result_view.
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

public class rusloto636  extends BaseLotoActivity {
	
	/**
	 * Replaced on every press of the check button; the dialog's button interrupts whichever worker
	 * was started last.
	 */
	private ProgressThread progressThread;
	private ProgressDialog prdialog;
	private TextView result_view;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rusloto636);
		setTitle("Проверка билета русское лото 6 из 36");
		
		result_view = (TextView) findViewById(R.id.TextViewResult);
    	activateSlidingMenu(this);
    	add_mob();
	}
	
	 // Обработчик событий для кнопки проверки
	public void lottery_check(View view) {
		
		if (isOnline()) {
		 
		prdialog = new ProgressDialog(this);
		prdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		prdialog.setMessage("Проверяю. Подождите...");
				
		// The thread starts before show(), but its reply is queued on the main thread, so
		// handleMessage cannot run until this method returns and the dialog is already showing.
		progressThread = new ProgressThread(handler);
		progressThread.start();
				
		prdialog.setButton(DialogInterface.BUTTON_POSITIVE, "Прервать",
					new DialogInterface.OnClickListener() { 
						public void onClick(DialogInterface dialog, int which) {
							progressThread.interrupt(); 		
						}} );
				 
		prdialog.show();
		
		} else {
         	result_view.setText("Нет подключения к интернету");
         	showinfo("Нет подключения к интернету");
		}
	}
	
   	 // Функция в которой выполняется проверка билета
   	private String GetResult() { 
   		
   		String result_str;
   		String s="";
   		
   		try {
   			
   				EditText tiraz_edit = (EditText) findViewById(R.id.editTextTiraz);
				EditText number_edit = (EditText) findViewById(R.id.editTextNumbers);
				String tiraz=tiraz_edit.getText().toString();
				String numbers=number_edit.getText().toString();
				
				// When either field is blank no request is made and s keeps its initial value, so
				// the dialog still closes and that value is what result_view shows.
				if (tiraz.compareTo("")!=0 && numbers.compareTo("")!=0) { 	     		 
           		     
           		   	result_str=Tools.getInstanse().checkTicket("http://results.example/scripts/rusloto636.php", tiraz, numbers);
           			
           			s=result_str;
           			
				}
			
   		} catch (Exception ex) { 		 
   	      ex.printStackTrace();
   	      }
   		
   		return s;
 	 }
	 

	 // Класс в котором выполняется проверка билета
	 private class ProgressThread extends Thread {
	
		 Handler mHandler;
 
		 // Конструктор класса
		 ProgressThread(Handler h) {
			 mHandler = h;
		 }
          	     	 
		 public void run() {
									               	
			 String result = GetResult();
						    
			// Получили результат, отправляем его обработчику
			Message msg = mHandler.obtainMessage();
			msg.obj = result;
			mHandler.sendMessage(msg);
   		     
       }
       
    }

	/**
	 * A Handler built without a looper argument binds to the thread that creates it, here the main
	 * thread during activity construction, which is why handleMessage may update views.
	 */
	final Handler handler = new Handler() { 
		public void handleMessage(Message msg) { 
			if (destroyed) return; // rotated or closed: no window to show the answer in
			
			Object total = msg.obj;			 	
			showinfo((String)total);
			prdialog.dismiss();
			result_view.setText((String)total);
	
		} 
	};

	boolean isOnline() {
	       	 ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			// getActiveNetworkInfo gives null when there is no default network, hence the null
			// test before isConnected.
			NetworkInfo nInfo = cm.getActiveNetworkInfo();
		    		return nInfo != null && nInfo.isConnected();
		   	}


}
