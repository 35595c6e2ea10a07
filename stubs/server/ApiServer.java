// Stand-in for the app's own server (which can't be had): a small working replacement on the JDK's HTTP server.
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stands for the app's own server (which cannot be had): a small working replacement on the JDK's HTTP server, on
 * the loopback host and port of the app's base URL (the manifest's api_url). It answers every index.php/api path the
 * app calls from the state in {@link State} (form POST in, multipart for user/UpdateImg; paths matched without regard
 * to case), serves the ad, event and avatar pictures and the big-ad page, and "sends" SMS codes by printing them.
 */
public final class ApiServer implements HttpHandler {
	private static HttpServer server;
	private static State state;

	/** Starts the server once per JVM; classes loaded again by a test sandbox hand over to the JVM's one. */
	public static synchronized void ensureStarted(String baseUrl) {
		Class<?> home = home();
		if (home != ApiServer.class) {
			call(home, "ensureStarted", baseUrl);
			return;
		}
		if (server != null) {
			return;
		}
		String base = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
		try {
			URI uri = URI.create(baseUrl);
			InetAddress host = InetAddress.getByName(uri.getHost());
			if (!host.isLoopbackAddress()) {
				host = InetAddress.getLoopbackAddress();
			}
			InputStream in = ApiServer.class.getResourceAsStream("data.json");
			JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
			in.close();
			state = new State(seed, base);
			final HttpServer http = HttpServer.create(new InetSocketAddress(host, uri.getPort()), 0);
			http.createContext("/", new ApiServer());
			http.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
				@Override
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "ApiServer");
					t.setDaemon(true);
					return t;
				}
			}));
			// Started from a daemon thread, so the server's own dispatcher thread does not keep the JVM alive.
			Thread starter = new Thread(new Runnable() {
				@Override
				public void run() {
					http.start();
				}
			});
			starter.setDaemon(true);
			starter.start();
			starter.join();
			server = http;
			System.out.println("ApiServer listening on " + baseUrl);
		} catch (Exception e) {
			throw new IllegalStateException("ApiServer cannot start on " + baseUrl, e);
		}
	}

	/** The SMS code last sent to this number (null if none), for tests. */
	public static String lastCode(String tel) {
		Class<?> home = home();
		if (home != ApiServer.class) {
			return (String) call(home, "lastCode", tel);
		}
		return state == null ? null : state.lastCode(tel);
	}

	public static void main(String[] args) throws InterruptedException {
		ensureStarted(args.length > 0 ? args[0] : "http://127.0.0.1:8765/");
		Thread.currentThread().join();
	}

	/** This class as the JVM's class path loads it (a Robolectric sandbox loads its own copy). */
	private static Class<?> home() {
		try {
			return Class.forName(ApiServer.class.getName(), true, ClassLoader.getSystemClassLoader());
		} catch (ClassNotFoundException e) {
			return ApiServer.class;
		}
	}

	private static Object call(Class<?> home, String method, String arg) {
		try {
			return home.getMethod(method, String.class).invoke(null, arg);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
			String lower = path.toLowerCase();
			byte[] body = read(exchange.getRequestBody());
			if (lower.startsWith("index.php/api/")) {
				Map<String, String> params = new HashMap<String, String>();
				Map<String, byte[]> files = new HashMap<String, byte[]>();
				form(exchange.getRequestURI().getRawQuery(), params);
				String type = exchange.getRequestHeaders().getFirst("Content-Type");
				if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
					multipart(body, type.replaceFirst("(?i).*boundary=\"?([^\";]+)\"?.*", "$1"), params, files);
				} else {
					form(new String(body, StandardCharsets.ISO_8859_1), params);
				}
				String answer;
				try {
					answer = state.api(lower.substring("index.php/api/".length()).replaceFirst("/+$", ""), params, files);
				} catch (RuntimeException e) {
					send(exchange, 400, "text/plain; charset=utf-8", ("bad request: " + e).getBytes(StandardCharsets.UTF_8));
					return;
				}
				if (answer == null) {
					send(exchange, 404, "text/plain; charset=utf-8", "no such path".getBytes(StandardCharsets.UTF_8));
				} else {
					send(exchange, 200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
				}
				return;
			}
			String page = state.webPage(lower);
			byte[] file = state.upload(path);
			if (file == null && lower.startsWith("upload/") && lower.endsWith(".png") && path.indexOf('/', 7) < 0) {
				InputStream in = ApiServer.class.getResourceAsStream(path.substring(7));
				file = in == null ? null : read(in);
			}
			if (page != null) {
				send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
			} else if (file != null) {
				send(exchange, 200, lower.endsWith(".png") ? "image/png" : "image/jpeg", file);
			} else {
				send(exchange, 404, "text/plain; charset=utf-8", "no such file".getBytes(StandardCharsets.UTF_8));
			}
		} finally {
			exchange.close();
		}
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	/** a=1&b=2, UTF-8 URL-encoded. */
	private static void form(String text, Map<String, String> params) {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
	}

	/** multipart/form-data: parts with a filename go to files (bytes), the others to params (UTF-8 text). */
	private static void multipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
		String all = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
			int split = part.indexOf("\r\n\r\n");
			if (split < 0) {
				continue;
			}
			String head = part.substring(0, split);
			String content = part.substring(split + 4);
			content = content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content;
			String name = head.replaceFirst("(?is).*\\bname=\"([^\"]*)\".*", "$1");
			if (name.equals(head)) {
				continue;
			}
			byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
			if (head.matches("(?is).*\\bfilename=\".*")) {
				files.put(name, bytes);
			} else {
				params.put(name, new String(bytes, StandardCharsets.UTF_8));
			}
		}
	}
}
