/*
 * Exercises the feedback screen, opened through the main screen's options menu, against the local
 * ResultsServer on the proxy port. Sending runs on the screen's worker thread, and finishWork
 * waits for it and runs what it posted. The outcome then shows as an alert dialog, which
 * dialogSaying checks by its message. The server keeps received messages in its static list, so a
 * sent text can be found there.
 */
package com.cylenex.checkticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.widget.EditText;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.ResultsServer;

/** The feedback screen, opened from the options menu as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class MailSendTest {

	private static ResultsServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = Screens.startServer();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/**
	 * Starts the main screen, picks feedback from its options menu, starts the requested screen
	 * and types the message.
	 */
	private static Activity openFeedback(String message) throws Exception {
		MainActivity main = Screens.startMain();
		Screens.selectOption(main, R.id.itemFeedback);
		Activity feedback = Screens.start(shadowOf(main).getNextStartedActivity());
		((EditText) feedback.findViewById(R.id.editMessage)).setText(message);
		return feedback;
	}

	/**
	 * Returns the latest alert dialog after checking that it is showing with exactly this message.
	 */
	private static AlertDialog dialogSaying(String message) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	@Test
	public void messageIsSentConfirmedAndTheScreenCloses() throws Exception {
		Activity feedback = openFeedback("Спасибо за приложение");
		Screens.viewWithText(feedback, "Отправить").performClick();
		Screens.finishWork(feedback);
		Screens.press(dialogSaying("Ваш отзыв отправлен!"), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(feedback.isFinishing());
		// The static list spans every server instance, so the newest entry is the one just sent.
		assertEquals("Спасибо за приложение", ResultsServer.messages.get(ResultsServer.messages.size() - 1));
	}

	@Test
	public void failedSendingKeepsTheScreenForAnotherTry() throws Exception {
		Activity feedback = openFeedback("Повторю позже");
		// Stopping the server makes the send fail to connect; the finally block starts a new
		// server so that later tests and stopServer still find one running.
		server.stop();
		try {
			Screens.viewWithText(feedback, "Отправить").performClick();
			Screens.finishWork(feedback);
		} finally {
			server = Screens.startServer();
		}
		Screens.press(dialogSaying("Сбой подключения. Повторите попытку."), DialogInterface.BUTTON_NEGATIVE);
		// After the error dialog is dismissed, the screen stays open for another send.
		assertFalse(feedback.isFinishing());
	}

	@Test
	public void noNetworkSendsNothing() throws Exception {
		Activity feedback = openFeedback("Не дойдёт");
		shadowOf((ConnectivityManager) feedback.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Screens.viewWithText(feedback, "Отправить").performClick();
		dialogSaying("Нет подключения к интернету!");
		// No worker thread starts, and the server never receives the text.
		assertNull(Screens.worker(feedback));
		assertFalse(ResultsServer.messages.contains("Не дойдёт"));
	}

	@Test
	public void backAsksOnlyWhenThereIsText() throws Exception {
		Activity feedback = openFeedback("Черновик");
		feedback.onBackPressed();
		assertFalse(feedback.isFinishing());
		// On this dialog, the negative button is the one that closes the screen.
		Screens.press(dialogSaying("Имеются данные для отправки. Хотите все равно закрыть?"), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(feedback.isFinishing());

		Activity empty = openFeedback("");
		empty.onBackPressed();
		// With no text, back finishes the screen at once, without a dialog.
		assertTrue(empty.isFinishing());
	}
}
