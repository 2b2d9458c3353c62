/*
 * Sends ticket checks from real check screens to a local ResultsServer and reads the text shown in
 * the result view. One server runs for the whole class on the port given by the http.proxyPort
 * system property, so the app's unchanged URLs reach it. Each check taps the check button, waits
 * for the screen's worker thread and idles the main looper, so the posted answer lands before the
 * result is read.
 */
package com.cylenex.checkticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import server.ResultsServer;

/** A ticket typed into a check screen reaches the results server replacement; its answer is shown. */
@RunWith(RobolectricTestRunner.class)
public class CheckScreensTest {

	private static ResultsServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = Screens.startServer();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	private static void type(Activity screen, int field, String text) {
		((EditText) screen.findViewById(field)).setText(text);
	}

	/**
	 * Returns the result view's text once the worker has finished and the work it posted has run.
	 */
	private static String check(Activity screen) throws Exception {
		screen.findViewById(R.id.buttonCheck).performClick();
		Screens.finishWork(screen);
		return result(screen);
	}

	private static String result(Activity screen) {
		return ((TextView) screen.findViewById(R.id.textViewResult)).getText().toString();
	}

	@Test
	public void drawAndNumbersReadInTheWorker() throws Exception {
		Activity rapido = Screens.openLottery("5");
		type(rapido, R.id.editTextTiraz, "431");
		type(rapido, R.id.editTextNumbers, "1 2 99");
		// The server keeps only the typed numbers that belong to the draw: 1 and 2 match, 99 does
		// not.
		assertEquals("Тираж 431. Выигрышные числа: 1 2 3 4 5 6 10 13. Совпали: 1 2.", check(rapido));
		// The result view must also be on screen, not only filled.
		assertTrue(rapido.findViewById(R.id.textViewResult).getGlobalVisibleRect(new Rect()));
	}

	@Test
	public void fieldsTakenAtTheTapWithNoEmptyCheck() throws Exception {
		Activity gosloto = Screens.openLottery("1");
		type(gosloto, R.id.editTextNumbers, "2 10");
		gosloto.findViewById(R.id.buttonCheck).performClick();
		// Text typed after the tap does not reach the request: the answer still matches 2 and 10,
		// not 11.
		type(gosloto, R.id.editTextNumbers, "11");
		Screens.finishWork(gosloto);
		// The draw field was left empty, and the server answers an empty draw with its latest
		// draw, here 205.
		assertEquals("Тираж 205. Выигрышные числа: 2 10 14 24 34. Совпали: 2 10.", result(gosloto));
	}

	@Test
	public void drawFixedToZeroAsksForTheLatest() throws Exception {
		Activity ural = Screens.openLottery("10");
		type(ural, R.id.editTextNumbers, "1 11 5");
		// With no draw typed, the server picks its latest draw, 511; of 1, 11 and 5, only 1 and 11
		// are winning numbers.
		assertEquals("Тираж 511. Выигрышные числа: 1 11 14 26 27 29 30 44 45 61 62 79 80 83 84. Совпали: 1 11.",
				check(ural));
	}

	@Test
	public void numberOnlyScreen() throws Exception {
		Activity superloto = Screens.openLottery("100");
		type(superloto, R.id.editTextNumbers, "17 21");
		assertEquals("Тираж 401. Выигрышные числа: 1 17 21 22 24 36. Совпали: 17 21.", check(superloto));
	}

	@Test
	public void emptyFieldsSendNothing() throws Exception {
		Activity superloto = Screens.openLottery("100");
		// With no ticket number, the screen shows its own message and starts no worker thread.
		assertEquals("Не задан номер билета", check(superloto));
		assertNull(Screens.worker(superloto));

		Activity rapido = Screens.openLottery("5");
		type(rapido, R.id.editTextNumbers, "1 2");
		// With numbers typed but no draw, this screen leaves the result empty.
		assertEquals("", check(rapido));
	}

	@Test
	public void noNetwork() throws Exception {
		Activity rapido = Screens.openLottery("5");
		type(rapido, R.id.editTextTiraz, "431");
		type(rapido, R.id.editTextNumbers, "1 2");
		// Robolectric's connectivity shadow reports no active network for the check that follows.
		shadowOf((ConnectivityManager) rapido.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertEquals("Нет подключения к интернету", check(rapido));
		assertNull(Screens.worker(rapido));
	}

	@Test
	public void answerAfterRotationIsDropped() throws Exception {
		MainActivity main = Screens.startMain();
		main.findViewById(android.R.id.content).findViewWithTag("5").performClick();
		// The screen is built through a controller so that it can be recreated, as a rotation
		// would.
		ActivityController<Rapido> controller = Robolectric.buildActivity(Rapido.class, shadowOf(main).getNextStartedActivity()).setup();
		Rapido old = controller.get();
		type(old, R.id.editTextTiraz, "431");
		type(old, R.id.editTextNumbers, "1 2");
		old.findViewById(R.id.buttonCheck).performClick();
		// This is the progress dialog that the tap showed.
		AlertDialog spinner = ShadowAlertDialog.getLatestAlertDialog();
		controller.recreate();
		Screens.finishWork(old);
		// No dialog newer than the progress dialog appeared after the old screen's answer ran.
		assertSame(spinner, ShadowAlertDialog.getLatestAlertDialog());
	}
}
