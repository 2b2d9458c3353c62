/*
 * Checks a railway lottery ticket, where only the numbers are entered. lottery_check reads them on
 * the main thread into the numbers field and fixes tiraz at "0". If the network is up, it starts a
 * ProgressThread under a spinner dialog. The thread's GetResult passes tiraz and numbers with the
 * zdloto script URL to Tools.checkTicket. handler then writes the reply to result_view, closes the
 * dialog and shows it in showinfo. isOnline is not overridden here, so the base class decides
 * whether the device is connected.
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

public class zdloto extends BaseLotoActivity {
	private ProgressThread progressThread;
	private TextView result_view;
	private ProgressDialog prdialog;
	private View view;
	private LayoutInflater minflater;
	
	String tiraz;
	String numbers;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zdloto);		
		
		setTitle("Проверка билета Лотереи железных дорог");
		result_view = (TextView)findViewById(R.id.textViewResult);
		activateSlidingMenu(this);
		add_mob();	
	}
	/**
	 * Runs on the main thread. msg.obj is the String from GetResult, the error message if the
	 * check threw.
	 */
	final Handler handler = new Handler() 
	{  
	        @Override       
	        public void handleMessage(Message msg)
	        { 
				if (destroyed) return; // rotated or closed: no window to show the answer in
				String total=(String)msg.obj;
				
				result_view.setText(total);
				
				prdialog.dismiss();
				
				showinfo(total);
	        }  
	};

	public void lottery_check(View view)
	{
	      
        	    EditText number_edit = (EditText)findViewById(R.id.editTextNumbers);
        
        	    // The form has no draw field, so a fixed "0" is always sent as the draw.
        	    tiraz="0";

        	    // This is read here on the main thread, not in the worker. Starting the thread
        	    // afterwards makes the stored value visible to it. An empty entry is not filtered
        	    // out and is sent as it is.
        	    numbers = number_edit.getText().toString();
                   
                   if (isOnline()) {
                	prdialog = new ProgressDialog(this);
            		
            		prdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            		prdialog.setMessage("Проверяю. Подождите...");
            		progressThread = new ProgressThread(handler);
        		
            		progressThread.start();
        		
            		// устанавливаем обработчик кнопки
            		prdialog.setButton(DialogInterface.BUTTON_POSITIVE, "Прервать", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                           	// This only flags the interrupt. run does not check the flag and still
                           	// posts GetResult's answer.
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
    	 
        // Обработчик
        Handler mHandler;
       
        // Конструктор класса
        ProgressThread(Handler h) {
            mHandler = h;
        }
       
        // Тут происходит проверка номеров
        public void run() {		
        	   String result=GetResult();
        	   Message msg = mHandler.obtainMessage();
        	   msg.obj=result;
        	   mHandler.sendMessage(msg);
        }
    }
    
	
    /**
     * Reads the tiraz and numbers captured in lottery_check. Returns the error message if
     * checkTicket throws.
     */
    private String GetResult()
    {
        String result="";		         
        try
        {
		    
		    // No empty-field test guards this call, so a blank numbers string still goes to
		    // checkTicket.
		    result=Tools.getInstanse().checkTicket("http://ticket-check.example/scripts/zdloto.php", tiraz, numbers);
		}
		catch(Exception ex)
		{
			result="Ошибка получения данных";
			ex.printStackTrace();
		}
		return result;
    }


	
}
