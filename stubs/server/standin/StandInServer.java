/*
 * Stand-in for the servers the app calls, which can't be had here: the channel API
 * (api.tvservice.example), the link shortener (www.googleapis.com, its short links on goo.gl), the
 * Facebook Graph calls the app makes (graph.facebook.com) and the Foursquare check-in
 * (api.foursquare.com). One HTTPS server on 127.0.0.1:443 answers them all, told apart by the Host
 * header; a run's -Djdk.net.hosts.file points those names here, and its trust store holds the
 * certificate the build makes. Answers are computed from the data files in stubs/server/data and
 * from what earlier requests stored.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StandInServer {

	static final File DATA = new File("stubs/server/data");

	/** Every request, as "METHOD host path". */
	public static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	/** Feed posts: target id and message. */
	public static final List<JSONObject> posts = Collections.synchronizedList(new ArrayList<JSONObject>());
	/** Foursquare check-ins: shout and ll. */
	public static final List<JSONObject> checkins = Collections.synchronizedList(new ArrayList<JSONObject>());
	static final Map<String, String> shortLinks = Collections.synchronizedMap(new HashMap<String, String>());

	static HttpsServer server;
	/** The catalogue the channel API answers from, read again at every start. */
	public static JSONObject catalogue;
	/** While set, every request is answered 503, as by a server that is down; cleared at start. */
	public static volatile boolean down;

	public static synchronized void start() throws Exception {
		catalogue = new JSONObject(read("catalogue.json"));
		down = false;
		if (server != null) {
			return;
		}
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
			keys.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stand-in server");
			t.setDaemon(true);
			return t;
		}));
		server.createContext("/", StandInServer::handle);
		server.start();
	}

	static String read(String name) throws IOException {
		return new String(Files.readAllBytes(new File(DATA, name).toPath()), StandardCharsets.UTF_8);
	}

	static void handle(HttpExchange exchange) throws IOException {
		try {
			String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
			String path = exchange.getRequestURI().getPath();
			requests.add(exchange.getRequestMethod() + " " + host + " " + path);
			if (down) {
				send(exchange, 503, error("down"));
				return;
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			exchange.getRequestBody().transferTo(body);
			String text = body.toString(StandardCharsets.UTF_8);
			Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
			if (!text.startsWith("{")) {
				params.putAll(parse(text));
			}
			switch (host) {
			case "api.tvservice.example":
				channelApi(exchange, path, params);
				break;
			case "www.googleapis.com":
				shorten(exchange, new JSONObject(text).getString("longUrl"));
				break;
			case "goo.gl":
				redirect(exchange, shortLinks.get(path.substring(1)));
				break;
			case "graph.facebook.com":
				graph(exchange, path, params);
				break;
			case "api.foursquare.com":
				// Every path on this host is taken as a check-in; Foursquare's API tells its calls
				// apart by path.
				checkin(exchange, params);
				break;
			default:
				send(exchange, 404, error("unknown host " + host));
			}
		} catch (JSONException e) {
			send(exchange, 400, error(e.getMessage()));
		}
	}

	static Map<String, String> parse(String query) {
		Map<String, String> params = new HashMap<String, String>();
		if (query == null || query.isEmpty()) {
			return params;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return params;
	}

	/**
	 * /channel answers one channel (channel_id), the top channels in rank order (top=1) or the
	 * feed; /images/ serves the pictures the answers name.
	 */
	static void channelApi(HttpExchange exchange, String path, Map<String, String> params) throws IOException, JSONException {
		if (path.startsWith("/images/")) {
			File image = new File(new File(DATA, "images"), new File(path).getName());
			if (!image.isFile()) {
				send(exchange, 404, error("no image " + path));
				return;
			}
			exchange.getResponseHeaders().set("Content-Type", "image/png");
			send(exchange, 200, Files.readAllBytes(image.toPath()));
			return;
		}
		if (!path.equals("/channel")) {
			send(exchange, 404, error("unknown path " + path));
			return;
		}
		JSONArray channels = catalogue.getJSONArray("channels");
		JSONObject answer = new JSONObject();
		if (params.containsKey("channel_id")) {
			for (int i = 0; i < channels.length(); i++) {
				JSONObject channel = channels.getJSONObject(i);
				if (channel.getString("id").equals(params.get("channel_id"))) {
					send(exchange, 200, answer.put("channel", single(channel)).toString());
					return;
				}
			}
			send(exchange, 404, error("no channel " + params.get("channel_id")));
		} else if ("1".equals(params.get("top"))) {
			List<JSONObject> top = new ArrayList<JSONObject>();
			for (int i = 0; i < channels.length(); i++) {
				if (channels.getJSONObject(i).has("top")) {
					top.add(channels.getJSONObject(i));
				}
			}
			top.sort((a, b) -> a.optInt("top") - b.optInt("top"));
			JSONArray list = new JSONArray();
			for (JSONObject channel : top) {
				list.put(listed(channel));
			}
			send(exchange, 200, answer.put("channels", list).toString());
		} else {
			JSONObject feed = new JSONObject();
			JSONArray featured = new JSONArray();
			feed.put("featurewall", featured);
			JSONArray categories = catalogue.getJSONArray("categories");
			for (int c = 0; c < categories.length(); c++) {
				feed.put(categories.getJSONObject(c).getString("name"), new JSONArray());
			}
			for (int i = 0; i < channels.length(); i++) {
				JSONObject channel = channels.getJSONObject(i);
				JSONObject item = listed(channel);
				if (channel.optBoolean("featured")) {
					featured.put(new JSONObject(item.toString()).put("channel_slide_thumbnail", image("slide.png")));
				}
				feed.getJSONArray(item.getString("category_name")).put(item);
			}
			send(exchange, 200, answer.put("channels", feed).toString());
		}
	}

	static String image(String name) throws JSONException {
		return catalogue.getString("base") + "/images/" + name;
	}

	/** A channel as the feed and the top list give it. */
	static JSONObject listed(JSONObject channel) throws JSONException {
		JSONObject item = new JSONObject();
		item.put("channel_id", channel.getString("id"));
		item.put("channel_name", channel.getString("name"));
		item.put("channel_strapline", channel.getString("strapline"));
		item.put("channel_description", channel.getString("description"));
		item.put("channel_type", channel.getString("type"));
		item.put("channel_app_logo", image(channel.getString("logo")));
		item.put("channel_logo", image(channel.getString("logo")));
		item.put("channel_thumbnail", image(channel.getString("logo")));
		item.put("category_id", channel.getString("category"));
		JSONArray categories = catalogue.getJSONArray("categories");
		for (int c = 0; c < categories.length(); c++) {
			if (categories.getJSONObject(c).getString("id").equals(channel.getString("category"))) {
				item.put("category_name", categories.getJSONObject(c).getString("name"));
			}
		}
		return item;
	}

	/** A channel with its stream URLs, the preroll clip and its status. */
	static JSONObject single(JSONObject channel) throws JSONException {
		JSONObject item = listed(channel);
		String stream = catalogue.getString("base") + "/live/" + channel.getString("id") + "/";
		item.put("url_qcif", stream + "qcif.m3u8");
		item.put("url_qvga", stream + "qvga.m3u8");
		item.put("url_hvga", stream + "hvga.m3u8");
		item.put("url_ipad_sec", stream + "ipad.m3u8");
		JSONObject preroll = catalogue.getJSONObject("preroll");
		for (Iterator<String> keys = preroll.keys(); keys.hasNext();) {
			String key = keys.next();
			item.put(key, preroll.getString(key));
		}
		item.put("adclip_image", image(preroll.getString("adclip_image")));
		item.put("channel_status", channel.optString("status", "active"));
		return item;
	}

	static void shorten(HttpExchange exchange, String longUrl) throws IOException, JSONException {
		String code;
		synchronized (shortLinks) {
			// Codes come from a counter and the URL's hash and live only in shortLinks, so unlike
			// goo.gl's a link resolves only while this server runs; the first link's code is "1"
			// followed by the hash part in base 36.
			code = Integer.toString(shortLinks.size() + 1, 36) + Integer.toString(longUrl.hashCode() & 0xffff, 36);
			shortLinks.put(code, longUrl);
		}
		send(exchange, 200, new JSONObject().put("kind", "urlshortener#url").put("id", "https://goo.gl/" + code)
				.put("longUrl", longUrl).toString());
	}

	static void redirect(HttpExchange exchange, String longUrl) throws IOException {
		if (longUrl == null) {
			send(exchange, 404, error("unknown short link"));
			return;
		}
		exchange.getResponseHeaders().set("Location", longUrl);
		send(exchange, 301, "");
	}

	/**
	 * me/friends lists friends.json; {id}/feed keeps a post. Both need an access token.
	 */
	static void graph(HttpExchange exchange, String path, Map<String, String> params) throws IOException, JSONException {
		// Any non-empty token is accepted; Graph refuses a token it did not issue or one that has
		// expired.
		if (params.getOrDefault("access_token", "").isEmpty()) {
			send(exchange, 400, new JSONObject().put("error", new JSONObject().put("type", "OAuthException")
					.put("message", "An active access token must be used.")).toString());
			return;
		}
		String[] parts = path.substring(1).split("/");
		if (path.equals("/me/friends") && exchange.getRequestMethod().equals("GET")) {
			send(exchange, 200, new JSONObject().put("data", new JSONArray(read("friends.json"))).toString());
		} else if (parts.length == 2 && parts[1].equals("feed") && exchange.getRequestMethod().equals("POST")) {
			JSONObject post = new JSONObject().put("to", parts[0]).put("message", params.get("message"));
			String id;
			synchronized (posts) {
				posts.add(post);
				id = parts[0] + "_" + posts.size();
			}
			send(exchange, 200, new JSONObject().put("id", id).toString());
		} else {
			send(exchange, 404, error("unknown Graph call " + path));
		}
	}

	static void checkin(HttpExchange exchange, Map<String, String> params) throws IOException, JSONException {
		if (params.getOrDefault("oauth_token", "").isEmpty() || !params.containsKey("ll")) {
			send(exchange, 400, new JSONObject().put("meta", new JSONObject().put("code", 400)
					.put("errorDetail", "oauth_token and ll are required")).toString());
			return;
		}
		JSONObject checkin = new JSONObject().put("shout", params.get("shout")).put("ll", params.get("ll"));
		synchronized (checkins) {
			checkins.add(checkin);
			checkin.put("id", "c" + checkins.size());
		}
		send(exchange, 200, new JSONObject().put("meta", new JSONObject().put("code", 200))
				.put("response", new JSONObject().put("checkin", checkin)).toString());
	}

	static String error(String message) {
		return "{\"error\":" + JSONObject.quote(message) + "}";
	}

	static void send(HttpExchange exchange, int status, String body) throws IOException {
		if (!exchange.getResponseHeaders().containsKey("Content-Type")) {
			exchange.getResponseHeaders().set("Content-Type", "application/json");
		}
		send(exchange, status, body.getBytes(StandardCharsets.UTF_8));
	}

	static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
