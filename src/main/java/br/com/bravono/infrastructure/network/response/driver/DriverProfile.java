/*
 * Maps one driver as sent in position lists: identity, photo, rating and distance, the car in
 * CarDetails, payment methods as PaymentMethod2 pairs, and ServiceFilter entries. Each
 * ServiceFilter carries its own payment methods, ETA, cost and surge data.
 */
package br.com.bravono.infrastructure.network.response.driver;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Driver profile.
 * Contains identification, rating, vehicle details, distance, and service filters.
 */
public class DriverProfile {

    @SerializedName("car")
    public CarDetails car;

    @SerializedName("photo")
    public String photo;

    @SerializedName("phone")
    public String phone;

    /**
     * Rating and distance are primitives, so they read as 0 when their keys are missing, and a
     * zero does not show whether the server sent a value.
     */
    @SerializedName("rating")
    public float rating;

    @SerializedName("service_filters")
    public List<ServiceFilter> serviceFilters;

    @SerializedName("payment_methods")
    public List<PaymentMethod2> paymentMethods;

    @SerializedName("driver_id")
    public String driverId;

    @SerializedName("name")
    public String name;

    /**
     * Unlike the other keys, this one is camelCase in the JSON.
     */
    @SerializedName("isMessagingCapable")
    public boolean isMessagingCapable;

    @SerializedName("distance")
    public double distance;

    /**
     * Gson uses this no-arg constructor, so paymentMethods is an empty list, not null, when its
     * key is absent; serviceFilters has no such default and stays null.
     */
    public DriverProfile() {
        this.paymentMethods = new ArrayList<>();
    }

    public class PaymentMethod2 {

        @SerializedName("method")
        public String method;

        @SerializedName("translation")
        public String translation;
    }

    public static class ServiceFilter {

        @SerializedName("payment_methods")
        public List<PaymentMethod2> paymentMethods;

        @SerializedName("eta")
        public String eta;

        @SerializedName("param")
        public String param;

        @SerializedName("description")
        public String description;

        @SerializedName("disabled_warn")
        public String disabledWarn;

        @SerializedName("enabled")
        public boolean enabled;

        @SerializedName("promotion_id")
        public String promotionId;

        @SerializedName("icon")
        public String icon;

        @SerializedName("illustrative_cost")
        public String illustrativeCost;

        @SerializedName("destination_required")
        public boolean destinationRequired;

        @SerializedName("warning")
        public String warning;

        @SerializedName("discount")
        public String discount;

        /**
         * Reads as 0.0 when the key is absent, not 1.0.
         */
        @SerializedName("surge_multiplier")
        public double surgeMultiplier;

        /**
         * Sets enabled to true before Gson reads the JSON, so a filter without an "enabled" key
         * counts as enabled, while an explicit false still disables it.
         */
        public ServiceFilter() {
            this.enabled = true;
        }
    }

    public class CarDetails {

        @SerializedName("color")
        public String color;

        @SerializedName("year")
        public String year;

        @SerializedName("service")
        public String service;

        @SerializedName("license_plate")
        public String licensePlate;

        @SerializedName("brand")
        public String brand;

        @SerializedName("model")
        public String model;
    }
}
