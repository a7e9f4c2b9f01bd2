/*
 * Gson model of one Locus place result, mapped from capitalized keys such as Name and Address,
 * with a nested address and coordinate pair.
 */
package br.com.bravono.infrastructure.network.response.location;

import com.google.gson.annotations.SerializedName;

public class LocusResponse {

    @SerializedName("Name")
    public String name;
    @SerializedName("Description")
    public String description;
    @SerializedName("Address")
    public LocusAddress address;
    @SerializedName("Location")
    public Location location;
    /**
     * A missing Distance reads as 0.
     */
    @SerializedName("Distance")
    public long distance;
    @SerializedName("Type")
    public String type;
    @SerializedName("Link")
    public String link;

    /**
     * Within a Location, a missing Latitude or Longitude reads as 0.0, which cannot be told apart
     * from a real zero.
     */
    public static class Location {

        @SerializedName("Latitude")
        public double latitude;
        @SerializedName("Longitude")
        public double longitude;
    }

    /**
     * Address parts stay separate strings, including both the country name and the country code.
     */
    public static class LocusAddress {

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
