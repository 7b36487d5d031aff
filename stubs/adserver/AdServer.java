// Stand-in for the ad server that SADView's URLs name (api.adserver.example), which can't be had here:
// a small HTTP server on 127.0.0.1 serving the ads it is given, by app id, then by "<lang>_<placeId>":
// {"app": {"en_default": {"banner_size": 120, "ad": [{"html": "...", "package": "...", "app_id": "..."}]}}}.
// use() points the JVM's http.proxyHost and http.proxyPort, and so the app's ad host, at it.
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class AdServer {
    private final JSONObject ads;
    private final HttpServer server;
    /** Each request's query, in order. */
    public final List<String> queries = new CopyOnWriteArrayList<>();
    public final AtomicInteger installPings = new AtomicInteger();

    public AdServer(JSONObject ads) throws IOException {
        this.ads = ads;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ad/get/", exchange -> {
            Map<String, String> query = query(exchange);
            JSONObject app = ads.optJSONObject(query.get("aid"));
            JSONObject entry = app == null ? null : app.optJSONObject(query.get("l") + "_" + query.get("pid"));
            answer(exchange, app == null ? error() : json("data", entry == null ? json("ad", new JSONArray()) : entry));
        });
        server.createContext("/ad/install/", exchange -> {
            Map<String, String> query = query(exchange);
            installPings.incrementAndGet();
            answer(exchange, ads.has(query.get("aid")) ? new JSONObject() : error());
        });
        server.start();
    }

    public void use() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        server.stop(0);
    }

    private Map<String, String> query(HttpExchange exchange) {
        String query = exchange.getRequestURI().getQuery();
        System.out.println("[ad server] " + exchange.getRequestURI().getPath() + "?" + query);
        queries.add(query);
        Map<String, String> values = new HashMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            values.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        return values;
    }

    private static JSONObject error() {
        return json("error", "unknown application");
    }

    private static JSONObject json(String key, Object value) {
        try {
            return new JSONObject().put(key, value);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static void answer(HttpExchange exchange, JSONObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
