/*
 * Maps a session response that combines a full CustomerProfile with its own copies of is_corp,
 * corp, has_social_id, session_token and pin, plus a ride request ID, a location list and an
 * optional ride. The ride nests the driver, the driver's car and the ride address, each read by
 * Gson through its SerializedName. Missing boolean keys such as is_valid and is_pre_sign_up read
 * as false.
 */
package br.com.bravono.infrastructure.network.response.customer;

import br.com.bravono.infrastructure.network.response.location.AddressResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Session response.
 * Contains customer data, session token, and ride information.
 */
public class RideStatus {

    @SerializedName("is_corp")
    public boolean isCorp;

    @SerializedName("corp")
    public RideCorp corp;

    @SerializedName("has_social_id")
    public boolean hasSocialId;

    @SerializedName("customer")
    public CustomerProfile customer;

    @SerializedName("ride_request_id")
    public String rideRequestId;

    @SerializedName("session_token")
    public String sessionToken;

    @SerializedName("is_pre_sign_up")
    public boolean isPreSignUp;

    @SerializedName("is_valid")
    public boolean isValid;

    @SerializedName("pin")
    public String pin;

    @SerializedName("customer_id")
    public String customerId;

    /**
     * A raw list of numbers; the class gives no meaning to the order of its entries.
     */
    @SerializedName("location")
    public List<Double> location;

    /**
     * Null when the response has no "ride" key.
     */
    @SerializedName("ride")
    public RideInfo ride;

    public class DriverInfo {

        @SerializedName("name")
        public String name;

        @SerializedName("phone")
        public String phone;

        @SerializedName("car")
        public DriverCar car;

        @SerializedName("photo")
        public String photo;

        public class DriverCar {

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
    }

    public static class RideInfo {

        @SerializedName("driver")
        public DriverInfo driver;

        @SerializedName("address")
        public AddressResponse address;
    }

    /**
     * Same shape as CustomerProfile.CustomerCorp, but a separate type, so values do not convert
     * between the two.
     */
    public class RideCorp {

        @SerializedName("limit")
        public RideCorpLimit limit;

        public class RideCorpLimit {

            @SerializedName("type")
            public String type;

            @SerializedName("balance")
            public String balance;
        }
    }
}
