/*
 * Gson model of a ride request's full state as the server reports it: request and ride ids,
 * status, the nested request with its destination, driver contact data and car, fares, payment
 * card, messages, service card, and share and panic links. Nested classes only group sub-objects
 * of the same payload; every top-level field is public and filled straight from the JSON, and no
 * method here reads or changes them.
 */
package br.com.bravono.infrastructure.network.response.ride;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import br.com.bravono.infrastructure.network.response.location.AddressResponse;

public class RideStatusResponse {

    @SerializedName("ride_request_id")
    public String rideRequestId;
    @SerializedName("ride_request")
    public RideRequest rideRequest;
    @SerializedName("status")
    public String status;
    @SerializedName("ride_id")
    public String rideId;
    /**
     * With no SerializedName annotation, Gson matches this field by its own name, coordinates,
     * under its default naming.
     */
    public RideCoordinates coordinates;
    @SerializedName("service")
    public String service;
    @SerializedName("name")
    public String name;
    @SerializedName("phone")
    public String phone;
    @SerializedName("pin")
    public String pin;
    @SerializedName("photo")
    public String photo;
    @SerializedName("car")
    public CarDetails car;
    /**
     * Likewise matched by the field name card; its lastNumbers and flag keys are camelCase, unlike
     * the snake_case keys elsewhere.
     */
    public CardInfo card;
    /**
     * Numeric fields such as this rating, the fares and createdAt read as 0 when absent, so a zero
     * may mean the key was missing.
     */
    @SerializedName("rating")
    public double rating;
    @SerializedName("created_at")
    public long createdAt;
    @SerializedName("payment_method")
    public String paymentMethod;
    @SerializedName("min_fare")
    public double minFare;
    @SerializedName("max_fare")
    public double maxFare;
    @SerializedName("voucher_code")
    public String voucherCode;
    @SerializedName("fare_estimate")
    public double fareEstimate;
    @SerializedName("ride")
    public RideAddress ride;
    @SerializedName("panic_url")
    public String panicUrl;
    @SerializedName("is_messaging_capable")
    public boolean isMessagingCapable;
    @SerializedName("messaging")
    public List<MessageItem> messaging;
    @SerializedName("service_card")
    public ServiceCard serviceCard;
    /**
     * Both of these ids stay null when their keys are absent, and each is read independently of
     * rideId.
     */
    @SerializedName("reoffer_ride_id")
    public String reofferRideId;
    @SerializedName("refishing_ride_id")
    public String refishingRideId;
    @SerializedName("is_arrived")
    public boolean isArrived;
    @SerializedName("share_my_ride_url")
    public String shareMyRideUrl;

    /**
     * Declared static, unlike most of its siblings here, so it can be built without an enclosing
     * RideStatusResponse.
     */
    public static class RideCoordinates {

        @SerializedName("lat")
        public double lat;
        @SerializedName("lng")
        public double lng;
    }

    public class CarDetails {

        @SerializedName("model")
        public String model;
        @SerializedName("license_plate")
        public String licensePlate;
        @SerializedName("year")
        public String year;
        @SerializedName("brand")
        public String brand;
        @SerializedName("color")
        public String color;
    }

    /**
     * Holds the ride's address in its own object because the payload nests it under ride.address.
     */
    public class RideAddress {

        @SerializedName("address")
        public AddressResponse address;
    }

    public class RideRequest {

        @SerializedName("geohash")
        public String geohash;
        @SerializedName("service")
        public String service;
        @SerializedName("promotion_id")
        public String promotionId;
        /**
         * The destination uses RideLocation instead of AddressResponse, so only lat, lng, street,
         * geohash and reference are read from it.
         */
        @SerializedName("destination")
        public RideLocation destination;
    }

    public class RideLocation {

        @SerializedName("lat")
        public double lat;
        @SerializedName("lng")
        public double lng;
        @SerializedName("street")
        public String street;
        @SerializedName("geohash")
        public String geohash;
        @SerializedName("reference")
        public String reference;
    }

    public class MessageItem {

        @SerializedName("id")
        public String id;
        @SerializedName("text")
        public String text;
        @SerializedName("type")
        public String type;
        @SerializedName("name")
        public String name;
    }

    public static class CardInfo {

        @SerializedName("lastNumbers")
        public String lastNumbers;
        @SerializedName("flag")
        public String flag;
    }

    public class ServiceCard {

        @SerializedName("id")
        public String id;
        @SerializedName("description")
        public String description;
        @SerializedName("icon")
        public String icon;
    }
}
