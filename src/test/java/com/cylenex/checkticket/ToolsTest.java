/*
 * Calls Tools.getInstanse().checkTicket directly, with no screen, against the local ResultsServer
 * reached through the proxy properties.
 */
package com.cylenex.checkticket;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ResultsServer;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

	private static final String RAPIDO = "http://ticket-check.example/scripts/rapido.php";

	@Test
	public void drawAndNumbersAreUrlEncoded() throws Exception {
		ResultsServer server = Screens.startServer();
		try {
			// Unencoded, "#" would end the query and "&" would start another parameter.
			assertEquals("Тираж 431. Выигрышные числа: 1 2 3 4 5 6 10 13. Совпали: 1 2.",
					Tools.getInstanse().checkTicket(RAPIDO, "431", "1#2"));
			// Encoded as a whole, the draw reaches the server as one value that is not a number,
			// so the server echoes it in its not-found message.
			assertEquals("Тираж 431&n=99 не найден.", Tools.getInstanse().checkTicket(RAPIDO, "431&n=99", "1 2"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void unreachableServerGivesTheRetryMessage() {
		// No server is running in this test, so the connection fails and the retry message comes
		// back.
		assertEquals("Сбой подключения. Повторите попытку.", Tools.getInstanse().checkTicket(RAPIDO, "431", "1 2"));
	}
}
