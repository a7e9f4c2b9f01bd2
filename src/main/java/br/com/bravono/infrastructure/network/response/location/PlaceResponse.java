package br.com.bravono.infrastructure.network.response.location;

import com.google.gson.annotations.SerializedName;

public class PlaceResponse {

    @SerializedName("Name")
    public String name;
    @SerializedName("Description")
    public String description;
    @SerializedName("Address")
    public PlaceAddress address;
    @SerializedName("Location")
    public PlaceCoordinates location;
    @SerializedName("Distance")
    public long distance;
    @SerializedName("Type")
    public String type;
    @SerializedName("Link")
    public String link;

    public static class PlaceCoordinates {

        @SerializedName("Latitude")
        public double latitude;
        @SerializedName("Longitude")
        public double longitude;
    }

    public static class PlaceAddress {

        @SerializedName("Street")
        public String street;
        @SerializedName("Number")
        public String number;
        @SerializedName("Neighborhood")
        public String neighborhood;
        @SerializedName("City")
        public String city;
        @SerializedName("State")
        public String state;
        @SerializedName("Country")
        public String country;
        @SerializedName("CountryCode")
        public String countryCode;
    }
}
