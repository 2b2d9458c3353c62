/*
 * Checks the start screen. The launcher intent from the manifest must open it with the lottery
 * list on screen. Tapping an entry or a menu item must request the right activity or link. Leaving
 * must go through a confirmation dialog. Started intents are read back from Robolectric's record
 * rather than launched, and exitDialog is shared with BaseLotoActivityTest, whose screens show the
 * same exit dialog.
 */
package com.cylenex.checkticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void launcherStartsMainActivityWithTheLotteryList() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The launch intent is resolved through the PackageManager, as a launcher would find it.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

		View content = Screens.start(launch).findViewById(android.R.id.content);
		assertEquals("Гослото 5 из 36", ((TextView) content.findViewWithTag("1")).getText().toString());
		assertEquals("Рапидо", ((TextView) content.findViewWithTag("5")).getText().toString());
		assertEquals("Тип Топ", ((TextView) content.findViewWithTag("107")).getText().toString());
		// The first entry must be visible on screen, not only present in the layout.
		assertTrue(content.findViewWithTag("1").getGlobalVisibleRect(new Rect()));
	}

	@Test
	public void tappingALotteryStartsItsScreen() {
		MainActivity main = Screens.startMain();
		main.findViewById(android.R.id.content).findViewWithTag("5").performClick();
		assertEquals(Rapido.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void closeAsksFirstAndYesGoesHome() {
		MainActivity main = Screens.startMain();
		Screens.selectOption(main, R.id.itemclose);
		// The positive button sends the user to the home screen and stores the counter key in the
		// preferences.
		Screens.press(exitDialog(), DialogInterface.BUTTON_POSITIVE);
		Intent home = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		assertTrue(main.getSharedPreferences(MainActivity.APP_PREFERENCES, 0).contains(MainActivity.APP_PREFERENCES_COUNTER));
	}

	@Test
	public void noAndBackKeepTheScreen() {
		MainActivity main = Screens.startMain();
		Screens.selectOption(main, R.id.itemclose);
		Screens.press(exitDialog(), DialogInterface.BUTTON_NEGATIVE);
		// The negative button leaves nothing started.
		assertNull(shadowOf(main).getNextStartedActivity());

		main = Screens.startMain();
		// Back asks the same question instead of leaving at once.
		main.onBackPressed();
		exitDialog();
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void menuItemsStartReviewForumAndFeedback() {
		MainActivity main = Screens.startMain();
		Screens.selectOption(main, R.id.itemRewiew);
		// The review item opens the app's own store page.
		assertEquals("market://details?id=com.cylenex.checkticket", shadowOf(main).getNextStartedActivity().getDataString());
		Screens.selectOption(main, R.id.itemForum);
		assertEquals("http", shadowOf(main).getNextStartedActivity().getData().getScheme());
		Screens.selectOption(main, R.id.itemFeedback);
		assertEquals(MailSend.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void partnerLinkOpensTheBrowser() {
		MainActivity main = Screens.startMain();
		Screens.viewWithText(main, "Лотереи онлайн").performClick();
		Intent link = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertTrue(link.getDataString().startsWith("http://"));
	}

	/** The exit dialog, which must be showing. */
	static AlertDialog exitDialog() {
		// Robolectric keeps the latest alert dialog shown; this helper fails unless that dialog is
		// still showing and has the exit title.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Выйти?", shadowOf(dialog).getTitle().toString());
		return dialog;
	}
}
