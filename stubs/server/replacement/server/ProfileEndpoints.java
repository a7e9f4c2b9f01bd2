// Part of the replacement server (see ReplacementServer): the logged-in customer's profile, password and PIN,
// kept for each session (known by the session header X-ET) and changed by what the app sends.
package replacement.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class ProfileEndpoints {

    /** A customer as the server holds it. */
    public static class Profile {
        public volatile String name, email, phone, phoneDdi, phoneNumber, countryCode, password, pin;
        /** A PIN can't change while the customer has a ride in progress. */
        public volatile boolean rideInProgress;

        public Profile(String name, String email, String phone, String password, String pin) {
            this.name = name; this.email = email; this.phone = phone; this.password = password; this.pin = pin;
        }
    }

    /** The customers, by session token. */
    public final Map<String, Profile> profiles = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();

    /** Answers the request when it is one of these endpoints; false otherwise. */
    boolean handle(HttpExchange exchange, String method, String path) throws IOException {
        if (!"PUT".equals(method) || !(path.equals("/customer") || path.equals("/customer/password") || path.equals("/customer/pin"))) {
            return false;
        }
        Profile profile = profiles.get(String.valueOf(exchange.getRequestHeaders().getFirst("X-ET")));
        Map<String, String> form = ReplacementServer.form(exchange);
        if (profile == null) {
            error(exchange, 403, "Invalid session");
        } else if (path.equals("/customer")) {
            update(exchange, profile, form);
        } else if (path.equals("/customer/password")) {
            password(exchange, profile, form);
        } else {
            pin(exchange, profile, form);
        }
        return true;
    }

    /**
     * PUT /customer (form: name, email, phone, phone_ddi, phone_number, country_code, phone_verified): 400 for an
     * e-mail that is not one or is another customer's, 412 for a new phone number not verified yet; otherwise the
     * profile takes the values and is answered.
     */
    private void update(HttpExchange exchange, Profile profile, Map<String, String> form) throws IOException {
        String email = form.get("email");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
                || profiles.values().stream().anyMatch(p -> p != profile && email.equalsIgnoreCase(p.email))) {
            error(exchange, 400, "Invalid e-mail");
            return;
        }
        if (!Objects.equals(form.get("phone"), profile.phone) && !"true".equals(form.get("phone_verified"))) {
            error(exchange, 412, "Phone number not verified");
            return;
        }
        profile.name = form.get("name");
        profile.email = email;
        profile.phone = form.get("phone");
        profile.phoneDdi = form.get("phone_ddi");
        profile.phoneNumber = form.get("phone_number");
        profile.countryCode = form.get("country_code");
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("name", profile.name);
        body.put("email", profile.email);
        body.put("phone", profile.phone);
        ReplacementServer.send(exchange, 200, gson.toJson(body));
    }

    /** PUT /customer/password (form: old_password, new_password): 400 when the current password is not the customer's. */
    private void password(HttpExchange exchange, Profile profile, Map<String, String> form) throws IOException {
        String newPassword = form.get("new_password");
        if (!Objects.equals(form.get("old_password"), profile.password) || newPassword == null || newPassword.isEmpty()) {
            error(exchange, 400, "Invalid password");
            return;
        }
        profile.password = newPassword;
        ReplacementServer.send(exchange, 200, "{}");
    }

    /** PUT /customer/pin (form: pin): 412 while a ride is in progress, 400 for anything but three digits. */
    private void pin(HttpExchange exchange, Profile profile, Map<String, String> form) throws IOException {
        String pin = form.get("pin");
        if (profile.rideInProgress) {
            error(exchange, 412, "The PIN can't change during a ride");
        } else if (pin == null || !pin.matches("\\d{3}")) {
            error(exchange, 400, "Invalid PIN");
        } else {
            profile.pin = pin;
            ReplacementServer.send(exchange, 200, "{\"pin\":\"" + pin + "\"}");
        }
    }

    private static void error(HttpExchange exchange, int status, String description) throws IOException {
        ReplacementServer.send(exchange, status, "{\"error\":{\"description\":\"" + description + "\"}}");
    }
}
