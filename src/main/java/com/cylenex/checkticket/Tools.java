/*
 * Shared network helper. getInstanse creates one Tools on its first call and returns it
 * afterwards. checkTicket appends both values as query parameters, fetches the page with Jsoup and
 * returns the page's text.
 */
package com.cylenex.checkticket;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URLEncoder;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class Tools {
	static private Tools tool;

	static public Tools getInstanse() {
		if (tool == null) {
			tool = new Tools();
		}
		return tool;
	};

	public Tools() {
	};

	final private String TEST_DEVICE_ID = "012345678ABCDEF";

	public String get_test_device_id() {
		return TEST_DEVICE_ID;
	}

	int MAX_COUNTER_FOR_REVIEW = 5;

	public int get_max_counter_for_review() {
		return MAX_COUNTER_FOR_REVIEW;
	};

	public String checkTicket(String url, String tiraz, String number) {
		String s = "";

		Document doc;
		try {
			// Both values are URL-encoded as UTF-8, so for example "12 3" becomes "12+3".
			url = url + "?t=" + URLEncoder.encode(tiraz, "UTF-8") + "&n=" + URLEncoder.encode(number, "UTF-8");
			doc = Jsoup.connect(url).get();
			s = doc.text();
		} catch (MalformedURLException e) {
			// MalformedURLException is caught before its parent IOException and leaves the result
			// as "", while other IO failures return the retry message.
			e.printStackTrace();
		} catch (IOException e) {
			s = "Сбой подключения. Повторите попытку.";
			e.printStackTrace();
		}

		return s;
	}

}
