// Part of the replacement server (see ReplacementServer): the logged-in customer's profile, password and PIN, changed
// by what the app sends in the one store of customers (AccountEndpoints'), where the session header X-ET finds them.
package replacement.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class ProfileEndpoints {

    /** A ride in one of these states is over: the PIN may change again. */
    private static final Set<String> RIDE_OVER = Set.of("FINISHED", "CANCELED", "NO_DRIVERS_FOUND");

    private final AccountEndpoints account;
    private final RideEndpoints dispatch;
    private final Gson gson = new Gson();

    ProfileEndpoints(AccountEndpoints account, RideEndpoints dispatch) {
        this.account = account;
        this.dispatch = dispatch;
    }

    /** Answers the request when it is one of these endpoints; false otherwise. */
    boolean handle(HttpExchange exchange, String method, String path) throws IOException {
        if (!"PUT".equals(method) || !(path.equals("/customer") || path.equals("/customer/password") || path.equals("/customer/pin"))) {
            return false;
        }
        Map<String, String> profile = account.customerByToken(exchange.getRequestHeaders().getFirst("X-ET"));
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
     * customer takes the values (and is found by the new e-mail at log-in) and is answered.
     */
    private void update(HttpExchange exchange, Map<String, String> profile, Map<String, String> form) throws IOException {
        String email = form.get("email");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
                || account.customers.getOrDefault(email.toLowerCase(), profile) != profile) {
            error(exchange, 400, "Invalid e-mail");
            return;
        }
        if (!Objects.equals(form.get("phone"), profile.get("phone")) && !"true".equals(form.get("phone_verified"))) {
            error(exchange, 412, "Phone number not verified");
            return;
        }
        for (String field : new String[] {"name", "email", "phone", "phone_ddi", "phone_number", "country_code"}) {
            if (form.get(field) != null) profile.put(field, form.get(field));
        }
        account.customers.values().remove(profile);
        account.customers.put(email.toLowerCase(), profile);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("name", profile.get("name"));
        body.put("email", email);
        body.put("phone", profile.get("phone"));
        ReplacementServer.send(exchange, 200, gson.toJson(body));
    }

    /** PUT /customer/password (form: old_password, new_password): 400 when the current password is not the customer's. */
    private void password(HttpExchange exchange, Map<String, String> profile, Map<String, String> form) throws IOException {
        String newPassword = form.get("new_password");
        if (!Objects.equals(form.get("old_password"), profile.get("password")) || newPassword == null || newPassword.isEmpty()) {
            error(exchange, 400, "Invalid password");
            return;
        }
        profile.put("password", newPassword);
        ReplacementServer.send(exchange, 200, "{}");
    }

    /** PUT /customer/pin (form: pin): 412 while a ride of the session is not over, 400 for anything but three digits. */
    private void pin(HttpExchange exchange, Map<String, String> profile, Map<String, String> form) throws IOException {
        String pin = form.get("pin");
        if (dispatch.rides.values().stream().anyMatch(ride -> ride.token.equals(profile.get("token")) && !RIDE_OVER.contains(ride.status))) {
            error(exchange, 412, "The PIN can't change during a ride");
        } else if (pin == null || !pin.matches("\\d{3}")) {
            error(exchange, 400, "Invalid PIN");
        } else {
            profile.put("pin", pin);
            ReplacementServer.send(exchange, 200, "{\"pin\":\"" + pin + "\"}");
        }
    }

    private static void error(HttpExchange exchange, int status, String description) throws IOException {
        ReplacementServer.send(exchange, status, "{\"error\":{\"description\":\"" + description + "\"}}");
    }
}
