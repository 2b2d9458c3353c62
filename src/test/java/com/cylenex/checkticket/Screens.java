package com.cylenex.checkticket;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.ArrayList;

import org.robolectric.Robolectric;

import server.ResultsServer;

/** Test helpers: screens opened as the app opens them, and the results server replacement. */
final class Screens {

	private Screens() {
	}

	/** Listens where surefire's http.proxyHost/http.proxyPort send the app's HTTP. */
	static ResultsServer startServer() throws Exception {
		return new ResultsServer(Integer.getInteger("http.proxyPort"), Paths.get("stubs/draws.tsv"));
	}

	static MainActivity startMain() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Starts the activity that the intent names, as the system would. */
	static Activity start(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Taps the start screen's lottery with this tag and starts the screen it asks for. */
	static Activity openLottery(String tag) throws Exception {
		return openLottery(startMain(), tag);
	}

	static Activity openLottery(MainActivity main, String tag) throws Exception {
		main.findViewById(android.R.id.content).findViewWithTag(tag).performClick();
		return start(shadowOf(main).getNextStartedActivity());
	}

	static void selectOption(Activity activity, int id) {
		Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
		activity.onCreateOptionsMenu(menu);
		activity.onOptionsItemSelected(menu.findItem(id));
	}

	/** Waits for the screen's worker thread, if one started, then runs what it posted. */
	static void finishWork(Activity activity) throws Exception {
		Thread worker = worker(activity);
		if (worker != null) {
			worker.join(30000);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Thread worker(Activity activity) throws Exception {
		Field field = activity.getClass().getDeclaredField("progressThread");
		field.setAccessible(true);
		return (Thread) field.get(activity);
	}

	/** Taps one of the dialog's buttons; its listener runs from the main looper. */
	static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static View viewWithText(Activity activity, String text) {
		ArrayList<View> found = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return found.get(0);
	}
}
