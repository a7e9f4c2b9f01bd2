package br.com.bravono.domain.ride.model;

import com.google.gson.annotations.SerializedName;

/**
 * The cancellation of a ride by the passenger, with the reason chosen.
 */
public class Cancellation {

    @SerializedName("reason")
    private CancellationReason mReason;

    public Cancellation(CancellationReason reason) {
        mReason = reason;
    }

    public CancellationReason getReason() {
        return mReason;
    }
}
