/*
 * Checks a lottery ticket by its number alone while the network request runs on a worker thread.
 * The check button rejects an empty number, then starts a ProgressThread and a spinner dialog
 * whose button interrupts it. The worker sends this game's script URL, an empty draw value and the
 * number through Tools.checkTicket. The reply reaches a main-thread Handler as a Message, and
 * handleMessage writes it into result_view and closes prdialog. The fields tiraz and numbers hold
 * the input between the click handler and the worker.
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

public class troikaukr extends BaseLotoActivity {
	
	private ProgressThread progressThread;
	private ProgressDialog prdialog;
	private TextView result_view;
	  
    private View view;
    private LayoutInflater minflater;

    String tiraz;
    String numbers;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.troikaukr);
		setTitle("Проверка билета \"Лото тройка\"");
		
		result_view = (TextView) findViewById(R.id.textViewResult);
		
		activateSlidingMenu(this);
    	add_mob();
	}

	 // Обработчик событий для кнопки проверки
	public void lottery_check(View view) {
	   	 
    	Button button1 = (Button) findViewById(R.id.buttonCheck);
    	EditText text = (EditText) findViewById(R.id.editTextTiraz);
    		
    	EditText number_edit = (EditText) findViewById(R.id.editTextNumbers);
    	// Tickets of this game are checked by number only, so the draw argument is always sent
    	// empty.
    	tiraz ="";
		numbers = number_edit.getText().toString();
		// An empty number returns here before the network check, so no dialog or worker is
		// started.
		if (numbers.compareTo("")==0){result_view.setText("Не задан номер билета"); return;}

		if (isOnline()) {
		 
		prdialog = new ProgressDialog(this);
		prdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		prdialog.setMessage("Проверяю. Подождите...");
				
		// Setting tiraz and numbers before start() guarantees the worker reads these values and
		// not older ones.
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
		}
	}
	
   	 // Функция в которой выполняется проверка билета
   	private String GetResult() { 
   		
   		String result_str;
   		String s="";
   		
   		try {
   			     			 
   		   	// The URL chooses this game's server script; the empty draw value and the typed number
   		   	// are the other arguments.
   		   	result_str=Tools.getInstanse().checkTicket("http://results.example/scripts/troikaukr.php", tiraz, numbers);
   			
   			s=result_str;
			
   		} catch (Exception ex) { 		 
   		 // On any failure handleMessage shows this message in result_view.
   		 s="Ошибка получения данных";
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
	 * Built on the main thread during activity construction, this Handler runs handleMessage
	 * there, which allows it to update result_view and prdialog.
	 */
	final Handler handler = new Handler() { 
		public void handleMessage(Message msg) { 
			if (destroyed) return; // rotated or closed: no window to show the answer in
			
			Object total = msg.obj;			 	
			
			result_view.setText((String)total);
		
			prdialog.dismiss();
	
		} 
	};
	
	
}
