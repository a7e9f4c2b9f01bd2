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
import java.util.Map;

public class ReplacementServer {

    /** The setting shared with the app: the base URL of the API and locus hosts. */
    public static final String URL_SETTING = "app.api.url";
    public static final String DEFAULT_URL = "http://localhost:8765/";

    /** The lowest app version the server still serves; an older client is told to update (HTTP 415). */
    public volatile String minimumVersion = "1.0";

    private final HttpServer http;

    /** Ride history, receipts and ratings. */
    public final HistoryEndpoints history = new HistoryEndpoints();
    /** The drawer's menu, campaign notifications and personal invitations. */
    public final MenuEndpoints menu = new MenuEndpoints();
    /** Customers' credit cards. */
    public final CardEndpoints payments = new CardEndpoints();
    /** Customers and sessions: log in, sign up, password recovery, former users' import, pre-sign-up. */
    public final AccountEndpoints account = new AccountEndpoints();
    /** Areas, global configuration, announcements, favourite addresses and the locus host. */
    public final HomeEndpoints home = new HomeEndpoints(() -> minimumVersion, account);
    /** The PubNub channels the app subscribes to, and the dispatch side of rides (drivers, polls, cancellations). */
    public final PubNubChannels pubnub = new PubNubChannels();
    public final RideEndpoints rides = new RideEndpoints(history, pubnub);
    /** The logged-in customer's profile, password and PIN (a PIN stays while a ride of the customer is not over). */
    public final ProfileEndpoints profile = new ProfileEndpoints(account, rides);
    /** Services, fares, drivers, vouchers and ride requests (each ride taken handed to the dispatch). */
    public final RideRequestEndpoints rideRequests = new RideRequestEndpoints(payments, home, rides);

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
            } else if (payments.handle(exchange, method, path)) {
                return;
            } else if (history.handle(exchange, method, path) || rides.handle(exchange, method, path) || pubnub.handle(exchange, method, path)) {
                return;
            } else if (account.handle(exchange, method, path)) {
                return;
            } else if (profile.handle(exchange, method, path)) {
                return;
            } else if (menu.handle(exchange, method, path)) {
                return;
            } else if (home.handle(exchange, method, path)) {
                return;
            } else if (rideRequests.handle(exchange, method, path)) {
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

    static Map<String, String> form(HttpExchange exchange) throws IOException {
        return params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** The pairs of a URL-encoded query or form body, in their order; pairs without a name are left out. */
    static Map<String, String> params(String raw) {
        Map<String, String> params = new LinkedHashMap<>();
        if (raw == null) return params;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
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
