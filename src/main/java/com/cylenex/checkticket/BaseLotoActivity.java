/*
 * Shared base for the ticket-check screens: it provides the options menu, a left sliding menu
 * whose item tags choose the screen to open, a banner ad that is shown once it loads, a network
 * check, keyboard hiding and simple alert dialogs. Subclasses call activateSlidingMenu and add_mob
 * from onCreate after setContentView, because both use views from the screen's layout. The
 * destroyed flag is set in onDestroy and read by subclass handlers so that a background answer
 * arriving later is ignored. Confirming Exit saves counter to preferences and then brings up the
 * home screen.
 */
package com.cylenex.checkticket;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class BaseLotoActivity extends Activity {
	
	/**
	 * Private preferences file and key that save_counter writes counter under.
	 */
	public static final String APP_PREFERENCES = "mysettings"; // Имя файла настроек
	public static final String APP_PREFERENCES_COUNTER = "counter";
	
	/**
	 * Null until activateSlidingMenu runs, which is why onKeyDown checks for null before using it.
	 */
	SlidingMenu menu; // Вылетающее меню
	AlertDialog.Builder builder;
	SharedPreferences mSettings;
    /**
     * This class never changes it, so save_counter stores whatever value it holds when the user
     * confirms Exit.
     */
    int counter = 0;
    boolean destroyed; // set in onDestroy; a worker's answer that comes later is dropped
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		// Keeps the soft keyboard closed when the screen first appears, even if a text field
		// starts with focus.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	   }

	@Override
	protected void onDestroy() {
		// Set before the superclass teardown, so any handler message processed afterwards sees it.
		destroyed = true;
		super.onDestroy();
	}
	
	/**
	 * INVISIBLE keeps the banner's space in the layout, unlike GONE.
	 */
	public void admob_gone(){		
		AdView adView = (AdView) findViewById(R.id.adView);
		adView.setVisibility(View.INVISIBLE);
	}
	
	public void admob_add(){		
		AdView adView = (AdView) findViewById(R.id.adView);
		adView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * The layout must already contain R.id.adView. The banner is made visible only in onAdLoaded,
	 * so a failed load leaves the visibility the layout declared.
	 */
	void add_mob(){
	AdView adView = (AdView)this.findViewById(R.id.adView);
	AdRequest adRequest = new AdRequest.Builder().build();
	adView.setAdListener(new com.google.android.gms.ads.AdListener() {
		@Override
		public void onAdFailedToLoad(int errorCode) {
		super.onAdFailedToLoad(errorCode);
		}

		@Override
		public void onAdLoaded() {
		super.onAdLoaded();
		AdView adView = (AdView)findViewById(R.id.adView);
		adView.setVisibility(View.VISIBLE);
		}
		});
	adView.loadAd(adRequest);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	  // Close consumes the event. Review, forum and any other item id run their action and then
	  // defer to the superclass, and every unlisted id opens the feedback screen.
	  switch (item.getItemId()) {
		  case R.id.itemclose: // Выход
			  	Exit();
			    return true;
		  case R.id.itemRewiew: // Отзыв
			  	review();
				return super.onOptionsItemSelected(item);
		  case R.id.itemForum: // Форум
			  	OnForum();
				return super.onOptionsItemSelected(item);
		  default: // Обратная связь
			  	feedback();
		        return super.onOptionsItemSelected(item);
	  }
	}
	
	private void feedback(){
		Intent myIntent = new Intent(BaseLotoActivity.this, MailSend.class);
	    this.startActivity(myIntent);
	}
	
	public void OnForum(){
		Intent browse = new Intent(Intent.ACTION_VIEW,Uri.parse("http://app-site.example/forum/?mingleforumaction=viewtopic&t=191"));
		startActivity(browse);		
		}
	
	/**
	 * The public void method(View) form is the one a layout's android:onClick attribute needs.
	 */
	public void OnLotter(View v){
		Intent browse = new Intent(Intent.ACTION_VIEW,Uri.parse("http://ads-partner.example/tracking.php/text/AFFILIATE_ID"));
		startActivity(browse);		
		}
	
	public void OnPane(View v){
		clearPane();
	}

	
	/**
	 * Uses mainLayout's window token, so the current layout must contain R.id.mainLayout.
	 * HIDE_NOT_ALWAYS leaves the keyboard open if the user forced it open.
	 */
	protected void clearPane(){
		 LinearLayout ll = (LinearLayout)findViewById(R.id.mainLayout);
		 InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		 imm.hideSoftInputFromWindow(ll.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	public void review(){
		String appPackageName = "com.cylenex.checkticket";
		Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
		startActivity(browser);
	}
	
	public void Exit(){
		  AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		  alertDialog.setTitle("Выйти?"); // Setting Dialog Title
		  alertDialog.setMessage("Вы действительно хотите выйти?"); // Setting Dialog Message   

		  alertDialog.setPositiveButton("Да", new DialogInterface.OnClickListener() {
		          public void onClick(DialogInterface dialog,int which) {
		          save_counter();
		          close_programm();
		          }
		  });

		  // Setting Negative "NO" Btn
		  alertDialog.setNegativeButton("Нет", new DialogInterface.OnClickListener() {
		          public void onClick(DialogInterface dialog, int which) {
		          dialog.cancel();
		          }
		  });
		  // Showing Alert Message
		  alertDialog.show();
	}

	private void save_counter(){
		mSettings = getSharedPreferences(APP_PREFERENCES, MODE_PRIVATE);
		// commit writes synchronously, so the value is stored before close_programm switches to
		// the home screen.
		mSettings.edit().putInt(APP_PREFERENCES_COUNTER, counter).commit();
	}
	
	
	private void close_programm() {
		// The home intent only brings the launcher forward. This activity is not finished and
		// stays in its task.
		Intent startMain = new Intent(Intent.ACTION_MAIN);
	    startMain.addCategory(Intent.CATEGORY_HOME);
	    startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    startActivity(startMain);
	}
	
	boolean isOnline() {
	    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo nInfo = cm.getActiveNetworkInfo();
	    // No active network gives null, and a network that is still connecting gives false.
	    if (nInfo != null && nInfo.isConnected()) {
	        return true;
	    } else {
	        return false;
	    }
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	  // While the sliding menu is open, Back closes it with animation instead of reaching the
	  // superclass.
	  if (keyCode == KeyEvent.KEYCODE_BACK && menu != null && menu.isMenuShowing()) {
		  menu.toggle(true);
	    return false;
	  } else {
	    return super.onKeyDown(keyCode, event);
	  }
	}
	
	/**
	 * The menu slides in from the left, can be dragged from anywhere on the screen, takes its
	 * width from a dimension resource and its content from menu_frame.
	 */
	void activateSlidingMenu(Context cont){
		menu = new SlidingMenu(cont);
		menu.setMode(SlidingMenu.LEFT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setFadeDegree(0.35f);
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		menu.setBehindWidthRes(R.dimen.slidingmenu_behind_width);
		menu.setMenu(R.layout.menu_frame);
	}
	
	public void OnMenuShow(View v){
		menu.toggle();
	}
	
	/**
	 * The view's tag is parsed as an integer. For example, "3" opens gosloto749, "100" shows the
	 * exit dialog, and unlisted numbers such as 12 do nothing. A tag that is not a whole number
	 * throws NumberFormatException.
	 */
	public void MenuItemClick(View view){
		TextView tv=(TextView) view;
		String tag=tv.getTag().toString();
		Integer k = new Integer(tag);
		switch (k) {
		case 1:
			Intent myIntent = new Intent(this, gosloto536.class);
        	startActivity(myIntent);
			break;
		case 2:
			Intent myIntent2 = new Intent(this, gosloto645.class);
        	startActivity(myIntent2);
			break;
		case 3:
			Intent myIntent3 = new Intent(this, gosloto749.class);
        	startActivity(myIntent3);
			break;
		case 4:
			Intent myIntent4 = new Intent(this, KenoSportloto.class);
        	startActivity(myIntent4);
			break;
		case 5:
			Intent myIntent5 = new Intent(this, Rapido.class);
        	startActivity(myIntent5);
			break;
		case 6:
			Intent myIntent6 = new Intent(this, RusskoeLoto.class);
        	startActivity(myIntent6);
			break;
		case 7:
			Intent myIntent7 = new Intent(this, Sportloto649.class);
        	startActivity(myIntent7);
			break;
		case 8:
			Intent myIntent8 = new Intent(this, Top3.class);
        	startActivity(myIntent8);
			break;
		case 9:
			Intent myIntent9 = new Intent(this, Zilloto.class);
        	startActivity(myIntent9);
			break;
		case 10:
			Intent myIntent10 = new Intent(this, UralLoto.class);
        	startActivity(myIntent10);
			break;
		case 11:
			Intent myIntent11 = new Intent(this, zdloto.class);
        	startActivity(myIntent11);
			break;
		case 15:
			Intent myIntent15 = new Intent(this, ZolotoiCluch.class);
        	startActivity(myIntent15);
			break;
		case 16:
			Intent myIntent16 = new Intent(this, interlot636.class);
        	startActivity(myIntent16);
			break;
		case 17:
			Intent myIntent17 = new Intent(this, Sportloto649.class);
        	startActivity(myIntent17);
			break;
		case 30:
			Intent myIntent30 = new Intent(this, rusloto636.class);
        	startActivity(myIntent30);
			break;	
		case 31:
			Intent myIntent31 = new Intent(this, vse100.class);
        	startActivity(myIntent31);
			break;
		case 32:
			Intent myIntent32 = new Intent(this, zpodkova.class);
        	startActivity(myIntent32);
			break;
		case 33:
			Intent myIntent33 = new Intent(this, l1224.class);
        	startActivity(myIntent33);
			break;
		case 100:
			Exit();
			break;					
		default:
			break;
		}
	}
	
	/**
	 * Not cancelable, so only OK closes it. The builder field is replaced on every call.
	 */
	void showResult(String message, Context context) {
		builder = new AlertDialog.Builder(context);
		builder.setMessage(message)
				.setCancelable(false)
				.setNeutralButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	protected void showinfo(String cht){
		  AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		  alertDialog.setTitle(""); // Setting Dialog Title
		  alertDialog.setMessage(cht); // Setting Dialog Message  
		  alertDialog.setPositiveButton("Ок", new DialogInterface.OnClickListener() {
		  // Empty on purpose: AlertDialog closes itself after any button click.
		  public void onClick(DialogInterface dialog,int which) {

		  }
		  });
		  // Showing Alert Message
		  alertDialog.show();		
		}
}
