/*
 * Ride response error that may carry the id of the ride it concerns.
 */
package br.com.bravono.infrastructure.network.exception;

public class RideChangedException extends RideResponseException {

    /**
     * Null when the no-argument constructor was used.
     */
    private String mRideId;

    public RideChangedException() {
        // Do nothing.
    }

    public RideChangedException(String rideId) {
        this.mRideId = rideId;
    }

    public String getRideId() {
        return mRideId;
    }
}
