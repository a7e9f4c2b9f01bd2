/*
 * Gson model of a ride's live state: status, ETA, arrival flag, server time and geohash, plus the
 * driver's name, phone, photo and car, and an id set when the ride is reoffered.
 */
package br.com.bravono.infrastructure.network.response.ride;

import com.google.gson.annotations.SerializedName;

public class RideInfo2 {

    @SerializedName("geohash")
    public String geohash;
    /**
     * Reads as 0 when the key is absent, so a missing time cannot be told apart from zero.
     */
    @SerializedName("server_time")
    public long serverTime;
    /**
     * Defaults to false when the key is missing.
     */
    @SerializedName("arrived")
    public boolean arrived;
    @SerializedName("driver")
    public DriverInfo driver;
    @SerializedName("reoffer_ride_id")
    public String reofferRideId;
    @SerializedName("status")
    public String status;
    @SerializedName("eta")
    public String eta;

    public static class DriverInfo {

        @SerializedName("name")
        public String name;
        @SerializedName("phone")
        public String phone;
        @SerializedName("photo")
        public String photo;
        @SerializedName("car")
        public VehicleInfo car;
    }

    public static class VehicleInfo {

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
