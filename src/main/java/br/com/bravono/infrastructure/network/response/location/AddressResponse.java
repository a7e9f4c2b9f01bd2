/*
 * Gson-mapped address with street parts, a formatted string, coordinates, a geohash, a type and a
 * nested lat/lng point. Fields are filled by JSON key, so an absent key leaves a string null and
 * latitude or longitude at 0.0.
 */
package br.com.bravono.infrastructure.network.response.location;

import com.google.gson.annotations.SerializedName;

public class AddressResponse {

    @SerializedName("name")
    public String name;
    @SerializedName("country")
    public String country;
    @SerializedName("street")
    public String street;
    @SerializedName("number")
    public String number;
    @SerializedName("neighborhood")
    public String neighborhood;
    /**
     * The key is matched case-sensitively, so it must stay capitalized exactly as the server sends
     * it.
     */
    @SerializedName("FormattedAddress")
    public String formattedAddress;
    @SerializedName("latitude")
    public double latitude;
    @SerializedName("longitude")
    public double longitude;
    @SerializedName("city")
    public String city;
    @SerializedName("state")
    public String state;
    @SerializedName("reference")
    public String reference;

    @SerializedName("geohash")
    public String geohash;

    @SerializedName("type")
    public String type;

    @SerializedName("location")
    public AddressGeoPoint location;

    public class AddressGeoPoint {

        @SerializedName("lat")
        public double lat;
        @SerializedName("lng")
        public double lng;
    }

}
