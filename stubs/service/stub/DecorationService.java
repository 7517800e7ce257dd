// Stub of the decoration guide's web service: a small working replacement that runs on this
// machine. It answers the service methods the app calls from the data file beside it, and serves
// the pictures and article pages that its rows point to.
//
// Run on its own: java stubs/service/stub/DecorationService.java [port]   (default port 8090)
//
//   GET /service/<method>?<param>=<value>...  the method's answer as UTF-8 text
//   GET /pic/<file>                           a picture from pics/
//   GET /article/<key>/<row>                  the article page of one row
//
// data.txt holds one row a line, fields split by tabs: key, title, text, picture file, time. The
// key is the method name, then "-" and the value of its parameter other than currentPage, if any
// (getProcess-12, getProductPic-1000). A getDesignPic key has the style's picture files, split by
// spaces, in place of the title. Lists answer 20 rows a page, rows joined by "||" and fields by
// ",," as link, picture address, title, text, time; getDesignPic answers picture addresses joined
// by "|". A key with no rows, or a page past the end, answers "".
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DecorationService {
	static final int PAGE_SIZE = 20;
	static final File HOME = new File("stubs/service/stub");

	private final Map<String, List<String[]>> rows = new LinkedHashMap<String, List<String[]>>();
	private HttpServer server;

	public static void main(String[] args) throws IOException {
		DecorationService service = new DecorationService();
		int port = service.start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
		System.out.println("Decoration web service stub: http://localhost:" + port + "/service/");
	}

	public DecorationService() throws IOException {
		for (String line : Files.readAllLines(new File(HOME, "data.txt").toPath(), StandardCharsets.UTF_8)) {
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] fields = line.split("\t");
			List<String[]> list = rows.get(fields[0]);
			if (list == null) {
				list = new ArrayList<String[]>();
				rows.put(fields[0], list);
			}
			list.add(fields);
		}
	}

	/** Starts serving on loopback; port 0 takes a free one. Returns the port. */
	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
		String[] path = exchange.getRequestURI().getPath().split("/");
		try {
			if (path.length == 3 && path[1].equals("service")) {
				send(exchange, 200, "text/plain; charset=utf-8",
						answer(host, path[2], query(exchange.getRequestURI().getRawQuery())));
			} else if (path.length == 3 && path[1].equals("pic") && new File(HOME, "pics/" + path[2]).isFile()) {
				send(exchange, 200, "image/png", Files.readAllBytes(new File(HOME, "pics/" + path[2]).toPath()));
			} else if (path.length == 4 && path[1].equals("article") && rows.containsKey(path[2])) {
				String[] row = rows.get(path[2]).get(Integer.parseInt(path[3]));
				send(exchange, 200, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>" + row[1]
						+ "</title></head><body><h1>" + row[1] + "</h1><p>" + row[2] + "</p><p>" + row[4]
						+ "</p></body></html>").getBytes(StandardCharsets.UTF_8));
			} else {
				send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private byte[] answer(String host, String method, Map<String, String> params) {
		String page = params.remove("currentPage");
		String key = params.isEmpty() ? method : method + "-" + params.values().iterator().next();
		List<String[]> list = rows.containsKey(key) ? rows.get(key) : new ArrayList<String[]>();
		StringBuilder out = new StringBuilder();
		if (method.equals("getDesignPic")) {
			for (String[] row : list) {
				for (String file : row[1].split(" ")) {
					out.append(out.length() == 0 ? "" : "|").append(host).append("/pic/").append(file);
				}
			}
		} else {
			int first = page == null ? 0 : Integer.parseInt(page) * PAGE_SIZE;
			int end = page == null ? list.size() : Math.min(list.size(), first + PAGE_SIZE);
			for (int i = first; i < end; i++) {
				String[] row = list.get(i);
				out.append(i == first ? "" : "||").append(host).append("/article/").append(key).append('/').append(i)
						.append(",,").append(host).append("/pic/").append(row[3]).append(",,").append(row[1])
						.append(",,").append(row[2]).append(",,").append(row[4]);
			}
		}
		return out.toString().getBytes(StandardCharsets.UTF_8);
	}

	private static Map<String, String> query(String rawQuery) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				int eq = pair.indexOf('=');
				params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return params;
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
