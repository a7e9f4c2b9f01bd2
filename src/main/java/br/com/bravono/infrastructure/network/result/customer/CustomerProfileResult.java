/*
 * Builds a Customer from a ride status response, copying the current ride id, pre-signup flag,
 * corporate limit details and, when a two-element location is present, a geohash of the ride
 * position. Non-OK statuses leave customer null, which makes isValid false.
 */
package br.com.bravono.infrastructure.network.result.customer;

import android.support.annotation.Nullable;

import br.com.bravono.infrastructure.network.StatusCode;
import br.com.bravono.infrastructure.network.geo.GeoHashEncoder;
import br.com.bravono.infrastructure.network.response.customer.CustomerProfile;
import br.com.bravono.infrastructure.network.response.customer.RideStatus;
import br.com.bravono.infrastructure.network.result.shared.AbstractEndpointResult;
import br.com.bravono.infrastructure.service.utils.helpers.JsonParser;
import br.com.bravono.models.Customer;

public class CustomerProfileResult extends AbstractEndpointResult {

    public Customer customer;

    @Override
    public void parseBody(@Nullable String body) throws Exception {

        if (getStatusCode() != StatusCode.OK.getCode()) {
            return;
        }

        RideStatus rideStatus = JsonParser.fromJson(body, RideStatus.class);
        CustomerProfile profile = rideStatus.customer;

        customer = new Customer(profile);
        customer.currentRideId = rideStatus.rideRequestId;
        customer.isPreSignup = rideStatus.isPreSignUp;
        // All three checks guard the nested lookups; a corporate profile without a limit keeps the
        // Customer's default limit fields.
        if (profile.isCorp && profile.corp != null && profile.corp.limit != null) {
            customer.corporateLimitType = profile.corp.limit.type;
            customer.corporateLimitBalance = profile.corp.limit.balance;
        }

        // The list is read as latitude then longitude, while the encoder takes longitude first;
        // for location [-23.5, -46.6] it calls encode(-46.6, -23.5).
        if (rideStatus.location != null && rideStatus.location.size() == 2) {
            double latitude = rideStatus.location.get(0);
            double longitude = rideStatus.location.get(1);
            customer.currentRideGeohash = GeoHashEncoder.encode(longitude, latitude);
        }
    }

    @Override
    public boolean isValid() {
        return super.isValid() && customer != null;
    }
}
