// Part of the replacement server (see ReplacementServer): the dispatch side of a ride. It assigns one of its
// drivers to a waiting ride, moves the driver toward the pickup and then the destination as the app polls,
// finishes the ride (which then stands in the customer's history), takes cancellations and their reasons,
// and answers each poll from the ride's state.
package replacement.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class RideEndpoints {

    /** Polls a ride waits before a driver takes it (a ride with no free driver is given up a few polls later). */
    public volatile int searchPolls = 2;
    /** Polls the driver needs to reach the pickup, and then the destination. */
    public volatile int legPolls = 3;

    /** A driver of the fleet, with where the car is. */
    public static class FleetDriver {
        public final String name, phone, photo, brand, model, color, year, plate;
        public final double rating;
        public volatile double lat, lng;
        public volatile String rideId;

        public FleetDriver(String name, String phone, String brand, String model, String color, String plate, double lat, double lng) {
            this.name = name; this.phone = phone; this.brand = brand; this.model = model; this.color = color; this.plate = plate;
            this.photo = System.getProperty(ReplacementServer.URL_SETTING, ReplacementServer.DEFAULT_URL) + "photo/" + plate + ".png";
            this.year = "2016"; this.rating = 4.9; this.lat = lat; this.lng = lng;
        }
    }

    /** A customer's ride, as the dispatch holds it. */
    public static class DispatchRide {
        public final String token, id, service, pin, pickup, destination;
        public final double pickupLat, pickupLng, destinationLat, destinationLng;
        public volatile String status = "WAITING_DRIVERS";
        public volatile FleetDriver driver;
        public volatile int polls, step;
        public volatile double startLat, startLng;
        public volatile boolean arrived;
        public volatile String cancelReason;
        /**
         * The pay method the ride was requested with (and its name), the fare the server worked out for it and the
         * note of the voucher taken off it, if any (see RideRequestEndpoints).
         */
        public volatile String payMethod, payMethodName, note;
        public volatile double fare;

        public DispatchRide(String token, String id, String service, String pickup, double pickupLat, double pickupLng,
                            String destination, double destinationLat, double destinationLng) {
            this.token = token; this.id = id; this.service = service; this.pin = String.valueOf(1000 + Math.abs(id.hashCode() % 9000));
            this.pickup = pickup; this.pickupLat = pickupLat; this.pickupLng = pickupLng;
            this.destination = destination; this.destinationLat = destinationLat; this.destinationLng = destinationLng;
        }
    }

    public final List<FleetDriver> drivers = new CopyOnWriteArrayList<>(Arrays.asList(
            new FleetDriver("Carlos", "+55 11 98888-1111", "Fiat", "Uno", "white", "ABC1234", -23.5400, -46.6300)));
    public final Map<String, DispatchRide> rides = new ConcurrentHashMap<>();
    /** The reasons a customer may give for cancelling. */
    public final List<String[]> reasons = Arrays.asList(new String[] {"1", "The driver took too long"},
            new String[] {"2", "I changed my plans"});
    /** The quick replies a customer may send the driver in the ride's chat (id, text). */
    public final List<String[]> suggestions = new CopyOnWriteArrayList<>(Arrays.asList(new String[] {"s1", "I'm coming"},
            new String[] {"s2", "Where are you?"}));

    private final HistoryEndpoints history;
    private final PubNubChannels channels;
    private final Gson gson = new Gson();

    RideEndpoints(HistoryEndpoints history, PubNubChannels channels) {
        this.history = history;
        this.channels = channels;
    }

    /** Answers the request when it is one of these endpoints; false otherwise. */
    boolean handle(HttpExchange exchange, String method, String path) throws IOException {
        if ("GET".equals(method) && path.startsWith("/ride/customer/")) {
            ride(exchange, rides.get(path.substring("/ride/customer/".length())),
                    "1".equals(ReplacementServer.params(exchange.getRequestURI().getRawQuery()).get("send_messaging")));
        } else if ("GET".equals(method) && path.equals("/taxi-position")) {
            taxiPosition(exchange, rides.get(ReplacementServer.params(exchange.getRequestURI().getRawQuery()).get("ride_id")));
        } else if ("DELETE".equals(method) && path.matches("/ride/[^/]+")) {
            cancel(exchange, rides.get(path.substring("/ride/".length())));
        } else if ("PUT".equals(method) && path.equals("/ride/reasoncancel")) {
            reason(exchange);
        } else if ("GET".equals(method) && path.startsWith("/photo/")) {
            photo(exchange);
        } else if ("GET".equals(method) && path.equals("/route")) {
            route(exchange, ReplacementServer.params(exchange.getRequestURI().getRawQuery()));
        } else {
            return false;
        }
        return true;
    }

    /** GET /ride/customer/{id} (send_messaging): the ride's state after this poll moved it on, with the chat's suggestions when asked. */
    private void ride(HttpExchange exchange, DispatchRide ride, boolean messaging) throws IOException {
        if (ride == null) {
            ReplacementServer.send(exchange, 400, "{\"error\":{\"description\":\"Ride not found\"}}");
            return;
        }
        advance(ride);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("ride_request_id", ride.id);
        body.put("ride_id", ride.id);
        body.put("status", ride.status);
        Map<String, Object> destination = new LinkedHashMap<>();
        destination.put("lat", ride.destinationLat);
        destination.put("lng", ride.destinationLng);
        destination.put("street", ride.destination);
        Map<String, Object> request = new LinkedHashMap<>();
        request.put("service", ride.service);
        request.put("geohash", geohash(ride.pickupLat, ride.pickupLng));
        if (ride.destination != null) request.put("destination", destination);
        body.put("ride_request", request);
        body.put("service", ride.service);
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("id", ride.service);
        card.put("description", ride.service);
        card.put("icon", "");
        body.put("service_card", card);
        body.put("pin", ride.pin);
        body.put("is_arrived", ride.arrived);
        if (messaging) {
            List<Map<String, String>> replies = new java.util.ArrayList<>();
            for (String[] suggestion : suggestions) replies.add(Map.of("id", suggestion[0], "type", "SUGGESTION", "text", suggestion[1]));
            body.put("messaging", replies);
        }
        FleetDriver driver = ride.driver;
        if (driver != null) {
            body.put("name", driver.name);
            body.put("phone", driver.phone);
            body.put("photo", driver.photo);
            body.put("rating", driver.rating);
            body.put("car", car(driver));
            Map<String, Object> location = new LinkedHashMap<>();
            location.put("lat", driver.lat);
            location.put("lng", driver.lng);
            body.put("location", location);
        }
        ReplacementServer.send(exchange, 200, gson.toJson(body));
    }

    /** GET /taxi-position?ride_id&info: where the ride's driver is and the ride's state (the poll moves it on); 410 once cancelled. */
    private void taxiPosition(HttpExchange exchange, DispatchRide ride) throws IOException {
        if (ride != null && "CANCELED".equals(ride.status)) {
            ReplacementServer.send(exchange, 410, "{\"error\":{\"description\":\"Ride canceled\"}}");
            return;
        }
        FleetDriver driver = ride == null ? null : ride.driver;
        if (driver == null) {
            ReplacementServer.send(exchange, 404, "{\"error\":{\"description\":\"No taxi for this ride\"}}");
            return;
        }
        advance(ride);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("geohash", geohash(driver.lat, driver.lng));
        body.put("status", ride.status);
        body.put("arrived", ride.arrived);
        body.put("eta", String.valueOf(Math.max(1, legPolls - ride.step)));
        body.put("server_time", System.currentTimeMillis() / 1000);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("name", driver.name);
        info.put("phone", driver.phone);
        info.put("photo", driver.photo);
        info.put("car", car(driver));
        body.put("driver", info);
        ReplacementServer.send(exchange, 200, gson.toJson(body));
    }

    /** DELETE /ride/{id}: cancels the ride, frees its driver and answers the reasons the customer may give. */
    private void cancel(HttpExchange exchange, DispatchRide ride) throws IOException {
        if (ride == null || "FINISHED".equals(ride.status)) {
            ReplacementServer.send(exchange, ride == null ? 404 : 400, "{\"error\":{\"description\":\"Can't cancel\"}}");
            return;
        }
        ride.status = "CANCELED";
        if (ride.driver != null) ride.driver.rideId = null;
        StringBuilder json = new StringBuilder("{\"cancel_reasons\":[");
        for (int i = 0; i < reasons.size(); i++) {
            json.append(i == 0 ? "" : ",").append("{\"id\":\"").append(reasons.get(i)[0]).append("\",\"reason\":\"")
                    .append(reasons.get(i)[1]).append("\"}");
        }
        ReplacementServer.send(exchange, 200, json.append("]}").toString());
    }

    /** PUT /ride/reasoncancel (form: ride_id, reason): keeps the reason of a cancelled ride. */
    private void reason(HttpExchange exchange) throws IOException {
        Map<String, String> form = ReplacementServer.form(exchange);
        DispatchRide ride = rides.get(String.valueOf(form.get("ride_id")));
        if (ride == null || !"CANCELED".equals(ride.status) || form.get("reason") == null) {
            ReplacementServer.send(exchange, ride == null ? 404 : 400, "{\"error\":{\"description\":\"Can't take the reason\"}}");
            return;
        }
        ride.cancelReason = form.get("reason");
        ReplacementServer.send(exchange, 200, "{}");
    }

    /** GET /photo/{plate}.png: the driver's photo, a plain one-colour picture. */
    private void photo(HttpExchange exchange) throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) image.setRGB(x, y, 0x607D8B);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        exchange.getResponseBody().write(png.toByteArray());
        exchange.getResponseBody().close();
    }

    /** GET /route (locus host; origin_lat, origin_lng, destination_lat, destination_lng): a straight route of a few points, at 30 km/h. */
    private void route(HttpExchange exchange, Map<String, String> query) throws IOException {
        double fromLat = Double.parseDouble(query.get("origin_lat")), fromLng = Double.parseDouble(query.get("origin_lng"));
        double toLat = Double.parseDouble(query.get("destination_lat")), toLng = Double.parseDouble(query.get("destination_lng"));
        double meters = Math.hypot((toLat - fromLat) * 111320, (toLng - fromLng) * 111320 * Math.cos(Math.toRadians(fromLat)));
        StringBuilder json = new StringBuilder("{\"Type\":\"car\",\"TravelTime\":" + (int) (meters / 8.33) + ",\"TravelLength\":"
                + (int) meters + ",\"Coordinates\":[");
        for (int i = 0; i <= 4; i++) {
            json.append(i == 0 ? "" : ",").append("{\"Latitude\":").append(fromLat + (toLat - fromLat) * i / 4)
                    .append(",\"Longitude\":").append(fromLng + (toLng - fromLng) * i / 4).append("}");
        }
        ReplacementServer.send(exchange, 200, json.append("]}").toString());
    }

    /** A poll of the ride: a driver is assigned after a few polls, then the car moves on, arrives, carries the customer and finishes. */
    private synchronized void advance(DispatchRide ride) {
        switch (ride.status) {
            case "WAITING_DRIVERS":
                ride.polls++;
                if (ride.polls < searchPolls) return;
                FleetDriver free = null;
                for (FleetDriver driver : drivers) if (ride.id.equals(driver.rideId) || driver.rideId == null && free == null) free = driver;
                if (free != null) {
                    free.rideId = ride.id;
                    ride.driver = free;
                    ride.startLat = free.lat;
                    ride.startLng = free.lng;
                    ride.step = 0;
                    ride.status = "ACCEPTED_BY_DRIVER";
                } else if (ride.polls >= searchPolls + 2) {
                    ride.status = "NO_DRIVERS_FOUND";
                }
                return;
            case "ACCEPTED_BY_DRIVER":
                if (ride.arrived) {
                    ride.status = "IN_RIDE";
                    ride.startLat = ride.pickupLat;
                    ride.startLng = ride.pickupLng;
                    ride.step = 0;
                    return;
                }
                move(ride);
                return;
            case "IN_RIDE":
                move(ride);
                if (ride.step >= legPolls) finish(ride);
                return;
            default:
        }
    }

    /** The driver goes one step of the current leg (to the pickup, or to the destination) and says where it is. */
    private synchronized void move(DispatchRide ride) {
        FleetDriver driver = ride.driver;
        boolean toPickup = "ACCEPTED_BY_DRIVER".equals(ride.status);
        if (driver == null || !(toPickup || "IN_RIDE".equals(ride.status)) || ride.step >= legPolls) return;
        ride.step++;
        double lat = toPickup ? ride.pickupLat : ride.destinationLat, lng = toPickup ? ride.pickupLng : ride.destinationLng;
        double fraction = (double) ride.step / legPolls;
        double bearing = Math.toDegrees(Math.atan2(lng - driver.lng, lat - driver.lat));
        driver.lat = ride.startLat + (lat - ride.startLat) * fraction;
        driver.lng = ride.startLng + (lng - ride.startLng) * fraction;
        if (toPickup && ride.step >= legPolls) ride.arrived = true;
        if (channels != null) {
            Map<String, Object> message = new LinkedHashMap<>();
            message.put("lat", driver.lat);
            message.put("lng", driver.lng);
            message.put("bearing", (bearing + 360) % 360);
            message.put("geohash", geohash(driver.lat, driver.lng));
            channels.publish(ride.id, gson.toJson(message));
        }
    }

    /** The ride ends at the destination: the driver is free again and the ride stands in the customer's history. */
    private void finish(DispatchRide ride) {
        ride.status = "FINISHED";
        ride.driver.rideId = null;
        HistoryEndpoints.StoredRide stored = new HistoryEndpoints.StoredRide(ride.token, ride.id, OffsetDateTime.now(ZoneOffset.UTC).toString(),
                ride.pickup, ride.destination, ride.fare, ride.payMethod, ride.driver.name, ride.driver.phone, ride.driver.plate);
        stored.pickupGeohash = geohash(ride.pickupLat, ride.pickupLng);
        stored.payMethodName = ride.payMethodName;
        stored.note = ride.note;
        if (ride.destination != null) stored.destinationGeohash = geohash(ride.destinationLat, ride.destinationLng);
        history.rides.add(stored);
    }

    private static Map<String, Object> car(FleetDriver driver) {
        Map<String, Object> car = new LinkedHashMap<>();
        car.put("brand", driver.brand);
        car.put("model", driver.model);
        car.put("color", driver.color);
        car.put("year", driver.year);
        car.put("license_plate", driver.plate);
        return car;
    }

    /** Standard base-32 geohash of a point (12 characters). */
    static String geohash(double lat, double lng) {
        String base32 = "0123456789bcdefghjkmnpqrstuvwxyz";
        double[] lats = {-90, 90}, lngs = {-180, 180};
        StringBuilder hash = new StringBuilder();
        boolean even = true;
        int bit = 0, ch = 0;
        while (hash.length() < 12) {
            double[] range = even ? lngs : lats;
            double value = even ? lng : lat, mid = (range[0] + range[1]) / 2;
            if (value >= mid) { ch = (ch << 1) | 1; range[0] = mid; } else { ch <<= 1; range[1] = mid; }
            even = !even;
            if (++bit == 5) { hash.append(base32.charAt(ch)); bit = 0; ch = 0; }
        }
        return hash.toString();
    }
}
