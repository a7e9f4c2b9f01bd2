/*
 * Decodes a nearby drivers response into lists of drivers and services plus the default service
 * filter text, a surge multiplier id and optional test labels. Any non-OK status records a failure
 * instead; isValid needs an OK status and a non-null services list.
 */
package br.com.bravono.infrastructure.network.result.driver;

import android.support.annotation.Nullable;

import br.com.bravono.domain.ride.model.Driver;
import br.com.bravono.domain.ride.model.Service;
import br.com.bravono.infrastructure.network.StatusCode;
import br.com.bravono.infrastructure.network.converter.driver.DriverConverter;
import br.com.bravono.infrastructure.network.converter.ride.RideConvertersKt;
import br.com.bravono.infrastructure.network.exception.FailureResponseException;
import br.com.bravono.infrastructure.network.response.driver.NearbyDrivers;
import br.com.bravono.infrastructure.network.result.shared.AbstractEndpointResult;
import br.com.bravono.infrastructure.service.utils.helpers.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class DriverServiceResult extends AbstractEndpointResult {

    /**
     * Null rather than empty when the response carries no test labels.
     */
    public List<String> notes;
    public String message;
    public String reason;
    public List<Driver> drivers;
    public List<Service> services;

    @Override
    public void parseBody(@Nullable String body) throws Exception {

        if (getStatusCode() == StatusCode.OK.getCode()) {

            NearbyDrivers nearbyDrivers = JsonParser.fromJson(body, NearbyDrivers.class);

            message = nearbyDrivers.serviceFilterDefault;
            drivers = DriverConverter.fromNearbyResponse(nearbyDrivers);
            services = RideConvertersKt.convertToServiceModels(nearbyDrivers.serviceFilters);

            if (nearbyDrivers.abTests != null && nearbyDrivers.abTests.size() > 0) {
                // A new list is filled instead of keeping the response's list, so notes does not
                // share that list object.
                notes = new ArrayList<>();
                notes.addAll(nearbyDrivers.abTests);
            }

            reason = nearbyDrivers.surgeMultiplierId;
        } else {
            setError(new FailureResponseException(getStatusCode()));
        }
    }

    @Override
    public boolean isValid() {
        // Only services is checked; drivers, message and reason may be unset and the result still
        // counts as valid.
        return getStatusCode() == StatusCode.OK.getCode() && services != null;
    }
}
