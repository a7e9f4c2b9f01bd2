/*
 * Merges a session response into the stored customer and, when the response marks a ride as valid,
 * builds a Ride2 for it. The constructor loads the customer from the repository provided by the
 * Injector; parseBody updates the id, corporate flag and limits, and pin, saves the customer back,
 * then builds the ride request with an optional pickup address. isValid needs the inherited check
 * and a loaded customer.
 */
package br.com.bravono.infrastructure.network.result.customer;

import android.support.annotation.Nullable;

import br.com.bravono.application.EasyApp;
import br.com.bravono.domain.customer.repositories.CustomerRepository;
import br.com.bravono.domain.location.model.Address;
import br.com.bravono.domain.ride.model.Ride2;
import br.com.bravono.domain.ride.model.Request;
import br.com.bravono.extension.StringExtensionsKt;
import br.com.bravono.infrastructure.network.StatusCode;
import br.com.bravono.infrastructure.network.response.customer.RideStatus;
import br.com.bravono.infrastructure.network.result.shared.AbstractEndpointResult;
import br.com.bravono.infrastructure.service.utils.helpers.JsonParser;
import br.com.bravono.models.Customer;
import br.com.bravono.presentation.home.Injector;

import java.util.Date;

public class CustomerSessionResult extends AbstractEndpointResult {

    private CustomerRepository customerRepository;
    public Ride2 ride;
    /**
     * Loaded once at construction, so parseBody edits the same object it later saves.
     */
    private Customer customer;

    public CustomerSessionResult() {
        customerRepository = Injector.provideCustomerRepository(EasyApp.getContext());
        customer = customerRepository.getCustomer();
    }

    @Override
    public void parseBody(@Nullable String body) throws Exception {

        if (getStatusCode() != StatusCode.OK.getCode()) {
            return;
        }

        RideStatus rideStatus = JsonParser.fromJson(body, RideStatus.class);

        // An empty id in the response keeps the stored id instead of clearing it.
        if (StringExtensionsKt.isNotEmpty(rideStatus.customerId)) {
            customer.id = rideStatus.customerId;
        }

        // Unlike the id, this flag is overwritten on every OK parse.
        customer.isCorporate = rideStatus.isCorp;

        if (customer.isCorporate && rideStatus.corp != null && rideStatus.corp.limit != null) {
            customer.corporateLimitType = rideStatus.corp.limit.type;
            customer.corporateLimitBalance = rideStatus.corp.limit.balance;
        }

        // Normalises an empty pin to null, so the stored pin is either a real value or null.
        customer.pin = StringExtensionsKt.isEmpty(rideStatus.pin) ? null : rideStatus.pin;
        // Saving happens before the ride is built, so the customer update persists even when no
        // ride is present.
        customerRepository.save(customer);

        if (rideStatus.isValid) {
            Request.RequestBuilder builder = new Request.RequestBuilder();
            if (rideStatus.ride != null && rideStatus.ride.address != null) {
                builder.withPickupAddress(new Address.Builder()
                        .withStreet(rideStatus.ride.address.street)
                        .withNumber(rideStatus.ride.address.number)
                        .withCountry(rideStatus.ride.address.country)
                        .withCity(rideStatus.ride.address.city)
                        .withReference(rideStatus.ride.address.reference)
                        .withCoordinates(rideStatus.ride.address.latitude, rideStatus.ride.address.longitude)
                        .build());
            }

            ride = new Ride2(rideStatus.rideRequestId, builder.build(), new Date(), rideStatus.pin);
        }
    }

    @Override
    public boolean isValid() {
        return super.isValid() && customer != null;
    }
}
