package br.com.bravono.domain.ride.model;

import br.com.bravono.domain.location.model.Route;

import com.google.gson.annotations.SerializedName;

/**
 * The trip of a ride in progress: its route, pin and the urls to share it and to ask for help.
 */
public class Trip {

    @SerializedName("route")
    private Route mRoute;

    @SerializedName("pin")
    private String mPin;

    @SerializedName("share_my_ride_url")
    private String mShareMyRideUrl;

    @SerializedName("panic_url")
    private String mPanicUrl;

    public Trip() {
    }

    public Trip(Route route) {
        mRoute = route;
    }

    public Route getRoute() {
        return mRoute;
    }

    public void setRoute(Route route) {
        mRoute = route;
    }

    public String getPin() {
        return mPin;
    }

    public void setShareMyRideUrl(String shareMyRideUrl) {
        mShareMyRideUrl = shareMyRideUrl;
    }

    public String getPanicUrl() {
        return mPanicUrl;
    }

    public void setPanicUrl(String panicUrl) {
        mPanicUrl = panicUrl;
    }
}
