/*
 * Gson wrapper for the rides_history array; the list starts empty, so an absent key leaves an
 * empty list.
 */
package br.com.bravono.infrastructure.network.response.ride;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RidesHistoryResponse {

    @SerializedName("rides_history")
    public List<RideHistoryItem> ridesHistory = new ArrayList<>();
}
