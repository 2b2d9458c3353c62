/*
 * Checks a Keno ticket by number alone. lottery_check reads the number field on the main thread
 * into the numbers field, fixes tiraz to the empty string, and starts a worker thread. That
 * thread's GetResult sends both to Tools.checkTicket with the Keno script URL. The reply, or a
 * fixed error text when the call throws, returns through a Handler on the main thread, which
 * writes it into the result view and closes the spinner. A blank number is rejected before any
 * connectivity check.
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

public class kenoukr extends BaseLotoActivity {
	private LayoutInflater minflater;
    private View view;
    private TextView result_view;
    /**
     * Written on the main thread before progressThread.start(), which makes the value visible to
     * the worker reading it in GetResult; a later check overwrites it.
     */
    String numbers;
    String tiraz;
	private ProgressDialog prdialog;
	private ProgressThread progressThread;

	
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.kenoukr);
        setTitle("Проверка билета \"Кено\"");
        result_view = (TextView) findViewById(R.id.textViewResult);
        EditText text = (EditText) findViewById(R.id.editTextNumbers);
        activateSlidingMenu(this);
        add_mob();
	 }
	
	 public void lottery_check(View view){
	    	Button button=(Button) findViewById(R.id.buttonCheck);
	    	EditText text = (EditText) findViewById(R.id.editTextTiraz);
    	    EditText number_edit = (EditText) findViewById(R.id.editTextNumbers);
	        // The draw is always sent as the empty string for this game.
	        tiraz = "";
	    	numbers = number_edit.getText().toString();
	    	// A blank field gives "", so the method stops with the prompt in the result view, and
	    	// no dialog or thread is created.
	    	if(numbers.compareTo("")==0){
	    		result_view.setText("Не задан номер билета");
	    		return;
	    	}
	
	    	// isOnline is not overridden in this class. When offline, only the result view shows
	    	// the message; there is no showinfo call.
	    	if(isOnline()){
	    	
                prdialog = new ProgressDialog(this);
                prdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                prdialog.setMessage("Проверяю. Подождите...");

                // The thread starts before show(), but on the main thread the reply cannot be
                // handled until this method returns.
                progressThread = new ProgressThread(handler);
                progressThread.start();
                prdialog.setButton(DialogInterface.BUTTON_POSITIVE, "Прервать", new DialogInterface.OnClickListener() {
									 	@Override
										public void onClick(DialogInterface dialog, int which) {
											// Sets the interrupt flag only; if checkTicket still
											// returns, the handler shows its text and closes the
											// dialog.
											progressThread.interrupt();
										}
								   });
                prdialog.show();
			    
			}else{
	    			result_view.setText("Нет подключения к интернету");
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
			msg.obj= result;
			mHandler.sendMessage(msg);
		}
	}
	
    /**
     * The no-argument constructor binds it to the main thread's looper, so the view and dialog
     * calls below are made on that thread.
     */
    final Handler handler = new Handler() {
    	public void handleMessage(Message msg) {
    		if (destroyed) return; // rotated or closed: no window to show the answer in
    		String total = (String) msg.obj;
    		// This screen shows the reply only in the result view, replacing the previous text.
    		result_view.setText(total);
    		prdialog.dismiss();
    	}
    };
    
    // Runs on the worker thread; the returned text is shown by the handler
    private String GetResult(){
    	 try{
    	       String url_team = "http://lottery-check.example/scripts/kenoukr.php"; 
			   return Tools.getInstanse().checkTicket(url_team, tiraz,numbers);
		  }catch(Exception ex){
			  ex.printStackTrace();
			  // On any exception, the user sees this fixed error text rather than an empty result.
			  return "Ошибка получения данных";
	      }
    }
}
