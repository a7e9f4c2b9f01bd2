// Part of the replacement server (see ReplacementServer): the customers it knows and their sessions (log in,
// sign up), answered from what it holds; a customer's session is its token, sent back in the header X-ET.
package replacement.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class AccountEndpoints {

    /** The customers the server knows, by e-mail: each field as the app's forms name it, plus id, token and PIN. */
    public final Map<String, Map<String, String>> customers = new ConcurrentHashMap<>();
    /** The company whose employees (by e-mail domain) are corporate customers. */
    public final Company company = new Company();
    private final Random random = new Random();

    /** Registers a customer as a finished sign-up would; returns its record. */
    public Map<String, String> addCustomer(String name, String email, String phone, String password) {
        Map<String, String> customer = new HashMap<>();
        customer.put("id", UUID.randomUUID().toString());
        customer.put("name", name);
        customer.put("email", email);
        customer.put("phone", phone);
        customer.put("password", password);
        customer.put("token", UUID.randomUUID().toString());
        customer.put("pin", String.format("%03d", random.nextInt(1000)));
        customers.put(email.toLowerCase(), customer);
        return customer;
    }

    private Map<String, String> customerByToken(HttpExchange exchange) {
        return customerByToken(exchange.getRequestHeaders().getFirst("X-ET"));
    }

    /** The customer whose session the token is, or null. */
    Map<String, String> customerByToken(String token) {
        for (Map<String, String> customer : customers.values()) {
            if (token != null && token.equals(customer.get("token"))) return customer;
        }
        return null;
    }

    boolean handle(HttpExchange exchange, String method, String path) throws IOException {
        if ("POST".equals(method) && path.equals("/customer/login")) {
            login(exchange, ReplacementServer.form(exchange));
        } else if ("POST".equals(method) && path.equals("/customer")) {
            signUp(exchange, ReplacementServer.form(exchange));
        } else if ("PUT".equals(method) && path.equals("/customer") && inPreSignUp(exchange) != null) {
            completeProfile(exchange, inPreSignUp(exchange), ReplacementServer.form(exchange));
        } else if ("GET".equals(method) && path.equals("/me")) {
            facebookProfile(exchange);
        } else if ("POST".equals(method) && path.equals("/customer/login/facebook")) {
            loginWithFacebook(exchange, ReplacementServer.form(exchange));
        } else if ("POST".equals(method) && path.equals("/customer/yaxi-sync")) {
            syncYaxiUser(exchange, ReplacementServer.form(exchange));
        } else if ("POST".equals(method) && path.equals("/customer/forgot-password")) {
            forgotPassword(exchange, ReplacementServer.form(exchange));
        } else {
            return false;
        }
        return true;
    }

    /** POST /customer/login (email, password): the customer's session, or 401 with the reason. */
    private void login(HttpExchange exchange, Map<String, String> form) throws IOException {
        String email = form.getOrDefault("email", "").toLowerCase();
        Map<String, String> customer = customers.get(email);
        if (customer == null || !customer.get("password").equals(form.get("password"))) {
            ReplacementServer.send(exchange, 401, error("Invalid e-mail or password."));
            return;
        }
        customer.put("token", UUID.randomUUID().toString());
        ReplacementServer.send(exchange, 200, "{\"customer\":" + profileJson(customer) + ",\"session_token\":" + quote(customer.get("token"))
                + ",\"customer_id\":" + quote(customer.get("id")) + ",\"is_pre_sign_up\":" + preSignUp(customer) + "}");
    }

    /**
     * POST /customer (sign-up form): the new customer (the phone kept as + and digits, a PIN of three digits drawn) and
     * its session; 400 when the e-mail is taken or a field is missing.
     */
    private void signUp(HttpExchange exchange, Map<String, String> form) throws IOException {
        String first = first(form, "firstName", "first_name"), last = first(form, "lastName", "last_name");
        String email = first(form, "email"), password = first(form, "password"), phone = first(form, "phone").replaceAll("[^+\\d]", "");
        if (first.isEmpty() || email.isEmpty() || password.isEmpty() || phone.isEmpty()) {
            ReplacementServer.send(exchange, 400, error("Missing or invalid parameter."));
        } else if (customers.containsKey(email.toLowerCase())) {
            ReplacementServer.send(exchange, 400, error("User already exists."));
        } else {
            Map<String, String> customer = addCustomer((first + " " + last).trim(), email, phone, password);
            ReplacementServer.send(exchange, 200, "{\"customer\":" + profileJson(customer) + "}");
        }
    }

    /** A customer whose sign-up began elsewhere (Facebook, an import) still lacks a phone or a password. */
    private static boolean preSignUp(Map<String, String> customer) {
        return isEmpty(customer.get("phone")) || isEmpty(customer.get("password"));
    }

    private Map<String, String> inPreSignUp(HttpExchange exchange) {
        Map<String, String> customer = customerByToken(exchange);
        return customer != null && preSignUp(customer) ? customer : null;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * PUT /customer of a customer still in pre-sign-up (form: phone, phone_ddi, phone_number, country_code, password):
     * the profile takes the phone and password sent; 400 while either is still missing. Other customers' profile
     * changes belong to the profile endpoints.
     */
    private void completeProfile(HttpExchange exchange, Map<String, String> customer, Map<String, String> form) throws IOException {
        String phone = first(form, "phone"), password = first(form, "password");
        if ((phone.isEmpty() && isEmpty(customer.get("phone"))) || (password.isEmpty() && isEmpty(customer.get("password")))) {
            ReplacementServer.send(exchange, 400, error("Missing or invalid parameter."));
            return;
        }
        if (!phone.isEmpty()) customer.put("phone", phone);
        if (!password.isEmpty()) customer.put("password", password);
        ReplacementServer.send(exchange, 200, profileJson(customer));
    }

    /**
     * Stand-in for Facebook's sign-in service, which can't be reached from here: its users by access token (id, name,
     * email), answered at GET /me as the Graph API answers (the app's setting facebook.graph.url points here).
     */
    public final Map<String, Map<String, String>> facebookUsers = new ConcurrentHashMap<>();

    /** GET /me?fields=...&access_token=T: the Facebook user's profile; 400 for a token Facebook never gave. */
    private void facebookProfile(HttpExchange exchange) throws IOException {
        String query = String.valueOf(exchange.getRequestURI().getQuery());
        String token = query.replaceAll(".*(?:^|&)access_token=([^&]*).*", "$1");
        Map<String, String> user = facebookUsers.get(token);
        if (user == null) {
            ReplacementServer.send(exchange, 400, error("Invalid OAuth access token."));
            return;
        }
        ReplacementServer.send(exchange, 200, "{\"id\":" + quote(user.get("id")) + ",\"name\":" + quote(user.get("name"))
                + ",\"email\":" + quote(user.get("email")) + "}");
    }

    /**
     * POST /customer/login/facebook (access_token): the session of the customer with the Facebook user's e-mail, a new
     * one (without phone and password: pre-sign-up) the first time; 401 for a token Facebook never gave.
     */
    private void loginWithFacebook(HttpExchange exchange, Map<String, String> form) throws IOException {
        Map<String, String> user = facebookUsers.get(first(form, "access_token"));
        if (user == null) {
            ReplacementServer.send(exchange, 401, error("Invalid Facebook session."));
            return;
        }
        Map<String, String> customer = customers.get(user.get("email").toLowerCase());
        if (customer == null) customer = addCustomer(user.get("name"), user.get("email"), "", "");
        customer.put("token", UUID.randomUUID().toString());
        ReplacementServer.send(exchange, 200, "{\"customer\":" + profileJson(customer) + ",\"session_token\":" + quote(customer.get("token"))
                + ",\"customer_id\":" + quote(customer.get("id")) + ",\"is_pre_sign_up\":" + preSignUp(customer) + "}");
    }

    /** The users of the former Yaxi app the server can import, by e-mail: name, email, phone, password. */
    public final Map<String, Map<String, String>> yaxiUsers = new ConcurrentHashMap<>();

    /**
     * POST /customer/yaxi-sync (email, password): the former app's user becomes a customer (once) and gets its
     * session; 404 when no former user has that e-mail and password.
     */
    private void syncYaxiUser(HttpExchange exchange, Map<String, String> form) throws IOException {
        String email = first(form, "email").toLowerCase();
        Map<String, String> user = yaxiUsers.get(email);
        if (user == null || !user.get("password").equals(form.get("password"))) {
            ReplacementServer.send(exchange, 404, error("Customer not found."));
            return;
        }
        Map<String, String> customer = customers.get(email);
        if (customer == null) customer = addCustomer(user.get("name"), email, user.get("phone"), user.get("password"));
        ReplacementServer.send(exchange, 200, "{\"customer\":" + profileJson(customer) + "}");
    }

    /** The e-mails a password-recovery message was sent to, in order. */
    public final List<String> recoveryMails = new CopyOnWriteArrayList<>();

    /** POST /customer/forgot-password (email): a recovery message for a known customer; 400 not an e-mail, 404 unknown. */
    private void forgotPassword(HttpExchange exchange, Map<String, String> form) throws IOException {
        String email = first(form, "email").toLowerCase();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            ReplacementServer.send(exchange, 400, error("Invalid e-mail."));
        } else if (!customers.containsKey(email)) {
            ReplacementServer.send(exchange, 404, error("E-mail not found."));
        } else {
            recoveryMails.add(email);
            ReplacementServer.send(exchange, 200, "{}");
        }
    }

    private String profileJson(Map<String, String> customer) {
        return "{\"id\":" + quote(customer.get("id")) + ",\"name\":" + quote(customer.get("name"))
                + ",\"email\":" + quote(customer.get("email")) + ",\"phone\":" + quote(customer.get("phone"))
                + ",\"phone_ddi\":" + quote(customer.get("phone_ddi")) + ",\"phone_number\":" + quote(customer.get("phone_number"))
                + ",\"country\":" + quote(customer.get("country_code")) + ",\"is_corp\":" + company.employs(customer)
                + ",\"token\":" + quote(customer.get("token")) + ",\"session_token\":" + quote(customer.get("token"))
                + ",\"pin\":" + quote(customer.getOrDefault("pin", "")) + "}";
    }

    private static String first(Map<String, String> form, String... names) {
        for (String name : names) {
            if (form.get(name) != null) return form.get(name).trim();
        }
        return "";
    }

    static String error(String description) {
        return "{\"error\":{\"description\":" + quote(description) + "}}";
    }

    static String quote(String value) {
        if (value == null) return "null";
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
