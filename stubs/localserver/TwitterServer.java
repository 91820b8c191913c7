/*
 * Stand-in for Twitter's sign-in and status service, which can't be had here: the OAuth 1.0a
 * steps (request_token, the authorize page, access_token) and the two API calls the app makes
 * (account/settings.json, statuses/update.json), over HTTPS on the JDK's server. The runs here
 * point api.twitter.com at this machine (the JVM setting jdk.net.hosts.file, stubs/localserver/hosts)
 * and trust this server's certificate (api.twitter.com.p12, whose certificate is the only one in
 * truststore.p12, the JVM's javax.net.ssl.trustStore; both with the password "changeit").
 * It issues tokens, accepts only the ones it issued and the verifier it gave for them, refuses
 * anything else with 401, and keeps the statuses posted.
 */
package localserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public class TwitterServer {
	private final HttpsServer server;
	/** Request token to its secret, verifier and callback; access token to its secret. */
	private final Map<String, String[]> requestTokens = new HashMap<String, String[]>();
	private final Map<String, String> accessTokens = new HashMap<String, String>();
	/** The statuses posted, in order. */
	public final List<String> statuses = new ArrayList<String>();

	public static TwitterServer start(int port, File keystore) throws Exception {
		return new TwitterServer(port, keystore);
	}

	private TwitterServer(int port, File keystore) throws Exception {
		KeyStore keys = KeyStore.getInstance("PKCS12");
		FileInputStream in = new FileInputStream(keystore);
		keys.load(in, "changeit".toCharArray());
		in.close();
		KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		managers.init(keys, "changeit".toCharArray());
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(managers.getKeyManagers(), null, null);
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		server.createContext("/", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String answer;
		try {
			answer = answer(exchange.getRequestURI().getPath(), BuilderServer.query(exchange), oauth(exchange));
		} catch (Exception e) {
			e.printStackTrace();
			answer = null;
		}
		byte[] body = (answer == null ? "{\"errors\":[{\"code\":89,\"message\":\"Invalid or expired token.\"}]}" : answer).getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", answer != null && answer.startsWith("<") ? "text/html" : "application/json");
		exchange.sendResponseHeaders(answer == null ? 401 : 200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** The parameters of the request's "Authorization: OAuth k="v", ..." header. */
	private static Map<String, String> oauth(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		String header = exchange.getRequestHeaders().getFirst("Authorization");
		if (header != null) {
			Matcher m = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(header);
			while (m.find())
				params.put(m.group(1), URLDecoder.decode(m.group(2), "UTF-8"));
		}
		return params;
	}

	/** The answer to a request, or null to refuse it. */
	private synchronized String answer(String path, Map<String, String> q, Map<String, String> auth) throws Exception {
		switch (path) {
		case "/oauth/request_token":
			// Any consumer key is accepted, and no oauth_signature is checked here or in the later
			// steps, unlike Twitter, which refuses requests whose signature does not match the
			// consumer and token secrets.
			if (auth.get("oauth_consumer_key") == null || auth.get("oauth_callback") == null)
				return null;
			String token = UUID.randomUUID().toString();
			requestTokens.put(token, new String[] { UUID.randomUUID().toString(), UUID.randomUUID().toString(), auth.get("oauth_callback") });
			return "oauth_token=" + token + "&oauth_token_secret=" + requestTokens.get(token)[0] + "&oauth_callback_confirmed=true";
		case "/oauth/authorize":
			String[] request = requestTokens.get(q.get("oauth_token"));
			if (request == null)
				return null;
			return "<html><body><p>Authorize the app to use your account?</p>"
				+ "<a id=\"allow\" href=\"" + request[2] + "?oauth_token=" + q.get("oauth_token") + "&oauth_verifier=" + request[1] + "\">Authorize app</a> "
				+ "<a id=\"deny\" href=\"" + request[2] + "?denied=" + q.get("oauth_token") + "\">Cancel</a></body></html>";
		case "/oauth/access_token":
			String[] granted = requestTokens.get(auth.get("oauth_token"));
			if (granted == null || !granted[1].equals(auth.get("oauth_verifier")))
				return null;
			requestTokens.remove(auth.get("oauth_token"));
			String access = UUID.randomUUID().toString();
			accessTokens.put(access, UUID.randomUUID().toString());
			// The user_id and screen_name are fixed, as are the settings below, whatever account
			// signed in.
			return "oauth_token=" + access + "&oauth_token_secret=" + accessTokens.get(access) + "&user_id=1&screen_name=ann";
		case "/1.1/account/settings.json":
			if (!accessTokens.containsKey(auth.get("oauth_token")))
				return null;
			return new JSONObject().put("screen_name", "ann").put("language", "en").put("geo_enabled", false)
				.put("always_use_https", true).put("discoverable_by_email", false)
				.put("sleep_time", new JSONObject().put("enabled", false))
				.put("time_zone", new JSONObject().put("name", "UTC").put("tzinfo_name", "UTC").put("utc_offset", 0))
				.put("trend_location", new JSONArray()).toString();
		case "/1.1/statuses/update.json":
			if (!accessTokens.containsKey(auth.get("oauth_token")) || q.get("status") == null)
				return null;
			// A repeated text is stored again and answered with 200, unlike Twitter, which refuses
			// a duplicate status; ids here count up from 1 rather than being Twitter's large ids.
			statuses.add(q.get("status"));
			String now = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH).format(new Date());
			return new JSONObject().put("id", statuses.size()).put("id_str", String.valueOf(statuses.size()))
				.put("text", q.get("status")).put("created_at", now)
				.put("user", new JSONObject().put("id", 1).put("id_str", "1").put("name", "Ann").put("screen_name", "ann").put("created_at", now))
				.toString();
		// An unknown path gets the same 401 and error 89 as a refused token, where Twitter answers
		// 404.
		default:
			return null;
		}
	}
}
