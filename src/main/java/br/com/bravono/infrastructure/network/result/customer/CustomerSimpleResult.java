/*
 * Reads a ride status from an OK response, builds a Customer from its customer profile and copies
 * the hasSocialId flag into active. isValid needs the inherited check and a built customer.
 */
package br.com.bravono.infrastructure.network.result.customer;

import android.support.annotation.Nullable;

import br.com.bravono.infrastructure.network.StatusCode;
import br.com.bravono.infrastructure.network.response.customer.RideStatus;
import br.com.bravono.infrastructure.network.result.shared.AbstractEndpointResult;
import br.com.bravono.infrastructure.service.utils.helpers.JsonParser;
import br.com.bravono.models.Customer;

public class CustomerSimpleResult extends AbstractEndpointResult {

    public Customer customer;
    /**
     * Stays false unless an OK response sets it from hasSocialId.
     */
    public boolean active;

    @Override
    public void parseBody(@Nullable String body) throws Exception {

        if (getStatusCode() == StatusCode.OK.getCode()) {
            RideStatus rideStatus = JsonParser.fromJson(body, RideStatus.class);
            customer = new Customer(rideStatus.customer);
            active = rideStatus.hasSocialId;
        }
    }

    @Override
    public boolean isValid() {
        return super.isValid() && customer != null;
    }
}
