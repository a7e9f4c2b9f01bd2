// Part of the replacement server (see ReplacementServer): calling a ride. The services of the area with their
// rates, the fares it computes from the trip's distance, the drivers it places near the first point it is asked
// about, the customers' vouchers, and the rides it is asked for (kept in `rides`, see ride(id)).
package replacement.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class RideRequestEndpoints {

    /** A service (car category) and its rates: fare = max(minimum, base + perKm * km) * surge. */
    public static class ServiceRate {
        public final String param, description;
        public final double base, perKm, minimum;
        public volatile boolean enabled = true, destinationRequired;
        public volatile double surge = 1.0;
        /** A note the rider reads once before the service's first ride (a filter service), or null. */
        public volatile String warning;

        public ServiceRate(String param, String description, double base, double perKm, double minimum) {
            this.param = param; this.description = description; this.base = base; this.perKm = perKm; this.minimum = minimum;
        }

        public double fare(double km) {
            return Math.round(Math.max(minimum, base + perKm * km) * surge * 100) / 100.0;
        }
    }

    /** A driver on the map, in a car of one service. */
    public static class PlacedDriver {
        public final String id, name, service, brand, model, color, plate, phone;
        public final double lat, lng;

        public PlacedDriver(String id, String name, String service, String brand, String model, String color, String plate,
                            String phone, double lat, double lng) {
            this.id = id; this.name = name; this.service = service; this.brand = brand; this.model = model; this.color = color;
            this.plate = plate; this.phone = phone; this.lat = lat; this.lng = lng;
        }
    }

    /** Drivers farther than this from the pickup are not offered it. */
    public static final double DRIVER_RANGE_KM = 5;

    public final List<ServiceRate> services = new CopyOnWriteArrayList<>();
    public final List<PlacedDriver> drivers = new CopyOnWriteArrayList<>();
    /** Voucher code -> discount text; every customer may use them. */
    public final Map<String, String> vouchers = new ConcurrentHashMap<>();
    /** The rides requested, by id: the form the app sent, plus id, token, status, pin, created_at. */
    public final Map<String, Map<String, Object>> rides = new ConcurrentHashMap<>();

    private final AtomicInteger ids = new AtomicInteger();
    private final Gson gson = new Gson();
    /** The customers' cards, the served areas, and the dispatch that follows each ride it takes. */
    private final CardEndpoints cards;
    private final HomeEndpoints home;
    private final RideEndpoints dispatch;

    public RideRequestEndpoints(CardEndpoints cards, HomeEndpoints home, RideEndpoints dispatch) {
        this.cards = cards;
        this.home = home;
        this.dispatch = dispatch;
        services.add(new ServiceRate("economy", "Economy", 4.0, 1.5, 7.0));
        ServiceRate premium = new ServiceRate("premium", "Premium", 6.0, 2.5, 12.0);
        premium.destinationRequired = true;
        services.add(premium);
        vouchers.put("WELCOME10", "10%");
    }

    /** A ride the server holds, or null. */
    public Map<String, Object> ride(String id) {
        return rides.get(id);
    }

    /** Answers the request when it is one of these endpoints; false otherwise. */
    boolean handle(HttpExchange exchange, String method, String path) throws IOException {
        if ("GET".equals(method) && path.equals("/taxi-position/around-me")) {
            aroundMe(exchange);
        } else if ("GET".equals(method) && path.equals("/fare-estimate")) {
            fareEstimate(exchange);
        } else if ("GET".equals(method) && path.equals("/driver/nearby")) {
            nearbyDrivers(exchange);
        } else if ("GET".equals(method) && path.equals("/voucher/by-payment-method")) {
            ReplacementServer.send(exchange, 200, "[]");
        } else if ("GET".equals(method) && path.startsWith("/voucher/") && path.split("/").length == 5) {
            voucher(exchange, path.split("/"));
        } else if ("POST".equals(method) && path.equals("/ride-request/")) {
            requestRide(exchange);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Places three drivers of each enabled service within a kilometre of the point, once, the nearest about 110 m
     * away: inside the radius Home asks at its first zoom (17) on a small screen (about 209 m on 320x470 dp).
     */
    public synchronized void placeDriversNear(double lat, double lng) {
        if (!drivers.isEmpty()) return;
        String[] names = {"Bruno", "Carla", "Diego"}, brands = {"Fiat", "Chevrolet", "Volkswagen", "Toyota"};
        String[] colors = {"White", "Silver", "Black", "Red", "Blue"};
        for (ServiceRate service : services) {
            for (int i = 0; i < names.length; i++) {
                int n = drivers.size() + 1;
                drivers.add(new PlacedDriver("d" + n, names[i], service.param, brands[n % brands.length], service.description + " car",
                        colors[n % colors.length], "ABC-" + (1000 + n), "+55 11 97777-" + (1000 + n), lat + 0.001 * (i + 1), lng - 0.003 * i));
            }
        }
    }

    /**
     * GET /taxi-position/around-me (latitude, longitude, radius km): the services (paid in cash, by card, and by the
     * company for its employees) and the cars within the radius.
     */
    private void aroundMe(HttpExchange exchange) throws IOException {
        Map<String, String> query = ReplacementServer.params(exchange.getRequestURI().getRawQuery());
        double lat = Double.parseDouble(query.get("latitude")), lng = Double.parseDouble(query.get("longitude"));
        double radius = query.containsKey("radius") ? Double.parseDouble(query.get("radius")) : DRIVER_RANGE_KM;
        placeDriversNear(lat, lng);
        List<Map<String, String>> methods = paymentMethods(exchange.getRequestHeaders().getFirst("X-ET"));
        List<Map<String, Object>> filters = new ArrayList<>();
        for (ServiceRate service : services) {
            Map<String, Object> filter = new LinkedHashMap<>();
            filter.put("param", service.param);
            filter.put("description", service.description);
            filter.put("enabled", service.enabled);
            filter.put("disabled_warn", service.enabled ? null : service.description + " is not available now");
            filter.put("destination_required", service.destinationRequired);
            filter.put("warning", service.warning);
            filter.put("surge_multiplier", service.surge);
            PlacedDriver nearest = nearest(service.param, lat, lng);
            if (nearest != null) filter.put("eta", Math.max(1, Math.round(km(lat, lng, nearest.lat, nearest.lng) * 3)) + " min");
            filter.put("payment_methods", methods);
            filters.add(filter);
        }
        List<Map<String, Object>> cars = new ArrayList<>();
        for (PlacedDriver driver : drivers) {
            if (km(lat, lng, driver.lat, driver.lng) > radius) continue;
            Map<String, Object> car = new LinkedHashMap<>();
            car.put("driver_id", driver.id);
            car.put("service_filters", List.of(driver.service));
            car.put("positions", List.of(Map.of("location", Map.of("lat", driver.lat, "lng", driver.lng), "speed", 0, "bearing", 0)));
            cars.add(car);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("service_filters", filters);
        body.put("cars_around", cars);
        body.put("surge_multiplier_id", "surge-" + services.stream().mapToDouble(s -> s.surge).max().orElse(1));
        ReplacementServer.send(exchange, 200, gson.toJson(body));
    }

    /** The services' pay methods (method, translation) for the session: cash, card, and the company for its employees. */
    private List<Map<String, String>> paymentMethods(String token) {
        List<Map<String, String>> methods = new ArrayList<>(List.of(Map.of("method", "money", "translation", "Cash"),
                Map.of("method", "credit_card", "translation", "Card")));
        Company company = home.account.company;
        if (company.employs(home.account.customerByToken(token))) {
            methods.add(Map.of("method", "corporate", "translation", company.name));
        }
        return methods;
    }

    /** GET /fare-estimate (area, pickup_/destination_latitude/longitude): each enabled service's fare for the trip. */
    private void fareEstimate(HttpExchange exchange) throws IOException {
        Map<String, String> query = ReplacementServer.params(exchange.getRequestURI().getRawQuery());
        double km = km(Double.parseDouble(query.get("pickup_latitude")), Double.parseDouble(query.get("pickup_longitude")),
                Double.parseDouble(query.get("destination_latitude")), Double.parseDouble(query.get("destination_longitude")));
        List<Map<String, Object>> estimates = new ArrayList<>();
        for (ServiceRate service : services) {
            if (!service.enabled) continue;
            double fare = service.fare(km);
            Map<String, Object> estimate = new LinkedHashMap<>();
            estimate.put("service_type", service.param);
            estimate.put("fare_value", fare);
            estimate.put("min_fare", Math.floor(fare * 0.9));
            estimate.put("max_fare", Math.ceil(fare * 1.1));
            estimate.put("formula_detail", String.format(Locale.US, "%.2f + %.2f x %.1f km", service.base, service.perKm, km)
                    + (service.surge > 1 ? String.format(Locale.US, " x %.1f", service.surge) : ""));
            estimate.put("surge_multiplier", service.surge);
            estimate.put("surge_multiplier_calculated_on_fare_estimate", service.surge);
            estimates.add(estimate);
        }
        ReplacementServer.send(exchange, 200, gson.toJson(Map.of("estimate", estimates)));
    }

    /** GET /driver/nearby (latitude, longitude): the drivers within range, nearest first, with their distance. */
    private void nearbyDrivers(HttpExchange exchange) throws IOException {
        Map<String, String> query = ReplacementServer.params(exchange.getRequestURI().getRawQuery());
        double lat = Double.parseDouble(query.get("latitude")), lng = Double.parseDouble(query.get("longitude"));
        placeDriversNear(lat, lng);
        List<Map<String, Object>> list = new ArrayList<>();
        for (PlacedDriver driver : drivers) {
            double km = km(lat, lng, driver.lat, driver.lng);
            if (km > DRIVER_RANGE_KM) continue;
            Map<String, Object> profile = new LinkedHashMap<>();
            profile.put("driver_id", driver.id);
            profile.put("name", driver.name);
            profile.put("phone", driver.phone);
            profile.put("rating", 4.8f);
            profile.put("distance", Math.round(km * 1000) / 1000.0);
            profile.put("car", Map.of("model", driver.model, "license_plate", driver.plate, "brand", driver.brand, "color", driver.color,
                    "year", "2018", "service", driver.service));
            ServiceRate rate = rate(driver.service);
            List<Map<String, String>> methods = List.of(Map.of("method", "money", "translation", "Cash"));
            profile.put("service_filters", List.of(Map.of("param", driver.service, "description", rate.description,
                    "enabled", rate.enabled, "surge_multiplier", rate.surge, "payment_methods", methods)));
            profile.put("payment_methods", methods);
            list.add(profile);
        }
        list.sort((a, b) -> Double.compare((Double) a.get("distance"), (Double) b.get("distance")));
        ReplacementServer.send(exchange, 200, gson.toJson(Map.of("drivers_position", list)));
    }

    /** GET /voucher/{area}/{paymentMethod}/{code}: the voucher's discount, or 404 with a message. */
    private void voucher(HttpExchange exchange, String[] parts) throws IOException {
        String method = URLDecoder.decode(parts[3], "UTF-8"), code = URLDecoder.decode(parts[4], "UTF-8");
        String discount = vouchers.get(code.toUpperCase(Locale.US));
        if (discount == null) {
            ReplacementServer.send(exchange, 404, "{\"error\":{\"description\":\"Voucher does not exist\","
                    + "\"messages\":{\"message\":\"The code " + code.replace("\"", "") + " is not valid\"}}}");
            return;
        }
        List<Map<String, Object>> values = new ArrayList<>();
        values.add(Map.of("param", "money", "txt", "Cash"));
        values.add(Map.of("param", "credit_card", "txt", "Card"));
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("discount", discount);
        body.put("message", discount + " off your ride");
        body.put("service_filter", services.stream().map(s -> s.param).toArray());
        body.put("payment_methods", Map.of("name", "payment_method", "txt", "Payment", "type", "radio",
                "default", method.isEmpty() ? "money" : method, "values", values));
        ReplacementServer.send(exchange, 200, gson.toJson(body));
    }

    /**
     * POST /ride-request/ (the app's ride form): refused with 403 without a session, 404 for an unknown voucher,
     * 429 with a message when the pickup lies in no served area or no driver of the service is within range of it,
     * 402 when the card paying in the app (card_id) is one of the customer's cards marked "preauth_declined";
     * otherwise the ride is stored, waiting for the drivers (or for the chosen driver), handed to the dispatch
     * (RideEndpoints) under the same id (the chosen driver joining its fleet, kept for that ride), and its id, pin
     * and creation time returned.
     */
    private void requestRide(HttpExchange exchange) throws IOException {
        String token = exchange.getRequestHeaders().getFirst("X-ET");
        Map<String, String> form = ReplacementServer.form(exchange);
        if (token == null || token.isEmpty()) {
            ReplacementServer.send(exchange, 403, error("Invalid session"));
            return;
        }
        String voucher = form.get("voucher_code");
        String discount = voucher == null ? null : vouchers.get(voucher.toUpperCase(Locale.US));
        if (voucher != null && discount == null) {
            ReplacementServer.send(exchange, 404, error("Voucher does not exist"));
            return;
        }
        String geohash = form.get("geohash");
        double lat = Double.NaN, lng = Double.NaN;
        if (form.containsKey("pin_location[lat]")) {
            lat = Double.parseDouble(form.get("pin_location[lat]"));
            lng = Double.parseDouble(form.get("pin_location[long]"));
        } else if (geohash != null && !geohash.isEmpty()) {
            double[] point = decodeGeohash(geohash);
            lat = point[0];
            lng = point[1];
        }
        String pickupHash = Double.isNaN(lat) ? "" : RideEndpoints.geohash(lat, lng);
        if (Double.isNaN(lat) || home.areas.stream().noneMatch(area -> area.covers(pickupHash))) {
            ReplacementServer.send(exchange, 429, error("Invalid position: there is no service where you are."));
            return;
        }
        String cardId = form.get("card_id");
        if ("regular".equals(form.get("payment_method")) && cards.cards.getOrDefault(token, List.of()).stream()
                .anyMatch(card -> card.get("id").equals(cardId) && Boolean.TRUE.equals(card.get("preauth_declined")))) {
            ReplacementServer.send(exchange, 402, error("Pre-authorization failed"));
            return;
        }
        placeDriversNear(lat, lng);
        String service = form.getOrDefault("service", "");
        String driverId = form.get("driver_id");
        PlacedDriver nearest = nearest(service, lat, lng);
        if (driverId == null && (nearest == null || km(lat, lng, nearest.lat, nearest.lng) > DRIVER_RANGE_KM)) {
            ReplacementServer.send(exchange, 429, "{\"error\":{\"description\":\"No drivers available near you. Please try again in a few minutes.\","
                    + "\"messages\":{\"code\":\"9417\",\"msg\":\"No drivers available near you. Please try again in a few minutes.\"}}}");
            return;
        }
        String id = "r" + ids.incrementAndGet();
        Map<String, Object> ride = new LinkedHashMap<>(form);
        ride.put("id", id);
        ride.put("token", token);
        ride.put("status", driverId == null ? "WAITING_DRIVERS" : "WAITING_DRIVER_ACCEPT");
        ride.put("pin", String.format(Locale.US, "%04d", 1000 + ids.get()));
        ride.put("created_at", System.currentTimeMillis() / 1000);
        rides.put(id, ride);
        String destination = form.get("destination[street]");
        RideEndpoints.DispatchRide taken = new RideEndpoints.DispatchRide(token, id, service, form.get("address[street]"), lat, lng,
                destination, destination == null ? lat : Double.parseDouble(form.get("destination[lat]")),
                destination == null ? lng : Double.parseDouble(form.get("destination[lng]")));
        // paid as asked (under the name the services give that method), the fare worked out as the estimates are:
        // the service's rate over the trip, less the voucher's discount (a percentage, or an amount)
        taken.payMethod = form.get("payment_method");
        taken.payMethodName = paymentMethods(token).stream().filter(m -> m.get("method").equals(taken.payMethod))
                .map(m -> m.get("translation")).findFirst().orElse(taken.payMethod);
        taken.fare = rate(service).fare(km(lat, lng, taken.destinationLat, taken.destinationLng));
        if (discount != null) {
            double off = Double.parseDouble(discount.replace("%", ""));
            taken.fare = Math.round((discount.endsWith("%") ? taken.fare * (100 - off) / 100 : Math.max(0, taken.fare - off)) * 100) / 100.0;
            taken.note = voucher.toUpperCase(Locale.US) + ": " + discount + " off your ride";
        }
        dispatch.rides.put(id, taken);
        for (PlacedDriver chosen : drivers) {
            if (!chosen.id.equals(driverId)) continue;
            // the chosen driver joins the dispatch's fleet, kept for this ride
            RideEndpoints.FleetDriver taker = new RideEndpoints.FleetDriver(chosen.name, chosen.phone, chosen.brand, chosen.model, chosen.color,
                    chosen.plate, chosen.lat, chosen.lng);
            taker.rideId = id;
            dispatch.drivers.add(taker);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("ride_request_id", id);
        body.put("status", ride.get("status"));
        body.put("pin", ride.get("pin"));
        body.put("created_at", ride.get("created_at"));
        body.put("service", service);
        ReplacementServer.send(exchange, 200, gson.toJson(body));
    }

    private PlacedDriver nearest(String service, double lat, double lng) {
        PlacedDriver best = null;
        for (PlacedDriver driver : drivers) {
            if (driver.service.equalsIgnoreCase(service)
                    && (best == null || km(lat, lng, driver.lat, driver.lng) < km(lat, lng, best.lat, best.lng))) {
                best = driver;
            }
        }
        return best;
    }

    private ServiceRate rate(String param) {
        for (ServiceRate service : services) if (service.param.equalsIgnoreCase(param)) return service;
        return null;
    }

    private static String error(String description) {
        return "{\"error\":{\"description\":\"" + description + "\",\"messages\":{\"msg\":\"" + description + "\"}}}";
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The centre of a geohash cell. */
    static double[] decodeGeohash(String geohash) {
        String base32 = "0123456789bcdefghjkmnpqrstuvwxyz";
        double[] lat = {-90, 90}, lng = {-180, 180};
        boolean even = true;
        for (char c : geohash.toCharArray()) {
            int bits = base32.indexOf(c);
            for (int mask = 16; mask > 0; mask >>= 1) {
                double[] range = even ? lng : lat;
                double mid = (range[0] + range[1]) / 2;
                if ((bits & mask) != 0) range[0] = mid; else range[1] = mid;
                even = !even;
            }
        }
        return new double[] {(lat[0] + lat[1]) / 2, (lng[0] + lng[1]) / 2};
    }
}
