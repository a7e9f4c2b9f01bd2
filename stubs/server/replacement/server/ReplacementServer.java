// Replacement for the app's backend (API and locus hosts), which can't be had here: a small working server
// on this machine that serves the endpoints the app calls, keeps what it is sent and computes its answers
// from its input. The start command and the tests start it; the app reaches it through the setting
// `app.api.url` (BuildUtils), which points at this machine.
package replacement.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReplacementServer {

    /** The setting shared with the app: the base URL of the API and locus hosts. */
    public static final String URL_SETTING = "app.api.url";
    public static final String DEFAULT_URL = "http://localhost:8765/";

    /** The lowest app version the server still serves; an older client is told to update (HTTP 415). */
    public volatile String minimumVersion = "1.0";

    private final HttpServer http;

    /** Ride history, receipts and ratings. */
    public final HistoryEndpoints history = new HistoryEndpoints();
    /** The PubNub channels the app subscribes to, and the dispatch side of rides (drivers, polls, cancellations). */
    public final PubNubChannels pubnub = new PubNubChannels();
    public final RideEndpoints rides = new RideEndpoints(history, pubnub);

    private ReplacementServer(HttpServer http) {
        this.http = http;
    }

    /** Starts the server on the port of the `app.api.url` setting (the default when unset). */
    public static ReplacementServer start() throws IOException {
        String url = System.getProperty(URL_SETTING, DEFAULT_URL);
        System.setProperty(URL_SETTING, url);
        URI uri = URI.create(url);
        HttpServer http = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        ReplacementServer server = new ReplacementServer(http);
        http.createContext("/", server::handle);
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            if ("GET".equals(method) && path.equals("/app/last-version")) {
                lastVersion(exchange);
            } else if ("POST".equals(method) && path.equals("/customer/credit-card/visa-checkout")) {
                addVisaCheckoutCard(exchange);
            } else if ("PUT".equals(method) && path.matches("/customer/credit-card/[^/]+/favorite")) {
                favoriteCard(exchange, path.split("/")[3]);
            } else if (history.handle(exchange, method, path) || rides.handle(exchange, method, path) || pubnub.handle(exchange, method, path)) {
                return;
            } else {
                send(exchange, 404, "{\"error\":{\"description\":\"Not found: " + method + " " + path + "\"}}");
            }
        } finally {
            exchange.close();
        }
    }

    /** GET /app/last-version: 415 when the client's version (User-Agent "ETCA-x.y.z") is below the minimum. */
    private void lastVersion(HttpExchange exchange) throws IOException {
        String agent = exchange.getRequestHeaders().getFirst("User-Agent");
        String version = agent == null ? "" : agent.substring(agent.lastIndexOf('-') + 1);
        if (compareVersions(version, minimumVersion) < 0) {
            send(exchange, 415, "{\"minimumVersion\":\"" + minimumVersion + "\"}");
        } else {
            send(exchange, 200, "{\"minimumVersion\":\"" + minimumVersion + "\"}");
        }
    }

    // ---- Customers' cards, by session token (X-ET) ----

    /** Each session's cards, in the order they were added; a card is a map in the app's credit-card JSON. */
    public final Map<String, List<Map<String, Object>>> cards = new ConcurrentHashMap<>();

    /**
     * POST /customer/credit-card/visa-checkout (form: enc_payment_data, enc_key, call_id, session_id): the card the
     * checkout call paid with becomes one of the session's cards; 403 without a session, 400 without the call's data.
     */
    private void addVisaCheckoutCard(HttpExchange exchange) throws IOException {
        String token = exchange.getRequestHeaders().getFirst("X-ET");
        Map<String, String> form = form(exchange);
        if (token == null || token.isEmpty()) {
            send(exchange, 403, "{\"error\":{\"description\":\"Invalid session\"}}");
            return;
        }
        if (isBlank(form.get("enc_payment_data")) || isBlank(form.get("enc_key")) || isBlank(form.get("call_id"))) {
            send(exchange, 400, "{\"error\":{\"description\":\"Missing checkout data\"}}");
            return;
        }
        List<Map<String, Object>> list = cards.computeIfAbsent(token, t -> new CopyOnWriteArrayList<>());
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("id", "vco-" + form.get("call_id"));
        card.put("cc_flag", "VISA");
        card.put("cc_number", "****");
        card.put("cc_name", "Visa Checkout");
        card.put("favorite", list.isEmpty());
        list.removeIf(c -> c.get("id").equals(card.get("id")));
        list.add(card);
        send(exchange, 200, cardSelection(card.get("id"), list));
    }

    /** PUT /customer/credit-card/{id}/favorite: the card becomes the session's only favourite; 404 for another's card. */
    private void favoriteCard(HttpExchange exchange, String cardId) throws IOException {
        String token = exchange.getRequestHeaders().getFirst("X-ET");
        List<Map<String, Object>> list = token == null ? null : cards.get(token);
        if (list == null || list.stream().noneMatch(c -> c.get("id").equals(cardId))) {
            send(exchange, token == null ? 403 : 404, "{\"error\":{\"description\":\"Card not found\"}}");
            return;
        }
        for (Map<String, Object> card : list) card.put("favorite", card.get("id").equals(cardId));
        send(exchange, 200, cardSelection(cardId, list));
    }

    private static String cardSelection(Object cardId, List<Map<String, Object>> list) {
        StringBuilder json = new StringBuilder("{\"card_id\":\"" + cardId + "\",\"credit_cards\":[");
        for (int i = 0; i < list.size(); i++) {
            Map<String, Object> card = list.get(i);
            json.append(i == 0 ? "" : ",").append("{\"id\":\"").append(card.get("id")).append("\",\"cc_flag\":\"")
                    .append(card.get("cc_flag")).append("\",\"cc_number\":\"").append(card.get("cc_number"))
                    .append("\",\"cc_name\":\"").append(card.get("cc_name")).append("\",\"favorite\":").append(card.get("favorite")).append("}");
        }
        return json.append("]}").toString();
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
