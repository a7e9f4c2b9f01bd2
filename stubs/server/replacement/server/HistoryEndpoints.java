// Part of the replacement server (see ReplacementServer): the ride history, receipts and ratings, answered
// from the rides it holds for each customer (known by the session header X-ET).
package replacement.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class HistoryEndpoints {

    /** A finished ride of a customer. */
    public static class StoredRide {
        public final String token, id, createdAt, pickup, destination, driverName, driverPhone, plate, payMethod;
        public final double value;
        public volatile Integer rating;
        public volatile String ratingComment;
        /** Where the ride was picked up and where it went (the dispatch knows them; null for a ride stored without them). */
        public volatile String pickupGeohash, destinationGeohash;
        /** The pay method's name, as the services gave it (null: the code stands), and the voucher's note (null: none). */
        public volatile String payMethodName, note;

        public StoredRide(String token, String id, String createdAt, String pickup, String destination,
                          double value, String payMethod, String driverName, String driverPhone, String plate) {
            this.token = token; this.id = id; this.createdAt = createdAt; this.pickup = pickup;
            this.destination = destination; this.value = value; this.payMethod = payMethod;
            this.driverName = driverName; this.driverPhone = driverPhone; this.plate = plate;
        }
    }

    public final List<StoredRide> rides = new CopyOnWriteArrayList<>();
    private final Gson gson = new Gson();

    /** Answers the request when it is one of these endpoints; false otherwise. */
    boolean handle(HttpExchange exchange, String method, String path) throws IOException {
        if ("GET".equals(method) && path.equals("/ride/rideshistory/")) {
            history(exchange);
        } else if ("GET".equals(method) && path.matches("/passenger/rides/[^/]+/receipt")) {
            receipt(exchange, path.split("/")[3]);
        } else if ("PUT".equals(method) && path.startsWith("/ride/rating/")) {
            rate(exchange, path.substring("/ride/rating/".length()));
        } else {
            return false;
        }
        return true;
    }

    /** GET /ride/rideshistory/?month=M&year=Y: the customer's rides of that month, newest first. */
    private void history(HttpExchange exchange) throws IOException {
        Map<String, String> query = ReplacementServer.params(exchange.getRequestURI().getRawQuery());
        String token = exchange.getRequestHeaders().getFirst("X-ET");
        if (token == null) {
            ReplacementServer.send(exchange, 403, "{\"error\":{\"description\":\"No session\"}}");
            return;
        }
        int month = Integer.parseInt(query.get("month")), year = Integer.parseInt(query.get("year"));
        List<Map<String, Object>> items = new ArrayList<>();
        for (StoredRide ride : rides) {
            OffsetDateTime at = OffsetDateTime.parse(ride.createdAt);
            if (ride.token.equals(token) && at.getMonthValue() == month && at.getYear() == year) {
                items.add(0, historyItem(ride));
            }
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("rides_history", items);
        ReplacementServer.send(exchange, 200, gson.toJson(body));
    }

    private Map<String, Object> historyItem(StoredRide ride) {
        Map<String, Object> payment = new LinkedHashMap<>();
        payment.put("pay_method", ride.payMethod);
        payment.put("value", String.format(java.util.Locale.US, "%.2f", ride.value));
        payment.put("final_value", String.format(java.util.Locale.US, "%.2f", ride.value));
        payment.put("csymbol", "R$");
        payment.put("processed", true);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("_id", ride.id);
        item.put("created_at", ride.createdAt);
        item.put("payment", payment);
        item.put("address", address(ride.pickup, ride.pickupGeohash));
        item.put("destination", address(ride.destination == null ? "" : ride.destination, ride.destinationGeohash)); // the app reads one for every ride
        Map<String, Object> driver = new LinkedHashMap<>();
        driver.put("name", ride.driverName);
        driver.put("phone", ride.driverPhone);
        driver.put("car", java.util.Collections.singletonMap("license_plate", ride.plate));
        item.put("accepted_by", driver);
        item.put("rating", java.util.Collections.singletonMap("stars", ride.rating == null ? 0 : ride.rating));
        return item;
    }

    /** An address as the app reads it; it keeps one in its storage only with a geohash. */
    private static Map<String, Object> address(String formatted, String geohash) {
        Map<String, Object> address = new LinkedHashMap<>();
        address.put("FormattedAddress", formatted);
        address.put("street", formatted);
        if (geohash != null) address.put("geohash", geohash);
        return address;
    }

    /** GET /passenger/rides/{id}/receipt: the ride's receipt, 404 for a ride the server doesn't hold. */
    private void receipt(HttpExchange exchange, String id) throws IOException {
        StoredRide ride = find(id);
        if (ride == null) {
            ReplacementServer.send(exchange, 404, "{\"error\":{\"description\":\"Ride not found\"}}");
            return;
        }
        String method = ride.payMethodName == null ? ride.payMethod : ride.payMethodName;
        Map<String, Object> charge = new LinkedHashMap<>();
        charge.put("title", "Ride");
        charge.put("amount", ride.value);
        charge.put("currency", "R$");
        Map<String, Object> payment = new LinkedHashMap<>();
        payment.put("type", method);
        payment.put("value", ride.value);
        charge.put("payments", java.util.Collections.singletonList(payment));
        Map<String, Object> driver = new LinkedHashMap<>();
        driver.put("name", ride.driverName);
        driver.put("plate", ride.plate);
        driver.put("phone", ride.driverPhone);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("id", ride.id);
        body.put("date", ride.createdAt);
        body.put("address", ride.pickup);
        body.put("destination", ride.destination);
        body.put("charge", charge);
        body.put("driver", driver);
        body.put("total", ride.value);
        body.put("type", method);
        body.put("note", ride.note);
        body.put("count", 1);
        body.put("rating", ride.rating);
        ReplacementServer.send(exchange, 200, gson.toJson(body));
    }

    /** PUT /ride/rating/{id} (form: rating, comment, categories[]): keeps the ride's rating. */
    private void rate(HttpExchange exchange, String id) throws IOException {
        StoredRide ride = find(id);
        Map<String, String> form = ReplacementServer.form(exchange);
        if (ride == null || form.get("rating") == null) {
            ReplacementServer.send(exchange, ride == null ? 404 : 400, "{\"error\":{\"description\":\"Can't rate\"}}");
            return;
        }
        ride.rating = (int) Float.parseFloat(form.get("rating"));
        ride.ratingComment = form.get("comment");
        ReplacementServer.send(exchange, 200, "{}");
    }

    private StoredRide find(String id) {
        for (StoredRide ride : rides) if (ride.id.equals(id)) return ride;
        return null;
    }
}
