// Part of the replacement server (see ReplacementServer): each customer's credit cards (known by the session
// header X-ET): list, add (with the gateway's card token), add through the card-network checkout, remove and
// favourite, answered from the cards it holds.
package replacement.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CardEndpoints {

    /** Each session's cards, in the order they were added; a card is a map in the app's credit-card JSON. */
    public final Map<String, List<Map<String, Object>>> cards = new ConcurrentHashMap<>();

    private static final Gson GSON = new Gson();

    private final AtomicInteger nextId = new AtomicInteger(1);

    /** Answers the request when it is one of these endpoints; false otherwise. */
    boolean handle(HttpExchange exchange, String method, String path) throws IOException {
        if (!path.startsWith("/customer/credit-card")) {
            return false;
        }
        String token = exchange.getRequestHeaders().getFirst("X-ET");
        if (token == null || token.isEmpty()) {
            exchange.getRequestBody().readAllBytes();
            ReplacementServer.send(exchange, 403, "{\"error\":{\"description\":\"Invalid session\"}}");
        } else if ("GET".equals(method) && path.equals("/customer/credit-card")) {
            ReplacementServer.send(exchange, 200, "{\"credit_cards\":" + json(list(token)) + "}");
        } else if ("POST".equals(method) && path.equals("/customer/credit-card")) {
            addCard(exchange, token);
        } else if ("POST".equals(method) && path.equals("/customer/credit-card/visa-checkout")) {
            addVisaCheckoutCard(exchange, token);
        } else if ("PUT".equals(method) && path.matches("/customer/credit-card/[^/]+/favorite")) {
            favoriteCard(exchange, token, path.split("/")[3]);
        } else if ("DELETE".equals(method) && path.matches("/customer/credit-card/[^/]+")) {
            removeCard(exchange, token, path.split("/")[3]);
        } else {
            return false;
        }
        return true;
    }

    private List<Map<String, Object>> list(String token) {
        return cards.getOrDefault(token, new CopyOnWriteArrayList<>());
    }

    private List<Map<String, Object>> listToAddTo(String token) {
        return cards.computeIfAbsent(token, t -> new CopyOnWriteArrayList<>());
    }

    /**
     * POST /customer/credit-card (form: cc_name, cc_flag, card_token, terms_accepted and the gateway's fields): the
     * card the token stands for becomes one of the session's cards (the favourite when it is the first); 400
     * without a token, a name or a flag.
     */
    private void addCard(HttpExchange exchange, String token) throws IOException {
        Map<String, String> form = ReplacementServer.form(exchange);
        String cardToken = form.get("card_token");
        if (isBlank(cardToken) || isBlank(form.get("cc_name")) || isBlank(form.get("cc_flag"))) {
            ReplacementServer.send(exchange, 400, "{\"error\":{\"description\":\"Missing card data\"}}");
            return;
        }
        List<Map<String, Object>> list = listToAddTo(token);
        Map<String, Object> card = card("cc-" + nextId.getAndIncrement(), form.get("cc_flag"), lastDigits(cardToken),
                form.get("cc_name"), list.isEmpty());
        list.add(card);
        ReplacementServer.send(exchange, 200, cardSelection(card.get("id"), list));
    }

    /**
     * POST /customer/credit-card/visa-checkout (form: enc_payment_data, enc_key, call_id, session_id): the card the
     * checkout call paid with becomes one of the session's cards; 400 without the call's data.
     */
    private void addVisaCheckoutCard(HttpExchange exchange, String token) throws IOException {
        Map<String, String> form = ReplacementServer.form(exchange);
        if (isBlank(form.get("enc_payment_data")) || isBlank(form.get("enc_key")) || isBlank(form.get("call_id"))) {
            ReplacementServer.send(exchange, 400, "{\"error\":{\"description\":\"Missing checkout data\"}}");
            return;
        }
        List<Map<String, Object>> list = listToAddTo(token);
        Map<String, Object> card = card("vco-" + form.get("call_id"), "VISA", "****", "Visa Checkout", list.isEmpty());
        list.removeIf(c -> c.get("id").equals(card.get("id")));
        list.add(card);
        ReplacementServer.send(exchange, 200, cardSelection(card.get("id"), list));
    }

    /** PUT /customer/credit-card/{id}/favorite: the card becomes the session's only favourite; 404 for another's card. */
    private void favoriteCard(HttpExchange exchange, String token, String cardId) throws IOException {
        List<Map<String, Object>> list = list(token);
        if (list.stream().noneMatch(c -> c.get("id").equals(cardId))) {
            ReplacementServer.send(exchange, 404, "{\"error\":{\"description\":\"Card not found\"}}");
            return;
        }
        for (Map<String, Object> card : list) card.put("favorite", card.get("id").equals(cardId));
        ReplacementServer.send(exchange, 200, cardSelection(cardId, list));
    }

    /**
     * DELETE /customer/credit-card/{id}: the card leaves the session's cards, answered with the cards left (the
     * first of them becomes the favourite when the favourite went); 404 for another's card.
     */
    private void removeCard(HttpExchange exchange, String token, String cardId) throws IOException {
        List<Map<String, Object>> list = list(token);
        Map<String, Object> removed = list.stream().filter(c -> c.get("id").equals(cardId)).findFirst().orElse(null);
        if (removed == null) {
            ReplacementServer.send(exchange, 404, "{\"error\":{\"description\":\"Card not found\"}}");
            return;
        }
        list.remove(removed);
        if (Boolean.TRUE.equals(removed.get("favorite")) && !list.isEmpty()) {
            list.get(0).put("favorite", true);
        }
        ReplacementServer.send(exchange, 200, json(list));
    }

    /**
     * The last four digits of the card a token stands for: the encrypted cards of the gateways' stand-in
     * (GatewayCardEncryptor: Base64 of the card's JSON) carry the number; other tokens don't show it.
     */
    static String lastDigits(String cardToken) {
        try {
            String card = new String(Base64.getDecoder().decode(cardToken), StandardCharsets.UTF_8);
            Matcher number = Pattern.compile("\"number\"\\s*:\\s*\"(\\d{4,})\"").matcher(card);
            if (number.find()) {
                return number.group(1).substring(number.group(1).length() - 4);
            }
        } catch (IllegalArgumentException notBase64) {
            // a gateway's opaque token
        }
        return "****";
    }

    /** A card as the server keeps and lists it. */
    public static Map<String, Object> card(String id, String flag, String number, String name, boolean favorite) {
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("id", id);
        card.put("cc_flag", flag);
        card.put("cc_number", number);
        card.put("cc_name", name);
        card.put("favorite", favorite);
        return card;
    }

    private static String cardSelection(Object cardId, List<Map<String, Object>> list) {
        return "{\"card_id\":\"" + cardId + "\",\"credit_cards\":" + json(list) + "}";
    }

    private static String json(List<Map<String, Object>> list) {
        return GSON.toJson(list);
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
