/*
 * Drives a lottery check screen the way a user reaches it: Screens.openLottery taps an entry in
 * the start screen's list and starts the screen that tap requests. The tests then check the side
 * menu, the options menu, and that each listed lottery opens a usable screen. The side-menu test
 * runs its steps in order on one screen: open, close with back, reopen, then tap two menu entries.
 * Started activities are read back from Robolectric's record of started intents rather than
 * launched.
 */
package com.cylenex.checkticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The check screens' shared side menu and options menu, and that every lottery opens. */
@RunWith(RobolectricTestRunner.class)
public class BaseLotoActivityTest {

	@Test
	public void sideMenuOpensClosesOnBackAndStartsAScreen() throws Exception {
		BaseLotoActivity screen = (BaseLotoActivity) Screens.openLottery("5");
		Screens.viewWithText(screen, "Меню").performClick();
		assertTrue(screen.menu.isMenuShowing());

		// With the menu open, back closes the menu and leaves the activity running, as the next
		// two assertions show.
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(screen.menu.isMenuShowing());
		assertFalse(screen.isFinishing());

		// Passing null shows that the handler does not need the tapped view.
		screen.OnMenuShow(null);
		// The search runs by tag over the whole decor view, so the entries in the menu layout that
		// SlidingMenu inflated are found too.
		screen.getWindow().getDecorView().findViewWithTag("6").performClick();
		assertEquals(RusskoeLoto.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		// The entry tagged "100" shows the shared exit dialog, and exitDialog fails unless that
		// dialog is showing with its exit title.
		screen.getWindow().getDecorView().findViewWithTag("100").performClick();
		MainActivityTest.exitDialog();
	}

	@Test
	public void optionsMenuClosesAndOpensFeedback() throws Exception {
		Activity screen = Screens.openLottery("2");
		Screens.selectOption(screen, R.id.itemclose);
		Screens.press(MainActivityTest.exitDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(shadowOf(screen).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		// Confirming exit also stores the counter key in this screen's preferences.
		assertTrue(screen.getSharedPreferences(BaseLotoActivity.APP_PREFERENCES, 0).contains(BaseLotoActivity.APP_PREFERENCES_COUNTER));
		Screens.selectOption(screen, R.id.itemFeedback);
		assertEquals(MailSend.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void everyLotteryOpensAScreenWithItsLayout() throws Exception {
		MainActivity main = Screens.startMain();
		// The lottery list is found as the parent of the view tagged "1"; the loop below skips its
		// untagged children.
		ViewGroup list = (ViewGroup) main.findViewById(android.R.id.content).findViewWithTag("1").getParent();
		int screens = 0;
		for (int i = 0; i < list.getChildCount(); i++) {
			Object tag = list.getChildAt(i).getTag();
			if (tag != null) {
				Activity screen = Screens.openLottery(main, tag.toString());
				// The tag is passed as the assertion message, so a failure names the lottery.
				assertNotNull(tag.toString(), screen.findViewById(R.id.buttonCheck));
				assertNotNull(tag.toString(), screen.findViewById(R.id.editTextNumbers));
				screens++;
			}
		}
		// Exactly 26 tagged entries must each open a screen.
		assertEquals(26, screens);
	}
}
