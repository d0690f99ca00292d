// Stand-in backend for the app's tests: serves stubs/backend/www/<host><path> over HTTP (80)
// and HTTPS (443) on 127.0.0.1, and fakes the reserved-area login (a form posted over HTTPS)
// and token pages.
// Run from the repo root: java stubs/backend/Backend.java

import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.*;
import java.util.*;
import java.util.concurrent.*;
import javax.net.ssl.*;

public class Backend {
	static final Path DIR = Paths.get("stubs/backend");
	static final Path WWW = DIR.resolve("www").toAbsolutePath().normalize();
	static final Set<String> TOKENS = ConcurrentHashMap.newKeySet();
	static final SecureRandom RANDOM = new SecureRandom();

	public static void main(String[] args) throws Exception {
		InetAddress lo = InetAddress.getByName("127.0.0.1");
		HttpServer http = HttpServer.create(new InetSocketAddress(lo, 80), 50);
		HttpsServer https = HttpsServer.create(new InetSocketAddress(lo, 443), 50);
		https.setHttpsConfigurator(new HttpsConfigurator(tls()));
		for (HttpServer s : new HttpServer[] { http, https }) {
			s.createContext("/", Backend::handle);
			s.setExecutor(Executors.newCachedThreadPool());
			s.start();
		}
		System.out.println("Backend listening on 127.0.0.1:80 (http) and 127.0.0.1:443 (https), serving " + WWW);
	}

	static SSLContext tls() throws Exception {
		char[] pass = "changeit".toCharArray();
		KeyStore ks = KeyStore.getInstance(DIR.resolve("backend.jks").toFile(), pass);
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, pass);
		SSLContext ctx = SSLContext.getInstance("TLS");
		ctx.init(kmf.getKeyManagers(), null, null);
		return ctx;
	}

	static void handle(HttpExchange ex) throws IOException {
		try (ex) {
			String method = ex.getRequestMethod();
			String path = ex.getRequestURI().getPath();
			if (path.equals("/dj/mobile/reserved/login/")) {
				// credentials only in a form posted over TLS
				if (!method.equals("POST") || !(ex instanceof HttpsExchange)) {
					send(ex, 405, "text/plain", "method not allowed".getBytes());
					return;
				}
				Map<String, String> q = query(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
				String answer = "KO";
				if (known(q.get("l"), q.get("p"))) {
					byte[] b = new byte[16];
					RANDOM.nextBytes(b);
					answer = HexFormat.of().formatHex(b);
					TOKENS.add(answer);
				}
				send(ex, 200, "text/plain", answer.getBytes());
				return;
			}
			if (!method.equals("GET") && !method.equals("HEAD")) {
				send(ex, 405, "text/plain", "method not allowed".getBytes());
				return;
			}
			if (path.matches("/dj/mobile/reserved/[0-9a-f]{32}/")) {
				String token = path.split("/")[4];
				if (!TOKENS.contains(token)) {
					send(ex, 404, "text/plain", "not found".getBytes());
					return;
				}
				String page = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>Area riservata</title></head>"
					+ "<body><h1>Area riservata</h1><p>Benvenuto nell'area riservata ai soci.</p></body></html>\n";
				send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
				return;
			}
			Path file = file(ex.getRequestHeaders().getFirst("Host"), path);
			if (file == null) {
				send(ex, 404, "text/plain", "not found".getBytes());
				return;
			}
			send(ex, 200, type(file.getFileName().toString()), Files.readAllBytes(file));
		}
	}

	static Path file(String host, String path) {
		if (host == null || host.isEmpty()) host = "localhost";
		host = host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
		if (!host.matches("[a-z0-9-]+(\\.[a-z0-9-]+)*")) return null;
		Path p;
		try {
			p = WWW.resolve(host + path).normalize();
		} catch (InvalidPathException e) {
			return null;
		}
		if (!p.startsWith(WWW.resolve(host))) return null;
		if (path.endsWith("/")) p = p.resolve("index.html");
		return Files.isRegularFile(p) ? p : null;
	}

	static String type(String name) {
		if (name.endsWith(".xml")) return "text/xml";
		if (name.endsWith(".json")) return "application/json";
		if (name.endsWith(".png")) return "image/png";
		if (name.endsWith(".pdf")) return "application/pdf";
		if (name.endsWith(".html")) return "text/html";
		return "application/octet-stream";
	}

	static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		if (raw == null) return q;
		for (String pair : raw.split("&")) {
			int i = pair.indexOf('=');
			if (i < 0) continue;
			q.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
				URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
		}
		return q;
	}

	static boolean known(String mail, String password) throws IOException {
		if (mail == null || password == null) return false;
		for (String line : Files.readAllLines(DIR.resolve("accounts"))) {
			String[] f = line.trim().split("\\s+");
			if (f.length == 2 && f[0].equals(mail) && f[1].equals(password)) return true;
		}
		return false;
	}

	static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		boolean head = ex.getRequestMethod().equals("HEAD");
		ex.sendResponseHeaders(status, head ? -1 : body.length);
		if (!head) ex.getResponseBody().write(body);
	}
}
