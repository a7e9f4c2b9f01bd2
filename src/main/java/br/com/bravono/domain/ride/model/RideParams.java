/*
 * Defines request parameter keys and a builder that fills a single HashMap with them for a ride
 * request; Request.buildParams is the caller shown here. Each with method writes one or more keys
 * and returns the builder for chaining. Some skip their write when the input is null or an invalid
 * position. Text fields pass through as given, tip, fare and coordinate numbers become strings,
 * and the two surge multipliers stay as boxed doubles. build returns the live map rather than a
 * copy, so calling with methods afterwards changes the map already handed out.
 */
package br.com.bravono.domain.ride.model;

import br.com.bravono.domain.location.model.Position;
import br.com.bravono.extension.GeoExtensions;
import br.com.bravono.infrastructure.service.utils.helpers.JsonParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RideParams {

    /**
     * Public keys that ParamsBuilder itself never writes; its methods set only the private keys
     * below.
     */
    public static final String LANGUAGE = "language";
    public static final String ADVERTISING = "advertising_id";
    public static final String AMPLITUDE_SESSION_ID = "amplitude_session_id";
    public static final String GCM_ID = "gcm_id";

    private static final String DRIVER = "driver_id";
    private static final String SURGE_MULTIPLIER = "surge_multiplier";
    private static final String PAYMENT_METHOD = "payment_method";
    private static final String TIP = "tip";
    private static final String CREDIT_CARD = "card_id";
    private static final String FARE_ESTIMATE = "fare_estimate";
    private static final String FARE_ESTIMATE_MAX_FARE = "max_fare";
    private static final String FARE_ESTIMATE_MIN_FARE = "min_fare";
    /**
     * Bracketed names group destination and pickup fields as destination[...] and address[...]
     * entries inside the flat map.
     */
    private static final String DESTINATION_STREET = "destination[street]";
    private static final String DESTINATION_NUMBER = "destination[number]";
    private static final String DESTINATION_CITY = "destination[city]";
    private static final String DESTINATION_COUNTRY = "destination[country]";
    private static final String DESTINATION_REFERENCE = "destination[reference]";
    private static final String DESTINATION_NEIGHBORHOOD = "destination[neighborhood]";
    private static final String DESTINATION_LAT = "destination[lat]";
    private static final String DESTINATION_LNG = "destination[lng]";
    private static final String ADDRESS_STREET = "address[street]";
    private static final String ADDRESS_NUMBER = "address[number]";
    private static final String ADDRESS_CITY = "address[city]";
    private static final String ADDRESS_COUNTRY = "address[country]";
    private static final String ADDRESS_REFERENCE = "address[reference]";
    private static final String ADDRESS_NEIGHBORHOOD = "address[neighborhood]";
    /**
     * The pickup position is sent only as a geohash, while destination and pin location send
     * latitude and longitude.
     */
    private static final String ADDRESS_GEOHASH = "geohash";
    private static final String SERVICE = "service";
    private static final String DISCOUNT = "discount";
    private static final String PROMOTION = "promotion_id";
    private static final String VOUCHER = "voucher_code";
    private static final String CORPORATE = "company_params";
    private static final String SURGE_MULTIPLIER_ID = "surge_multiplier_id";
    private static final String SURGE_MULTIPLIER_ON_FARE_ESTIMATE =
            "surge_multiplier_calculated_on_fare_estimate";
    private static final String PIN_LOCATION_LAT = "pin_location[lat]";
    private static final String PIN_LOCATION_LONG = "pin_location[long]";

    public static final class ParamsBuilder {
        /**
         * A HashMap keeps no key order and accepts null values, so null text fields are still
         * stored under their keys.
         */
        private Map<String, Object> mParams;

        public ParamsBuilder() {
            mParams = new HashMap<>();
        }

        public ParamsBuilder withDriverId(String driverId) {
            mParams.put(DRIVER, driverId);
            return this;
        }

        /**
         * Stored as a Double, unlike the tip and fare numbers, which become strings.
         */
        public ParamsBuilder withSurgeMultiplier(double surgeMultiplier) {
            mParams.put(SURGE_MULTIPLIER, surgeMultiplier);
            return this;
        }

        /**
         * Null is skipped; otherwise the type's toString is lowercased, so a type that prints as
         * REGULAR becomes "regular".
         */
        public ParamsBuilder withPaymentMethod(PaymentMethodType paymentMethod) {
            if (paymentMethod != null) {
                mParams.put(PAYMENT_METHOD, paymentMethod.toString().toLowerCase());
            }
            return this;
        }

        /**
         * Example: 5 is stored as "5".
         */
        public ParamsBuilder withTip(int tip) {
            mParams.put(TIP, String.valueOf(tip));
            return this;
        }

        public ParamsBuilder withCardId(String cardId) {
            mParams.put(CREDIT_CARD, cardId);
            return this;
        }

        /**
         * Example: 12.5, 15.0 and 10.0 become "12.5", "15.0" and "10.0"; whole values keep their
         * ".0".
         */
        public ParamsBuilder withFareEstimate(double fareEstimate, double maxFare,
                                              double minFare) {
            mParams.put(FARE_ESTIMATE, String.valueOf(fareEstimate));
            mParams.put(FARE_ESTIMATE_MAX_FARE, String.valueOf(maxFare));
            mParams.put(FARE_ESTIMATE_MIN_FARE, String.valueOf(minFare));
            return this;
        }

        /**
         * The six text fields are written even when null. Latitude and longitude are written only
         * when GeoExtensions.isValid accepts the position.
         */
        public ParamsBuilder withDestination(String street, String number, String city,
                                             String country, String reference,
                                             String neighborhood, Position destination) {
            mParams.put(DESTINATION_STREET, street);
            mParams.put(DESTINATION_NUMBER, number);
            mParams.put(DESTINATION_CITY, city);
            mParams.put(DESTINATION_COUNTRY, country);
            mParams.put(DESTINATION_REFERENCE, reference);
            mParams.put(DESTINATION_NEIGHBORHOOD, neighborhood);
            if (GeoExtensions.isValid(destination)) {
                mParams.put(DESTINATION_LAT, String.valueOf(destination.getLatitude()));
                mParams.put(DESTINATION_LNG, String.valueOf(destination.getLongitude()));
            }
            return this;
        }

        /**
         * Checks for null first, then validity; a null or invalid pin adds nothing.
         */
        public ParamsBuilder withPinLocation(Position pinLocation) {
            if (pinLocation != null && GeoExtensions.isValid(pinLocation)) {
                mParams.put(PIN_LOCATION_LAT, String.valueOf(pinLocation.getLatitude()));
                mParams.put(PIN_LOCATION_LONG, String.valueOf(pinLocation.getLongitude()));
            }
            return this;
        }

        /**
         * position must be non-null, because its geohash is read without a check.
         */
        public ParamsBuilder withAddress(String street, String number, String city,
                                         String country, String reference,
                                         String neighborhood, Position position) {
            mParams.put(ADDRESS_STREET, street);
            mParams.put(ADDRESS_NUMBER, number);
            mParams.put(ADDRESS_CITY, city);
            mParams.put(ADDRESS_COUNTRY, country);
            mParams.put(ADDRESS_REFERENCE, reference);
            mParams.put(ADDRESS_NEIGHBORHOOD, neighborhood);
            mParams.put(ADDRESS_GEOHASH, position.getGeohash());
            return this;
        }

        /**
         * A null name is skipped; any other name is lowercased.
         */
        public ParamsBuilder withService(String service) {
            if (service != null) {
                mParams.put(SERVICE, service.toLowerCase());
            }
            return this;
        }

        public ParamsBuilder withDiscount(String value) {
            mParams.put(DISCOUNT, value);
            return this;
        }

        public ParamsBuilder withPromotionId(String param) {
            mParams.put(PROMOTION, param);
            return this;
        }

        public ParamsBuilder withVoucherCode(String param) {
            mParams.put(VOUCHER, param);
            return this;
        }

        // Corporate fields are sent as a single JSON string
        public ParamsBuilder withCorporateParams(CorporateForm corporateForm) {
            // corporateForm must be non-null; Request calls this only when a form exists.
            String jsonParams = JsonParser.toJson(corporateForm.getFields());
            mParams.put(CORPORATE, jsonParams);
            return this;
        }

        /**
         * Each option becomes its own top-level key. When two options share a key, the later value
         * remains, and a key equal to a fixed key replaces that entry.
         */
        public ParamsBuilder withOptions(List<Option> options) {
            for (int i = 0; i < options.size(); i++) {
                Option option = options.get(i);
                mParams.put(option.getKey(), option.getValue());
            }
            return this;
        }

        public ParamsBuilder withSurgeMultiplierOnFareEstimate(double surgeMultiplier) {
            mParams.put(SURGE_MULTIPLIER_ON_FARE_ESTIMATE, surgeMultiplier);
            return this;
        }

        public ParamsBuilder withSurgeMultiplierId(String id) {
            mParams.put(SURGE_MULTIPLIER_ID, id);
            return this;
        }

        public Map<String, Object> build() {
            return mParams;
        }
    }
}
