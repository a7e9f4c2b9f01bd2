// Part of the replacement server (see ReplacementServer): the drawer's dynamic menu, each customer's campaign
// notifications and each session's personal invitation (with its picture), answered from what it holds.
package replacement.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.imageio.ImageIO;

public class MenuEndpoints {

    /** The drawer's dynamic items, in order: each with label, link and icon. */
    public final List<Map<String, String>> menu = new CopyOnWriteArrayList<>();
    /** Each customer's campaigns (by customer id), as the app reads them: id, type, status, title, message, action, timestamp. */
    public final Map<String, List<Map<String, Object>>> campaigns = new ConcurrentHashMap<>();
    /** Each session's personal invitation (by session token X-ET). */
    public final Map<String, Map<String, Object>> invitations = new ConcurrentHashMap<>();

    private final Gson gson = new Gson();

    /** Adds an item to the drawer's menu. */
    public void addMenuItem(String label, String link, String icon) {
        Map<String, String> item = new LinkedHashMap<>();
        item.put("label", label);
        item.put("link", link);
        item.put("icon", icon);
        menu.add(item);
    }

    /** Adds a campaign sent to the customer at the given time (milliseconds). */
    public void addCampaign(String customerId, String id, String title, String message, String action, long timestamp) {
        Map<String, Object> campaign = new LinkedHashMap<>();
        campaign.put("id", id);
        campaign.put("type", "campaign");
        campaign.put("status", "sent");
        campaign.put("title", title);
        campaign.put("message", message);
        campaign.put("action", action);
        campaign.put("timestamp", timestamp);
        campaigns.computeIfAbsent(customerId, c -> new CopyOnWriteArrayList<>()).add(campaign);
    }

    /** Answers the request when it is one of these endpoints; false otherwise. */
    boolean handle(HttpExchange exchange, String method, String path) throws IOException {
        String token = exchange.getRequestHeaders().getFirst("X-ET");
        if ("GET".equals(method) && path.equals("/application/menu")) {
            ReplacementServer.send(exchange, 200, gson.toJson(menu));
        } else if ("GET".equals(method) && path.matches("/customer/[^/]+/campaign")) {
            List<Map<String, Object>> list = campaigns.get(path.split("/")[2]);
            if (token == null || token.isEmpty()) {
                ReplacementServer.send(exchange, 403, "{\"error\":{\"description\":\"Invalid session\"}}");
            } else {
                ReplacementServer.send(exchange, 200, gson.toJson(list == null ? new ArrayList<>() : list));
            }
        } else if ("GET".equals(method) && path.equals("/invitation")) {
            Map<String, Object> invitation = token == null ? null : invitations.get(token);
            if (invitation == null) {
                ReplacementServer.send(exchange, 404, "{\"error\":{\"description\":\"No invitation\"}}");
            } else {
                ReplacementServer.send(exchange, 200, gson.toJson(invitation));
            }
        } else if ("GET".equals(method) && path.matches("/images/[^/]+\\.png")) {
            picture(exchange, path);
        } else {
            return false;
        }
        return true;
    }

    /** GET /images/{name}.png: a small one-colour picture, its colour taken from the name. */
    private static void picture(HttpExchange exchange, String path) throws IOException {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(path.hashCode()).getRGB();
        for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }
}
