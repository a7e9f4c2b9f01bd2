package br.com.bravono.domain.ride.model;

import com.google.gson.annotations.SerializedName;

/**
 * What the ride was offered: the driver who took it and, when it differs from the requested one,
 * the service it is offered with.
 */
public class Offer {

    @SerializedName("driver")
    private Driver mDriver;

    @SerializedName("service")
    private Service mService;

    @SerializedName("arrived")
    private boolean mArrived;

    @SerializedName("searching_driver")
    private boolean mSearchingDriver;

    public Driver getDriver() {
        return mDriver;
    }

    public void setDriver(Driver driver) {
        mDriver = driver;
    }

    public void setService(Service service) {
        mService = service;
    }

    public void setArrived(boolean arrived) {
        mArrived = arrived;
    }

    public boolean hasDriverArrived() {
        return mArrived;
    }

    public void setSearchingDriver(boolean searchingDriver) {
        mSearchingDriver = searchingDriver;
    }

    // Offered with another service and not taken by a driver yet
    public boolean isPending() {
        return mService != null && mDriver == null;
    }

    // Offered with another service and taken by a driver
    public boolean isAccepted() {
        return mService != null && mDriver != null;
    }
}
