package br.com.bravono.domain.ride.model;

import com.google.gson.annotations.SerializedName;

/**
 * The passenger's rating of a ride.
 */
public class Rating {

    @SerializedName("stars")
    private int mStars;

    public int getStars() {
        return mStars;
    }
}
