// Stand-in for the KPlus sign-in server and the ad server, reached through the JVM's proxy settings.
// Start: java stubs/standin/StandInServer.java PORT [APP_KEY]
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

public class StandInServer {
	// The decoded parameters of each ad request, for the tests
	public static final BlockingQueue<Map<String, String>> adRequests = new LinkedBlockingQueue<>();
	private final Map<String, String> sessions = new ConcurrentHashMap<>();
	private final String appKey;
	private final HttpServer server;

	public StandInServer(int port, String appKey) throws IOException {
		this.appKey = appKey;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public static void main(String[] args) throws IOException {
		new StandInServer(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "YOUR_APP_KEY");
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String host = exchange.getRequestHeaders().getFirst("Host");
		Map<String, String> form = parse(exchange.getRequestMethod().equals("GET") ? exchange.getRequestURI().getRawQuery() : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		System.out.println(exchange.getRequestMethod() + " " + host + path);
		String answer = "{\"code\":1,\"msg\":\"refused\"}";
		if (path.endsWith("/front/full/login")) {
			// Rebuilds the sign as MainActivity makes it, with the app key
			String user = form.getOrDefault("usrID", "");
			String text = "appID=" + form.get("appID") + "&srv=" + form.get("srv") + "&srvz=" + form.get("srvz") + "&usrID=" + user + "&time=" + form.get("time") + "&" + appKey;
			if (!user.isEmpty() && md5(text).equals(form.get("sign"))) {
				String session = UUID.randomUUID().toString();
				sessions.put(session, user);
				exchange.getResponseHeaders().add("Set-Cookie", "KPSESSION=" + session + "; Path=/");
				answer = "{\"code\":0,\"msg\":\"signed in\",\"data\":{\"notice\":\"http://" + host + path.replace("/login", "/notice") + "\"}}";
			}
		} else if (path.endsWith("/front/full/tips")) {
			String user = sessions.get(String.valueOf(exchange.getRequestHeaders().getFirst("Cookie")).replaceAll(".*KPSESSION=([^;]*).*", "$1"));
			answer = user == null ? "{\"code\":2,\"msg\":\"not signed in\"}" : "{\"code\":0,\"msg\":\"ok\",\"data\":{\"user\":" + quote(user) + "}}";
		} else if (path.equals("/campaign") || path.equals("/setting")) {
			// An ad request: its parameters come back
			Map<String, String> params = parse(new String(Base64.getUrlDecoder().decode(form.getOrDefault("p", "")), StandardCharsets.UTF_8));
			System.out.println("  p: " + params);
			adRequests.add(params);
			StringBuilder json = new StringBuilder();
			params.forEach((key, value) -> json.append(json.length() == 0 ? "" : ",").append(quote(key)).append(':').append(quote(value)));
			answer = "{\"code\":0,\"p\":{" + json + "}}";
		}
		byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	private static Map<String, String> parse(String text) {
		Map<String, String> result = new LinkedHashMap<>();
		for (String pair : text == null || text.isEmpty() ? new String[0] : text.split("&")) {
			String[] parts = pair.split("=", 2);
			result.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
		}
		return result;
	}

	private static String md5(String text) {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes())));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
