/*
 * Gson model of a route: its type, total travel time and length, and the coordinate list, where
 * each point carries its own time and length values.
 */
package br.com.bravono.infrastructure.network.response.location;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LocusRouteResponse {

    @SerializedName("Type")
    public String type;
    @SerializedName("TravelTime")
    public int travelTime;
    @SerializedName("TravelLength")
    public int travelLength;
    @SerializedName("Coordinates")
    public List<Coordinate> coordinates;

    /**
     * Missing numbers read as 0.
     */
    public static class Coordinate {

        @SerializedName("Latitude")
        public double latitude;
        @SerializedName("Longitude")
        public double longitude;
        @SerializedName("TravelTime")
        public int travelTime;
        @SerializedName("TravelLength")
        public int travelLength;
    }
}
