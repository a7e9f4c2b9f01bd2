/*
 * Turns each app event into one line of the Crashlytics log. Every public method names its event
 * and builds its attributes as name/value pairs with attributes(). It then hands both to send(),
 * which writes the event name followed by the map. Ride requests and cancellations share
 * rideAttributes, so both carry the same eight attributes in the same order.
 */
package br.com.bravono.infrastructure.service.analytics;

import com.crashlytics.android.Crashlytics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Custom events of the app's own funnel (sign in, favourite addresses, ride requests and
 * cancellations, safety features), each with its attributes, sent to the analytics log.
 */
public class FavoriteAddressAnalytics {

    /**
     * Holds only static methods, so no instance is ever made.
     */
    private FavoriteAddressAnalytics() {
    }

    public static void track(String location, String rideId) {
        // A null location or rideId is kept as a null value and prints as null in the log line.
        send("Favorite Address Used", attributes("location", location, "ride_id", rideId));
    }

    public static void trackHomeFavorite() {
        // Home and work saves share one event name and differ only in the category attribute; the
        // line reads event Favorite Address Saved {category=home}.
        send("Favorite Address Saved", attributes("category", "home"));
    }

    public static void trackWorkFavorite() {
        send("Favorite Address Saved", attributes("category", "work"));
    }

    public static void trackRideRequest(boolean hasDestination, String paymentMethod, boolean hasVoucher,
                                        String service, String price, String rideId, boolean withCharge,
                                        boolean hasDriver) {
        send("Ride Requested", rideAttributes(hasDestination, paymentMethod, hasVoucher, service, price,
                rideId, withCharge, hasDriver));
    }

    public static void trackCancel(boolean hasDestination, String paymentMethod, boolean hasVoucher,
                                   String service, String price, String rideId, boolean withCharge,
                                   boolean hasDriver) {
        send("Ride Cancelled", rideAttributes(hasDestination, paymentMethod, hasVoucher, service, price,
                rideId, withCharge, hasDriver));
    }

    public static void trackShareMyRide() {
        // With no pairs the map is empty, so the line ends in {}.
        send("Share My Ride", attributes());
    }

    public static void trackPanicDialogOpened() {
        send("Panic Dialog Opened", attributes());
    }

    public static void trackPanicConfirmed() {
        send("Panic Confirmed", attributes());
    }

    public static void trackForgotPassword() {
        send("Forgot Password", attributes());
    }

    public static void trackFacebookLogin(boolean success) {
        // The boolean goes in as the text true or false, as every boolean attribute here does.
        send("Facebook Login", attributes("success", String.valueOf(success)));
    }

    public static void trackFacebookCancel() {
        send("Facebook Login Cancelled", attributes());
    }

    public static void trackSignInSuccess() {
        send("Sign In Success", attributes());
    }

    private static Map<String, String> rideAttributes(boolean hasDestination, String paymentMethod,
                                                      boolean hasVoucher, String service, String price,
                                                      String rideId, boolean withCharge, boolean hasDriver) {
        // Booleans become text because the map holds only strings; the order of the pairs here is
        // the order they print in.
        return attributes("has_destination", String.valueOf(hasDestination),
                "payment_method", paymentMethod,
                "has_voucher", String.valueOf(hasVoucher),
                "service", service,
                "price", price,
                "ride_id", rideId,
                "with_charge", String.valueOf(withCharge),
                "has_driver", String.valueOf(hasDriver));
    }

    // Pairs of name and value, in order
    private static Map<String, String> attributes(String... namesAndValues) {
        // LinkedHashMap keeps insertion order, so the attributes print as passed; a repeated name
        // keeps its first position but takes the later value.
        Map<String, String> attributes = new LinkedHashMap<>();
        // Steps two at a time; with an odd count the last name has no value and is dropped, so
        // three arguments give one pair.
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            attributes.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        return attributes;
    }

    private static void send(String event, Map<String, String> attributes) {
        // Map.toString renders the attributes as {name=value, ...}, so a request logs as event
        // Ride Requested {has_destination=true, ...}.
        Crashlytics.log("event " + event + " " + attributes);
    }
}
