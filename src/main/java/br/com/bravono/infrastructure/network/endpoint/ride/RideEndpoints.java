/*
 * Ride operations against the API: requesting, notifying, tracking nearby taxis, rating and
 * cancelling. Each method builds its request through the inherited newRequest, so every call
 * carries the session, location and device headers. It then adds parameters and sends the request
 * with an HTTP verb. Calls that take a callback pass a fresh result object to be filled. Rating
 * and the cancellation reason use putWithoutCallback and report nothing back.
 */
package br.com.bravono.infrastructure.network.endpoint.ride;

import br.com.bravono.extension.StringExtensionsKt;
import br.com.bravono.infrastructure.network.endpoint.base.AuthenticatedEndpoint;
import br.com.bravono.infrastructure.network.endpoint.base.ResultCallback;
import br.com.bravono.infrastructure.network.geo.EndpointRequest;
import br.com.bravono.infrastructure.network.result.driver.DriverServiceResult;
import br.com.bravono.infrastructure.network.result.ride.RideDetailResult;
import br.com.bravono.infrastructure.network.result.ride.RideInfoResult;
import br.com.bravono.infrastructure.network.result.ride.RideResult;
import br.com.bravono.infrastructure.repository.DeviceIdentifiers;

import com.amplitude.api.Amplitude;

import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

public class RideEndpoints extends AuthenticatedEndpoint {

    @Inject
    public RideEndpoints() {
    }

    /**
     * Language, messaging id, advertising id and analytics session id are added before the
     * caller's map; a null map sends only those four.
     */
    public void requestRide(Map<String, Object> params, ResultCallback<RideResult> callback) {
        EndpointRequest request = newRequest("/ride-request/");

        request.addParam("language", Locale.getDefault().toString())
                .addParam("gcm_id", DeviceIdentifiers.getGcmId())
                .addParam("advertising_id", DeviceIdentifiers.getAdvertisingId())
                .addParam("amplitude_session_id", Amplitude.getInstance().getSessionId());

        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                request.addParam(entry.getKey(), entry.getValue());
            }
        }

        request.post(new RideResult(), callback);
    }

    public void notifyCustomer(String tripId, boolean moreDetail, boolean sendMessaging, ResultCallback<RideResult> callback) {
        // The booleans go out as the integers 1 or 0; for example, moreDetail true and
        // sendMessaging false give more_detail=1 and send_messaging=0.
        newRequest("/ride/customer/" + tripId)
                .addParam("send_messaging", sendMessaging? 1 : 0)
                .addParam("more_detail", moreDetail? 1 : 0)
                .get(new RideResult(), callback);
    }

    public void sendTaxiPosition(String rideId, boolean retrieveInfo, ResultCallback<RideInfoResult> callback) {
        EndpointRequest taxiPositionRequest = newRequest("/taxi-position");

        // Here the flag is sent as the string "1" or "0", unlike the integer form used in
        // notifyCustomer.
        taxiPositionRequest.addParam("ride_id", rideId)
                .addParam("info", retrieveInfo ? "1" : "0")
                .get(new RideInfoResult(), callback);
    }

    /**
     * This is a fire-and-forget PUT, so the caller learns nothing of success or failure.
     */
    public void rateRide(String rideId, String rating, String comment, String category) {
        // An empty category is sent as null
        newRequest("/ride/rating/" + rideId)
                .addParam("rating", rating)
                .addParam("categories[]", StringExtensionsKt.isNullOrEmpty(category) ? null : category)
                .addParam("comment", comment)
                .putWithoutCallback();
    }

    public void findTaxisAround(double latitude, double longitude, float radius, ResultCallback<DriverServiceResult> callback) {
        // Radius, latitude and longitude are passed in their numeric types, with no formatting
        // applied here.
        newRequest("/taxi-position/around-me")
                .addParam("radius", radius)
                .addParam("latitude", latitude)
                .addParam("longitude", longitude)
                .get(new DriverServiceResult(), callback);
    }

    public void cancelRide(String id, ResultCallback<RideDetailResult> callback) {
        // Cancelling is a DELETE on the ride's own path; a reason, when given, is sent separately
        // through sendCancellationReason.
        newRequest("/ride/" + id)
                .delete(new RideDetailResult(), callback);
    }

    public void sendCancellationReason(String id, String reason) {
        newRequest("/ride/reasoncancel")
                .addParam("ride_id", id)
                .addParam("reason", reason)
                .putWithoutCallback();
    }
}
