// Part of the replacement server (see ReplacementServer): PubNub's cloud can't be reached from here, so the
// app's served PubNub client is pointed at this server, which keeps the messages published on each channel
// (the dispatch publishes its drivers' positions on the ride's channel) and answers the client's subscribe
// long-poll (GET /v2/subscribe/{key}/{channels}/0?tt=...) and its presence leave.
package replacement.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PubNubChannels {

    /** How long a subscribe waits for a message before answering with none. */
    private static final long HOLD_MS = 1000;

    private static class Published {
        final String channel, json;
        final long timetoken;

        Published(String channel, String json, long timetoken) {
            this.channel = channel; this.json = json; this.timetoken = timetoken;
        }
    }

    private final List<Published> published = new ArrayList<>();
    private long lastTimetoken;

    /** Publishes a JSON message on a channel. */
    public synchronized void publish(String channel, String json) {
        published.add(new Published(channel, json, nextTimetoken()));
        notifyAll();
    }

    /** The messages published so far on a channel. */
    public synchronized List<String> messages(String channel) {
        List<String> out = new ArrayList<>();
        for (Published each : published) if (each.channel.equals(channel)) out.add(each.json);
        return out;
    }

    private long nextTimetoken() {
        lastTimetoken = Math.max(lastTimetoken + 1, System.currentTimeMillis() * 10000);
        return lastTimetoken;
    }

    boolean handle(HttpExchange exchange, String method, String path) throws IOException {
        if ("GET".equals(method) && path.startsWith("/v2/subscribe/")) {
            subscribe(exchange, path.split("/")[4]);
        } else if ("GET".equals(method) && path.startsWith("/v2/presence/")) {
            ReplacementServer.send(exchange, 200, "{\"status\":200,\"message\":\"OK\",\"service\":\"Presence\"}");
        } else {
            return false;
        }
        return true;
    }

    /** The messages after the client's timetoken on its channels, waiting a little for one when there are none. */
    private void subscribe(HttpExchange exchange, String channelList) throws IOException {
        List<String> channels = Arrays.asList(URLDecoder.decode(channelList, StandardCharsets.UTF_8).split(","));
        String query = exchange.getRequestURI().getRawQuery();
        long since = 0;
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("tt=")) since = Long.parseLong(pair.substring(3));
        }
        StringBuilder messages = new StringBuilder();
        long timetoken;
        synchronized (this) {
            if (since == 0) {
                timetoken = nextTimetoken();
            } else {
                long until = System.currentTimeMillis() + HOLD_MS;
                while (newer(channels, since).isEmpty() && System.currentTimeMillis() < until) {
                    try {
                        wait(Math.max(1, until - System.currentTimeMillis()));
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
                timetoken = since;
                for (Published each : newer(channels, since)) {
                    messages.append(messages.length() == 0 ? "" : ",").append("{\"a\":\"1\",\"f\":0,\"i\":\"dispatch\",\"p\":{\"t\":\"")
                            .append(each.timetoken).append("\",\"r\":1},\"k\":\"key\",\"c\":\"").append(each.channel)
                            .append("\",\"d\":").append(each.json).append("}");
                    timetoken = Math.max(timetoken, each.timetoken);
                }
            }
        }
        ReplacementServer.send(exchange, 200, "{\"t\":{\"t\":\"" + timetoken + "\",\"r\":1},\"m\":[" + messages + "]}");
    }

    private List<Published> newer(List<String> channels, long since) {
        List<Published> out = new ArrayList<>();
        for (Published each : published) if (each.timetoken > since && channels.contains(each.channel)) out.add(each);
        return out;
    }
}
