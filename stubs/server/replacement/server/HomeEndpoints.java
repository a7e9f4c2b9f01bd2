// Part of the replacement server (see ReplacementServer): what the home screen asks for. The service areas by
// geohash, the global configuration, each area's announcements, each customer's favourite addresses (known by
// the session header X-ET), and the locus host's reverse geocoding and place search over the places it holds.
package replacement.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Supplier;

public class HomeEndpoints {

    /**
     * A service area: the geohash prefixes it covers, the key its locus host accepts, the car options a ride may ask
     * for there (the request's "extra", each with its param and text), the card gateways it takes cards through,
     * its terms and privacy pages, the address its customers write to, and the card checkout's profile (null: none).
     */
    public static class Area {
        public final String code, name, country, currency, locusKey;
        public final List<String> geohashes;
        public final List<Map<String, String>> carOptions = new CopyOnWriteArrayList<>();
        public final List<Map<String, String>> gateways = new CopyOnWriteArrayList<>();
        public volatile String termsUrl, privacyUrl, contactEmail, checkoutProfile;

        public Area(String code, String name, String country, String currency, String locusKey, String... geohashes) {
            this.code = code; this.name = name; this.country = country; this.currency = currency;
            this.locusKey = locusKey; this.geohashes = Arrays.asList(geohashes);
        }

        boolean covers(String geohash) {
            return geohashes.stream().anyMatch(geohash::startsWith);
        }

        /** Offers a car option (param, as the request names it; text, as the app shows it). */
        public Area carOption(String param, String text) {
            carOptions.add(Map.of("param", param, "txt", text));
            return this;
        }

        /** Takes cards through the gateway. */
        public Area gateway(String id, String name) {
            gateways.add(Map.of("gateway_id", id, "gateway_name", name));
            return this;
        }

        /** Its terms and privacy pages and the address its customers write to. */
        public Area pages(String terms, String privacy, String contact) {
            termsUrl = terms; privacyUrl = privacy; contactEmail = contact;
            return this;
        }

        /** Offers the card checkout with the given profile. */
        public Area checkout(String profile) {
            checkoutProfile = profile;
            return this;
        }
    }

    /** A place the locus host knows: a named place ("Place") or a street address ("Address"). */
    public static class Place {
        public final String id, name, type, street, number, neighborhood, city, state;
        public final double latitude, longitude;

        public Place(String id, String name, String type, String street, String number, String neighborhood,
                     String city, String state, double latitude, double longitude) {
            this.id = id; this.name = name; this.type = type; this.street = street; this.number = number;
            this.neighborhood = neighborhood; this.city = city; this.state = state;
            this.latitude = latitude; this.longitude = longitude;
        }
    }

    /** Farthest a reverse-geocoded position may be from the place it is given, in metres. */
    static final double REVERSE_RADIUS_METERS = 1000;

    public final List<Area> areas = new CopyOnWriteArrayList<>(List.of(
            new Area("SAO", "São Paulo", "BR", "R$", "locus-sao", "6gyc", "6gyf")
                    .carOption("pet", "Pet friendly").carOption("trunk", "Large trunk").gateway("adyen-sao", "Adyen")
                    .pages("http://www.rides.example/br/sao/terms", "http://www.rides.example/br/sao/privacy", "sao@rides.example")
                    .checkout("passenger"),
            new Area("RIO", "Rio de Janeiro", "BR", "R$", "locus-rio", "75cm")
                    .carOption("pet", "Pet friendly").carOption("child_seat", "Child seat")
                    .pages("http://www.rides.example/br/rio/terms", "http://www.rides.example/br/rio/privacy", "rio@rides.example")));

    public final List<Place> places = new CopyOnWriteArrayList<>(List.of(
            new Place("p1", "MASP", "Place", "Avenida Paulista", "1578", "Bela Vista", "São Paulo", "SP", -23.5614, -46.6559),
            new Place("p2", "Rua Augusta, 1500", "Address", "Rua Augusta", "1500", "Consolação", "São Paulo", "SP", -23.5560, -46.6590),
            new Place("p3", "Parque Ibirapuera", "Place", "Avenida Pedro Álvares Cabral", "s/n", "Vila Mariana", "São Paulo", "SP", -23.5874, -46.6576),
            new Place("p4", "Estação da Luz", "Place", "Praça da Luz", "1", "Luz", "São Paulo", "SP", -23.5347, -46.6354),
            new Place("p5", "Aeroporto de Congonhas", "Place", "Avenida Washington Luís", "s/n", "Vila Congonhas", "São Paulo", "SP", -23.6273, -46.6566),
            new Place("p6", "Praia de Copacabana", "Place", "Avenida Atlântica", "1702", "Copacabana", "Rio de Janeiro", "RJ", -22.9711, -43.1822)));

    /** Each area's announcements (title, message, image_url), by area code. */
    public final Map<String, List<Map<String, String>>> announcements = new ConcurrentHashMap<>();

    /** Each session's favourite addresses, by session token; a favourite is the app's favourite JSON as a map. */
    public final Map<String, List<Map<String, Object>>> favorites = new ConcurrentHashMap<>();

    private final AtomicLong favoriteIds = new AtomicLong();
    private final Supplier<String> minimumVersion;
    /** The customers, with the company whose employees are corporate. */
    final AccountEndpoints account;
    private final Gson gson = new Gson();

    HomeEndpoints(Supplier<String> minimumVersion, AccountEndpoints account) {
        this.minimumVersion = minimumVersion;
        this.account = account;
    }

    /** Answers the request when it is one of these endpoints; false otherwise. */
    boolean handle(HttpExchange exchange, String method, String path) throws IOException {
        if ("GET".equals(method) && path.startsWith("/area/by-geohash/")) {
            area(exchange, path.substring("/area/by-geohash/".length()));
        } else if ("GET".equals(method) && path.equals("/config")) {
            config(exchange);
        } else if ("GET".equals(method) && path.equals("/announcement")) {
            String area = exchange.getRequestHeaders().getFirst("X-AREA");
            ReplacementServer.send(exchange, 200, gson.toJson(announcements.getOrDefault(area == null ? "" : area, List.of())));
        } else if ("POST".equals(method) && path.equals("/customer/favorite")) {
            saveFavorite(exchange, null);
        } else if (("PUT".equals(method) || "DELETE".equals(method)) && path.startsWith("/customer/favorite/")) {
            saveFavorite(exchange, path.substring("/customer/favorite/".length()));
        } else if ("GET".equals(method) && (path.equals("/reverse") || path.equals("/search") || path.startsWith("/place/"))) {
            locus(exchange, path);
        } else {
            return false;
        }
        return true;
    }

    /** GET /area/by-geohash/{geohash}: the area covering the geohash, its car options, gateways, pages and checkout; 404 where no area is served. */
    private void area(HttpExchange exchange, String geohash) throws IOException {
        Area area = areas.stream().filter(a -> a.covers(geohash)).findFirst().orElse(null);
        if (area == null) {
            ReplacementServer.send(exchange, 404, "{\"error\":{\"description\":\"No service in this area\"}}");
            return;
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("name", area.name);
        body.put("code", area.code);
        body.put("country", Map.of("acronym", area.country));
        body.put("csymbol", area.currency);
        body.put("geohashes", area.geohashes);
        body.put("easy_locus_key", area.locusKey);
        body.put("fare_estimate", true);
        body.put("payments", area.gateways);
        body.put("request_options", Map.of("extra", Map.of("name", "extra", "values", area.carOptions)));
        body.put("conditions_url", area.termsUrl);
        body.put("privacy_policy_url", area.privacyUrl);
        body.put("contact_url", area.contactEmail);
        body.put("visa_checkout_enabled", area.checkoutProfile != null);
        body.put("visa_checkout_profile", area.checkoutProfile);
        ReplacementServer.send(exchange, 200, gson.toJson(body));
    }

    /**
     * GET /config: the global settings (with the card-network checkout's key), and with a session the customer's
     * favourites; for an employee of the company, the customer marked corporate and the company's fields.
     */
    private void config(HttpExchange exchange) throws IOException {
        Map<String, Object> android = new LinkedHashMap<>();
        android.put("version", minimumVersion.get());
        android.put("mandatory_version", minimumVersion.get());
        android.put("mandatory", false);
        android.put("ban", List.of());
        Map<String, Object> settings = new LinkedHashMap<>();
        settings.put("last_version", Map.of("customer", Map.of("android", android)));
        settings.put("credit_cards_rules", List.of());
        settings.put("visa_checkout_key", "replacement-checkout-key");
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("settings", settings);
        String token = exchange.getRequestHeaders().getFirst("X-ET");
        if (token != null) {
            Map<String, Object> customer = new LinkedHashMap<>();
            customer.put("session_token", token);
            customer.put("favorites", favorites.getOrDefault(token, List.of()));
            boolean corporate = account.company.employs(account.customerByToken(token));
            customer.put("is_corp", corporate);
            if (corporate) body.put("company_params", account.company.params);
            body.put("customer", customer);
        }
        ReplacementServer.send(exchange, 200, gson.toJson(body));
    }

    /**
     * POST /customer/favorite adds a favourite; PUT /customer/favorite/{id} changes the fields it is sent;
     * DELETE /customer/favorite/{id} removes it. Each answers with the session's favourites: 403 without a
     * session, 404 for a favourite the session doesn't have, 400 for a new favourite without a position.
     */
    private void saveFavorite(HttpExchange exchange, String id) throws IOException {
        String token = exchange.getRequestHeaders().getFirst("X-ET");
        if (token == null) {
            ReplacementServer.send(exchange, 403, "{\"error\":{\"description\":\"No session\"}}");
            return;
        }
        List<Map<String, Object>> list = favorites.computeIfAbsent(token, t -> new CopyOnWriteArrayList<>());
        Map<String, String> form = "DELETE".equals(exchange.getRequestMethod()) ? Map.of() : ReplacementServer.form(exchange);
        Map<String, Object> favorite = list.stream().filter(f -> String.valueOf(f.get("id")).equals(id)).findFirst().orElse(null);
        if (id != null && favorite == null) {
            ReplacementServer.send(exchange, 404, "{\"error\":{\"description\":\"Favorite not found\"}}");
            return;
        }
        if ("DELETE".equals(exchange.getRequestMethod())) {
            list.remove(favorite);
        } else if (favorite == null) {
            if (isBlank(form.get("address[location[lat]]")) || isBlank(form.get("address[location[lng]]"))) {
                ReplacementServer.send(exchange, 400, "{\"error\":{\"description\":\"Missing position\"}}");
                return;
            }
            favorite = new LinkedHashMap<>();
            favorite.put("id", favoriteIds.incrementAndGet());
            favorite.put("address", new LinkedHashMap<String, Object>());
            apply(favorite, form);
            list.add(favorite);
        } else {
            apply(favorite, form);
        }
        ReplacementServer.send(exchange, 200, gson.toJson(list));
    }

    /** Copies the form's fields (name, type, category, geohash, address[...]) onto the favourite. */
    @SuppressWarnings("unchecked")
    private static void apply(Map<String, Object> favorite, Map<String, String> form) {
        Map<String, Object> address = (Map<String, Object>) favorite.get("address");
        for (Map.Entry<String, String> field : form.entrySet()) {
            String key = field.getKey(), value = field.getValue();
            if (key.equals("address[location[lat]]")) {
                address.put("latitude", Double.parseDouble(value));
            } else if (key.equals("address[location[lng]]")) {
                address.put("longitude", Double.parseDouble(value));
            } else if (key.startsWith("address[")) {
                address.put(key.substring("address[".length(), key.length() - 1), value);
            } else if (key.equals("geohash")) {
                address.put("geohash", value);
            } else {
                favorite.put(key, value);
            }
        }
    }

    /**
     * The locus host: GET /reverse?lat=&lng= the nearest place within REVERSE_RADIUS_METERS (none further away);
     * GET /search?q=[&lat=&lng=] the places whose name or street holds the query (accents and case aside),
     * nearest first; GET /place/{id} the place a search result links to.
     */
    private void locus(HttpExchange exchange, String path) throws IOException {
        Map<String, String> query = ReplacementServer.params(exchange.getRequestURI().getRawQuery());
        Double lat = query.containsKey("lat") ? Double.valueOf(query.get("lat")) : null;
        Double lng = query.containsKey("lng") ? Double.valueOf(query.get("lng")) : null;
        List<Place> found = new ArrayList<>();
        if (path.equals("/reverse")) {
            places.stream().filter(p -> distance(p, lat, lng) <= REVERSE_RADIUS_METERS)
                    .min(Comparator.comparingDouble(p -> distance(p, lat, lng))).ifPresent(found::add);
        } else if (path.equals("/search")) {
            String words = plain(query.getOrDefault("q", ""));
            for (Place place : places) {
                if (!words.isEmpty() && (plain(place.name).contains(words) || plain(place.street).contains(words))) found.add(place);
            }
            if (lat != null && lng != null) found.sort(Comparator.comparingDouble(p -> distance(p, lat, lng)));
        } else {
            String id = path.substring("/place/".length());
            places.stream().filter(p -> p.id.equals(id)).findFirst().ifPresent(found::add);
            if (found.isEmpty()) {
                ReplacementServer.send(exchange, 404, "[]");
                return;
            }
        }
        List<Map<String, Object>> body = new ArrayList<>();
        for (Place place : found) body.add(locusPlace(place, lat, lng));
        ReplacementServer.send(exchange, 200, gson.toJson(body));
    }

    private static Map<String, Object> locusPlace(Place place, Double lat, Double lng) {
        Map<String, Object> address = new LinkedHashMap<>();
        address.put("Street", place.street);
        address.put("Number", place.number);
        address.put("Neighborhood", place.neighborhood);
        address.put("City", place.city);
        address.put("State", place.state);
        address.put("Country", "Brasil");
        address.put("CountryCode", "BR");
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("Name", place.name);
        json.put("Description", place.street + ", " + place.number + " - " + place.neighborhood + ", " + place.city);
        json.put("Address", address);
        json.put("Location", Map.of("Latitude", place.latitude, "Longitude", place.longitude));
        json.put("Distance", lat == null || lng == null ? 0 : Math.round(distance(place, lat, lng)));
        json.put("Type", place.type);
        json.put("Link", "/place/" + place.id);
        return json;
    }

    /** Great-circle distance in metres; unknown positions are infinitely far. */
    static double distance(Place place, Double lat, Double lng) {
        if (lat == null || lng == null) return Double.MAX_VALUE;
        double dLat = Math.toRadians(place.latitude - lat), dLng = Math.toRadians(place.longitude - lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat))
                * Math.cos(Math.toRadians(place.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6_371_000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static String plain(String text) {
        return Normalizer.normalize(text == null ? "" : text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase().trim();
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
