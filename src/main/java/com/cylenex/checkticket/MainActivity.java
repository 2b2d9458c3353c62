/*
 * Start screen that loads a banner ad, routes option-menu choices to a store page, a forum page, a
 * mail screen or an exit prompt, and opens one checking screen per lottery from a numeric view
 * tag. The back key and the close menu item both go through Exit. In Exit, the confirm button
 * first stores counter in private preferences and then sends the user to the home screen instead
 * of finishing the activity.
 */
package com.cylenex.checkticket;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainActivity extends ActionBarActivity {

	/**
	 * These are the preferences file and key under which save_counter stores counter, so any code
	 * reading the value must use the same two names.
	 */
	public static final String APP_PREFERENCES = "mysettings";
	public static final String APP_PREFERENCES_COUNTER = "counter";

	SharedPreferences mSettings;
	/**
	 * Whatever value this holds when the exit is confirmed is what save_counter writes.
	 */
	int	counter = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Any failure while finding the ad view or starting the load is swallowed, so the screen
		// still opens without an ad.
		try
		{
			AdView adView  = (AdView)findViewById(R.id.adView);
	        AdRequest adRequest = new AdRequest.Builder()
	        	.build();
	
	        // Both callbacks only defer to the base listener, so a failed or successful load
	        // changes nothing else on screen.
	        adView.setAdListener(new AdListener() {
	            @Override
	            public void onAdFailedToLoad(int errorCode) {
	            	super.onAdFailedToLoad(errorCode);
	            }
	
	            @Override
	            public void onAdLoaded() {
	                super.onAdLoaded();
	            }
	        });
	
	        adView.loadAd(adRequest);
        }
		catch (Exception ex)
		{
		}
	}
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the close item is reported as handled directly; the review, forum and fallback
        // actions run first and then let the base class decide the return value.
        boolean ret;
    	int id = item.getItemId();
        if (id == R.id.itemclose) {
        	Exit();
        	ret = true;
 
        }
        else
        {
	        if (id ==  R.id.itemRewiew){
	        	review();
	        }
	        else
		        if (id ==  R.id.itemForum){
		        	OnForum();
		        }
		        else
		        	feedback();
	        ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    public void OnForum(){

    	Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("http://lotowin.ru/forum/?mingleforumaction=viewtopic&t=191"));
		startActivity(intent);
    };
    
    @Override
    public void onBackPressed(){
    	// The back key does not finish the activity; it shows the same confirmation as the close
    	// menu item.
    	Exit();
    };
	
	public void review(){
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// This uses the market: scheme, so a store app has to handle it, and startActivity throws
		// ActivityNotFoundException when no app does.
		intent.setData(Uri.parse("market://details?id=com.cylenex.checkticket"));
		startActivity(intent);
		
	};

	private void feedback() {
		Intent  intent 		= 	new Intent(this,MailSend.class);
		startActivity(intent);
	};	
    
	public void Exit(){
        
		// The positive button stores counter and then leaves; the negative button only cancels the
		// dialog and the activity stays as it was.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Выйти?");
        alertDialog.setMessage("Вы действительно хотите выйти?");
        alertDialog.setPositiveButton("Да",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
            	          save_counter();
                           close_programm();
                        }
        });
        alertDialog.setNegativeButton("Нет",new DialogInterface.OnClickListener() {
                         public void onClick(DialogInterface dialog, int which) {
                                 dialog.cancel();
                         }
                 });
                 alertDialog.show();


	}

	private void save_counter() {
		mSettings = getSharedPreferences(APP_PREFERENCES, MODE_PRIVATE);
		// commit writes synchronously, so the value is stored before close_programm brings up the
		// home screen.
		mSettings.edit().putInt(APP_PREFERENCES_COUNTER, counter).commit();
	};

	// Sends the user to the home screen instead of finishing the activity
	private void close_programm() {
       	Intent intent = new Intent(Intent.ACTION_MAIN);
    	intent.addCategory(Intent.CATEGORY_HOME);
    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	startActivity(intent);
	}
	
	/**
	 * The View parameter fits an android:onClick handler declared in a layout; it opens a fixed
	 * web address in whatever app handles ACTION_VIEW.
	 */
	public void OnLotter(View view) {
		
		Intent intent = new Intent(Intent.ACTION_VIEW);
	    intent.setData(Uri.parse("http://ads.playukinternet.com/tracking.php/text/3968/14495/4928003/8338"));
	    startActivity(intent);
	}
	
	/**
	 * Each lottery button carries its number as a tag, and that tag text is parsed and switched
	 * on. For example, a tag of "5" opens Rapido, while 12 has no case and starts nothing. The
	 * view must be a TextView or the cast fails. A missing tag makes toString throw
	 * NullPointerException, and non-numeric text makes the Integer constructor throw
	 * NumberFormatException.
	 */
	public void lottery_Click(View view) {
		TextView v = (TextView)view;
		String tag = v.getTag().toString();
		Integer i = new Integer(tag);
		// The numbers fall in two groups, 1 to 33 with gaps and 100 to 107; cases 7 and 17 both
		// open Sportloto649.
		switch (i) {
		case 1: // Гослото 5/36
			{
	        	Intent intent = new Intent(this,gosloto536.class);
	        	startActivity(intent);
	        	break;
			}
		case 2: // Гослото 6/45
			{
	        	Intent intent = new Intent(this,gosloto645.class);
	        	startActivity(intent);
	        	break;
			}
		case 3: // Гослото 7/49
			{
	        	Intent intent = new Intent(this,gosloto749.class);
	        	startActivity(intent);
	        	break;
			}
		case 4: // Кено
			{
	        	Intent intent = new Intent(this,KenoSportloto.class);
	        	startActivity(intent);
	        	break;
			}
		case 5: // Рапидо
			{
	        	Intent intent = new Intent(this,Rapido.class);
	        	startActivity(intent);
	        	break;
			}
		case 6: // Русское лото
			{
	        	Intent intent = new Intent(this,RusskoeLoto.class);
	        	startActivity(intent);
	        	break;
			}
		case 7: // Спортлото 6/49
			{
	        	Intent intent = new Intent(this,Sportloto649.class);
	        	startActivity(intent);
	        	break;
			}
		case 8: // Топ-3
			{
	        	Intent intent = new Intent(this,Top3.class);
	        	startActivity(intent);
	        	break;
			}
		case 9: //Жилищная лотерея
			{
	        	Intent intent = new Intent(this,Zilloto.class);
	        	startActivity(intent);
	        	break;
			}
		case 10: //Уральская гослотерея
			{
	        	Intent intent = new Intent(this,UralLoto.class);
	        	startActivity(intent);
	        	break;
			}
		case 11: //Золотой дом
			{
	        	Intent intent = new Intent(this,zdloto.class);
	        	startActivity(intent);
	        	break;
			}
		case 15:
			{
	        	Intent intent = new Intent(this,ZolotoiCluch.class);
	        	startActivity(intent);
	        	break;
			}
		case 16:
			{
	        	Intent intent = new Intent(this,interlot636.class);
	        	startActivity(intent);
	        	break;
			}
		case 17: //Sportloto
			{
	        	Intent intent = new Intent(this,Sportloto649.class);
	        	startActivity(intent);
	        	break;
			}
		case 30:
			{
	        	Intent intent = new Intent(this,rusloto636.class);
	        	startActivity(intent);
	        	break;
			}
		case 31:
			{
	        	Intent intent = new Intent(this,vse100.class);
	        	startActivity(intent);
	        	break;
			}
		case 32:
			{
				Intent intent = new Intent(this,zpodkova.class);
				startActivity(intent);
				break;
			}
		case 33:
		{
			Intent intent = new Intent(this,l1224.class);
			startActivity(intent);
			break;
		}

		case 100:  // Суперлото
		{
			Intent intent = new Intent(this,superlotoukr.class);
			startActivity(intent);
			break;
		}
		case 101:  // Тройка
		{
			Intent intent = new Intent(this,troikaukr.class);
			startActivity(intent);
			break;
		}
		case 102:  // Лото Максима
		{
			Intent intent = new Intent(this,lotomaksimaukr.class);
			startActivity(intent);
			break;
		}
		case 103:  // Секунда удачи
		{
			Intent intent = new Intent(this,sekundaudachiukr.class);
			startActivity(intent);
			break;
		}
		case 104:  // Кено.
		{
			Intent intent = new Intent(this,kenoukr.class);
			startActivity(intent);
			break;
		}
		case 105:  // Лото Забава.
		{
			Intent intent = new Intent(this,lotozabavaukr.class);
			startActivity(intent);
			break;
		}
		case 106:  // Спорт Лига.
		{
			Intent intent = new Intent(this,sportligaukr.class);
			startActivity(intent);
			break;
		}
		case 107:  // Тип Топ.
		{
			Intent intent = new Intent(this,tiptopukr.class);
			startActivity(intent);
			break;
		}
		}
	}
}
