/*
 * Checks a "Золотая подкова" ticket from a draw number and the ticket numbers. lottery_check, on
 * the main thread, confirms a connected network, then starts a ProgressThread and shows a spinner
 * with an abort button. The thread's GetResult reads both fields and hands them with the
 * zolotajapodkova script URL to Tools.checkTicket. Its reply comes back as msg.obj to handler,
 * which shows it, dismisses the spinner and writes it into result_view.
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

public class zpodkova extends BaseLotoActivity {
	private ProgressThread progressThread;
	private TextView result_view;
	private ProgressDialog prdialog;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zpodkova);		
		setTitle("Проверка билета Золотая подкова");
		result_view = (TextView)findViewById(R.id.TextViewResult);
		activateSlidingMenu(this);	
		add_mob();	
	}
	/**
	 * This handler is bound to the main thread's looper because it is created with the activity. A
	 * message cannot be handled until lottery_check returns, so prdialog is already shown when
	 * dismiss runs.
	 */
	final Handler handler = new Handler() 
	{  
	        @Override       
	        public void handleMessage(Message msg)
	        { 
				if (destroyed) return; // rotated or closed: no window to show the answer in
				String total=(String)msg.obj;
				showinfo(total);
				prdialog.dismiss();
				
				result_view.setText(total);
	        }  
	};
	
	public void lottery_check(View view)
	{
		
        if (isOnline()) {
        	prdialog = new ProgressDialog(this);        	
    		prdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    		prdialog.setMessage("Проверяю. Подождите...");
    		// Each tap creates a new thread and dialog. The abort button and the handler reach
    		// them only through the fields, so a second tap replaces the first pair.
    		progressThread = new ProgressThread(handler);
    		
    		progressThread.start();
    		
    		// устанавливаем обработчик кнопки
    		prdialog.setButton(DialogInterface.BUTTON_POSITIVE, "Прервать", new DialogInterface.OnClickListener() {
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
    
	
    private String GetResult()
    {
        String result="";		         
        try
        {
		    EditText tiraz_edit = (EditText)findViewById(R.id.editTextTiraz);
		    EditText number_edit = (EditText)findViewById(R.id.editTextNumbers);
		    
		    String tiraz=tiraz_edit.getText().toString();
		    String numbers = number_edit.getText().toString();
		
		    // Both fields must be non-empty before a request is made. Otherwise the result stays
		    // "", just as when checkTicket throws, and an empty message is displayed.
		    if(tiraz.compareTo("")!=0 && numbers.compareTo("")!=0) 
		    {
		    	result=Tools.getInstanse().checkTicket("http://ticket-check.example/scripts/zolotajapodkova.php", tiraz, numbers);
		    } 			
		}
		catch(Exception ex)
		{
			result="";
			ex.printStackTrace();
		}
		return result;
    }
	
	@Override
	boolean isOnline() {
	    ConnectivityManager cm =
	        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo nInfo = cm.getActiveNetworkInfo();
	    // getActiveNetworkInfo is null when there is no default network, hence the null check
	    // before isConnected.
	    if (nInfo != null && nInfo.isConnected()) {
	        return true;
	    } else {
	        return false;
	    }
	}	

}
