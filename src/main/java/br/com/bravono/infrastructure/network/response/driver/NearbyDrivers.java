/*
 * Maps the nearby-drivers response: ServiceOption entries describing each service, CarAround
 * entries with each driver's recent positions, A/B test names, a default service filter and a
 * surge multiplier ID. Each position holds a GeoPoint plus speed and bearing. Service options can
 * carry pickup and destination addresses, payment methods and extra filters, and Gson fills every
 * field by its SerializedName key.
 */
package br.com.bravono.infrastructure.network.response.driver;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Nearby drivers response with available vehicles and their positions.
 */
public class NearbyDrivers {

    @SerializedName("service_filters")
    public List<ServiceOption> serviceFilters;

    @SerializedName("cars_around")
    public List<CarAround> carsAround;

    @SerializedName("ab_tests")
    public List<String> abTests;

    /**
     * Kept as a plain string; the class does not check it against the param values in
     * serviceFilters.
     */
    @SerializedName("service_filter_default")
    public String serviceFilterDefault;

    @SerializedName("surge_multiplier_id")
    public String surgeMultiplierId;

    public static class PaymentMethodInfo {

        @SerializedName("method")
        public String method;

        @SerializedName("translation")
        public String translation;
    }

    public static class GeoPoint {

        /**
         * Missing coordinates read as 0.0, which is a valid point, so an absent value cannot be
         * told from a real zero.
         */
        @SerializedName("lat")
        public double lat;

        @SerializedName("lng")
        public double lng;
    }

    public static class DriverPosition {

        @SerializedName("location")
        public GeoPoint location;

        @SerializedName("speed")
        public float speed;

        /**
         * An int, so a JSON value with a fraction such as 90.5 fails Gson parsing, while 90 or
         * 90.0 reads as 90.
         */
        @SerializedName("bearing")
        public int bearing;
    }

    public static class CarAround {

        @SerializedName("driver_id")
        public String driverId;

        @SerializedName("positions")
        public List<DriverPosition> positions;

        /**
         * Plain strings rather than ServiceOption objects; nothing here links them to
         * serviceFilters.
         */
        @SerializedName("service_filters")
        public List<String> serviceFilters;
    }

    public static class ExtraFilter {

        @SerializedName("name")
        public String name;

        @SerializedName("param")
        public String param;

        /**
         * Defaults to false when the key is missing.
         */
        @SerializedName("selected")
        public boolean selected;

        @SerializedName("txt")
        public String text;
    }

    public static class PickupAddress {

        @SerializedName("name")
        public String name;

        @SerializedName("number")
        public String number;

        @SerializedName("address")
        public String address;

        @SerializedName("neighborhood")
        public String neighborhood;

        @SerializedName("city")
        public String city;

        @SerializedName("geohash")
        public String geohash;

        @SerializedName("reference")
        public String reference;

        @SerializedName("location")
        public GeoPoint location;
    }

    public static class ServiceOption {

        @SerializedName("param")
        public String param;

        @SerializedName("description")
        public String description;

        @SerializedName("disabled_warn")
        public String disabledWarn;

        @SerializedName("enabled")
        public boolean enabled;

        @SerializedName("warning")
        public String warning;

        @SerializedName("payment_methods")
        public List<PaymentMethodInfo> paymentMethods;

        @SerializedName("icon")
        public String icon;

        @SerializedName("discount")
        public String discount;

        @SerializedName("destination_required")
        public boolean destinationRequired;

        @SerializedName("eta")
        public String eta;

        @SerializedName("illustrative_cost")
        public String illustrativeCost;

        @SerializedName("promotion_id")
        public String promotionId;

        /**
         * Pickup and destination share the PickupAddress type; either is null when its key is
         * absent.
         */
        @SerializedName("pickup")
        public PickupAddress pickup;

        @SerializedName("destination")
        public PickupAddress destination;

        /**
         * Reads as 0.0 when absent, not 1.0.
         */
        @SerializedName("surge_multiplier")
        public double surgeMultiplier;

        @SerializedName("extra_filters")
        public List<ExtraFilter> extraFilters;

        /**
         * Gson calls this no-arg constructor first, so enabled stays true unless the JSON sends
         * "enabled": false; the list fields get no default and stay null when absent.
         */
        public ServiceOption() {
            this.enabled = true;
        }
    }
}
