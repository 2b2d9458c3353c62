/*
 * Checks a "Все по сто" ticket. lottery_check runs on the main thread: it confirms a connected
 * network, then opens a spinner dialog and starts a ProgressThread. The thread's run calls
 * GetResult, which reads the draw and numbers fields and passes them with a script URL to
 * Tools.checkTicket. The reply returns as a Message to handler, which shows it, closes the dialog
 * and writes it into result_view. prdialog and progressThread are replaced on each tap, so the
 * handler and the abort button act on the newest pair.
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

public class vse100 extends BaseLotoActivity {
	private ProgressThread progressThread;
	private TextView result_view;
	private ProgressDialog prdialog;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vse100);		
		setTitle("Проверка билета Все по сто");
		result_view = (TextView)findViewById(R.id.TextViewResult);
		activateSlidingMenu(this);
		add_mob();	
	}
	/**
	 * Built together with the activity on the main thread, so handleMessage runs there. That
	 * thread is busy in lottery_check until show() returns, so prdialog is already set and shown
	 * when dismiss is called.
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
    		progressThread = new ProgressThread(handler);
    		
    		progressThread.start();
    		
    		// устанавливаем обработчик кнопки
    		prdialog.setButton(DialogInterface.BUTTON_POSITIVE, "Прервать", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                	// This only sets the thread's interrupt flag. run never checks it and still
                	// sends whatever GetResult returns.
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
     * Runs on the worker thread. It returns "" in two cases: when either field is empty, with no
     * request made, and when the request throws. In both cases the handler then shows an empty
     * text.
     */
    private String GetResult()
    {
        String result="";		         
        try
        {
		    EditText tiraz_edit = (EditText)findViewById(R.id.editTextTiraz);
		    EditText number_edit = (EditText)findViewById(R.id.editTextNumbers);
		    
		    String tiraz=tiraz_edit.getText().toString();
		    String numbers = number_edit.getText().toString();
		
		    if(tiraz.compareTo("")!=0 && numbers.compareTo("")!=0) 
		    {
		    	result=Tools.getInstanse().checkTicket("http://ticket-check.example/scripts/po100.php", tiraz, numbers);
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
	    // getActiveNetworkInfo gives null when there is no active network, so both checks are
	    // needed. A network that exists but is not connected also counts as offline.
	    if (nInfo != null && nInfo.isConnected()) {
	        return true;
	    } else {
	        return false;
	    }
	}	

}
