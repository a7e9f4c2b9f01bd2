package br.com.bravono.domain.ride.model;

import br.com.bravono.domain.location.model.Position;

/**
 * What the taxi-position poll tells about a ride: its status, where the driver is and the time
 * left until arrival. A ride that was offered again carries the id of the new ride.
 */
public class RideInfo {

    private final String mStatus;
    private final Position mDriverPosition;
    private final String mEta;
    private final String mRideId;

    public RideInfo(String status, Position driverPosition, String eta) {
        this(status, driverPosition, eta, null);
    }

    public RideInfo(String status, Position driverPosition, String eta, String rideId) {
        mStatus = status;
        mDriverPosition = driverPosition;
        mEta = eta;
        mRideId = rideId;
    }

    public String getStatus() {
        return mStatus;
    }

    public Position getDriverPosition() {
        return mDriverPosition;
    }

    public String getEta() {
        return mEta;
    }

    public boolean isReassigned() {
        return mRideId != null && !mRideId.isEmpty();
    }

    public String getRideId() {
        return mRideId;
    }
}
