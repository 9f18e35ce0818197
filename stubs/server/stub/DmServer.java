// Stand-in for the app's own server and for the history service that DmHisActivity names, which can't be had here.
// A plain Java program: java stubs/server/stub/DmServer.java [port] [data file]; port 8080, data stubs/server/data.txt.
// Every answer is computed from the query and the data file, read anew for each request:
//   rec <code> <id> <text> <ans>   a record of a category; /dm!fresh.action serves those the app lacks
//   del <code> <id>                a removed record; /dm!getdel.action lists them
//   his <month> <day> <year> <text> an event; /wnl/getHistoryList.php, reached as an HTTP proxy, lists a day's
// Fields are tab-separated; lines starting with # are comments.
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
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

public class DmServer {
	public static HttpServer start(int port, Path data) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/dm!fresh.action", answer(data, "text/xml", (rows, q) -> {
			long max = Long.parseLong(q.get("id")), min = Long.parseLong(q.get("id2"));
			StringBuilder out = new StringBuilder("<records>");
			for (String[] r : rows) {
				if ("rec".equals(r[0]) && r[1].equals(q.get("type"))) {
					long id = Long.parseLong(r[2]);
					if (id > max || id < min) {
						out.append("<record><did>").append(r[2]).append("</did><dcode>").append(r[1])
								.append("</dcode><dtext>").append(r[3]).append("</dtext><dans>").append(r[4])
								.append("</dans></record>");
					}
				}
			}
			return out.append("</records>").toString();
		}));
		server.createContext("/dm!getdel.action", answer(data, "text/xml", (rows, q) -> {
			StringBuilder out = new StringBuilder("<records>");
			for (String[] r : rows) {
				if ("del".equals(r[0]) && r[1].equals(q.get("type"))) {
					out.append("<record><did>").append(r[2]).append("</did></record>");
				}
			}
			return out.append("</records>").toString();
		}));
		server.createContext("/wnl/getHistoryList.php", answer(data, "application/json", (rows, q) -> {
			int month = Integer.parseInt(q.get("month")), day = Integer.parseInt(q.get("day"));
			Map<Integer, StringBuilder> years = new TreeMap<>();
			for (String[] r : rows) {
				if ("his".equals(r[0]) && Integer.parseInt(r[1]) == month && Integer.parseInt(r[2]) == day) {
					years.computeIfAbsent(Integer.parseInt(r[3]), y -> new StringBuilder()).append("<dt>").append(r[4]).append("</dt>");
				}
			}
			List<String> out = new ArrayList<>();
			years.forEach((year, events) -> out.add("{\"title\":\"" + year + "年\",\"content\":\"<dl>"
					+ events.toString().replace("\\", "\\\\").replace("\"", "\\\"") + "</dl>\"}"));
			return "[" + String.join(",", out) + "]";
		}));
		server.start();
		return server;
	}

	interface Answer {
		String of(List<String[]> rows, Map<String, String> query);
	}

	private static HttpHandler answer(Path data, String type, Answer answer) {
		return exchange -> {
			byte[] body;
			int status = 200;
			try {
				List<String[]> rows = new ArrayList<>();
				for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
					if (!line.isEmpty() && !line.startsWith("#")) {
						rows.add(line.split("\t"));
					}
				}
				body = answer.of(rows, query(exchange)).getBytes(StandardCharsets.UTF_8);
			} catch (RuntimeException e) {
				status = 400;
				body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
			}
			exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
			exchange.sendResponseHeaders(status, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		};
	}

	private static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		return query;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		start(port, Paths.get(args.length > 1 ? args[1] : "stubs/server/data.txt"));
		System.out.println("listening on http://localhost:" + port);
	}
}
