// Small working replacement for the results server and the feedback server that the app calls
// (ticket-check.example, lotto-service.example, lottery-check.example, results.example,
// ticket-service.example and app-site.example can't be had here). The app's URLs stay as they
// are: the JVM's http.proxyHost=127.0.0.1 and http.proxyPort=PORT send its HTTP here.
// Run from the project's root: java stubs/server/ResultsServer.java PORT [DRAWS_FILE]
//   GET /scripts/GAME.php?t=DRAW&n=NUMBERS  checks NUMBERS against that draw of GAME in the draws
//                                           file (the latest draw when t is empty or 0)
//   POST /sendmessage.php with m=MESSAGE    keeps and prints the feedback message
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ResultsServer {

	/** The feedback messages received, oldest first. */
	public static final List<String> messages = new CopyOnWriteArrayList<>();

	/** Script name, then draw number, then the winning numbers. */
	private final Map<String, TreeMap<Integer, List<Long>>> draws = new HashMap<>();
	private final HttpServer http;

	public ResultsServer(int port, Path drawsFile) throws IOException {
		for (String line : Files.readAllLines(drawsFile, StandardCharsets.UTF_8)) {
			if (line.isBlank() || line.startsWith("#")) {
				continue;
			}
			String[] fields = line.split("\t");
			draws.computeIfAbsent(fields[0], k -> new TreeMap<>()).put(Integer.parseInt(fields[1]), numbers(fields[2]));
		}
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public void stop() {
		http.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		// Through a proxy the request line holds the whole URL; its path and query are what count.
		String path = exchange.getRequestURI().getPath();
		String script = path.replaceFirst("^/scripts/(.*)\\.php$", "$1");
		int status = 200;
		String page;
		if (path.equals("/sendmessage.php") && exchange.getRequestMethod().equals("POST")) {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String message = parameters(body).getOrDefault("m", "");
			messages.add(message);
			System.out.println("Feedback received: " + message);
			page = "Сообщение получено.";
		} else if (draws.containsKey(script)) {
			Map<String, String> query = parameters(exchange.getRequestURI().getRawQuery());
			page = check(draws.get(script), query.getOrDefault("t", ""), query.getOrDefault("n", ""));
		} else {
			status = 404;
			page = "Нет такой страницы: " + path;
		}
		byte[] reply = ("<html><body><p>" + escape(page) + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
		exchange.sendResponseHeaders(status, reply.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(reply);
		}
	}

	private static String check(TreeMap<Integer, List<Long>> gameDraws, String draw, String ticket) {
		Integer number;
		if (draw.isEmpty() || draw.equals("0")) {
			number = gameDraws.lastKey();
		} else {
			try {
				number = Integer.valueOf(draw.trim());
			} catch (NumberFormatException e) {
				number = null;
			}
		}
		if (number == null || !gameDraws.containsKey(number)) {
			return "Тираж " + draw + " не найден.";
		}
		List<Long> winning = gameDraws.get(number);
		List<Long> matched = new ArrayList<>();
		for (Long n : numbers(ticket)) {
			if (winning.contains(n) && !matched.contains(n)) {
				matched.add(n);
			}
		}
		return "Тираж " + number + ". Выигрышные числа: " + join(winning) + ". "
				+ (matched.isEmpty() ? "Совпадений нет." : "Совпали: " + join(matched) + ".");
	}

	/** The whole numbers in the text, in order; anything else separates them. */
	private static List<Long> numbers(String text) {
		List<Long> list = new ArrayList<>();
		for (String part : text.split("[^0-9]+")) {
			if (!part.isEmpty()) {
				list.add(Long.valueOf(part));
			}
		}
		return list;
	}

	private static String join(List<Long> list) {
		StringBuilder sb = new StringBuilder();
		for (Long n : list) {
			sb.append(sb.length() == 0 ? "" : " ").append(n);
		}
		return sb.toString();
	}

	private static Map<String, String> parameters(String encoded) {
		Map<String, String> map = new HashMap<>();
		if (encoded != null) {
			for (String pair : encoded.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return map;
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args[0]);
		new ResultsServer(port, Paths.get(args.length > 1 ? args[1] : "stubs/draws.tsv"));
		System.out.println("Results server on 127.0.0.1:" + port);
	}
}
