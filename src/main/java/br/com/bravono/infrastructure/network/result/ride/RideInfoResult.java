/*
 * Reads a ride info response. OK and CREATED bodies become a RideInfo2 in ride. Anything
 * else is parsed as a RideErrorResponse and stored as the error, which makes isSuccessful false.
 */
package br.com.bravono.infrastructure.network.result.ride;

import android.support.annotation.Nullable;

import br.com.bravono.infrastructure.network.StatusCode;
import br.com.bravono.infrastructure.network.exception.RideResponseException;
import br.com.bravono.infrastructure.network.response.ride.RideErrorResponse;
import br.com.bravono.infrastructure.network.response.ride.RideInfo2;
import br.com.bravono.infrastructure.network.result.shared.AbstractEndpointResult;
import br.com.bravono.infrastructure.service.utils.helpers.JsonParser;

public class RideInfoResult extends AbstractEndpointResult {
    public RideInfo2 result;

    @Override
    public void parseBody(@Nullable String body) {

        // Any code other than OK or CREATED is treated as an error, including codes below
        // BAD_REQUEST.
        if (this.getStatusCode() != StatusCode.OK.getCode() && this.getStatusCode() != StatusCode.CREATED.getCode()) {
            RideErrorResponse error = null;

            try {
                error = JsonParser.fromJson(body, RideErrorResponse.class);
            } catch (Exception ignored) {
                // an unreadable error body is reported with a null response
            }
            // This replaces any FailureResponseException that setStatusCode recorded earlier.
            setError(new RideResponseException(error));
        } else {
            result = JsonParser.fromJson(body, RideInfo2.class);
        }
    }
}
