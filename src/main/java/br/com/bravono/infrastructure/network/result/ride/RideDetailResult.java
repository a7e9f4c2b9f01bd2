/*
 * Turns a successful response body into a list of cancellation reasons. Gson reads the body as a
 * CancelReasonsResponse, and CancellationReasonConverter maps that to domain objects. Any status
 * other than OK skips parsing, and success also requires OK.
 */
package br.com.bravono.infrastructure.network.result.ride;

import android.support.annotation.Nullable;

import br.com.bravono.domain.ride.model.CancellationReason;
import br.com.bravono.infrastructure.network.StatusCode;
import br.com.bravono.infrastructure.network.converter.ride.CancellationReasonConverter;
import br.com.bravono.infrastructure.network.response.ride.CancelReasonsResponse;
import br.com.bravono.infrastructure.network.result.shared.AbstractEndpointResult;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

public class RideDetailResult extends AbstractEndpointResult {
    public List<CancellationReason> cancellationReasons;

    @Override
    public void parseBody(@Nullable String body) throws Exception {

        // Non-OK bodies are never read. Codes at or above BAD_REQUEST already carry an error from
        // setStatusCode.
        if (getStatusCode() != StatusCode.OK.getCode()) {
            return;
        }

        if (getStatusCode() == StatusCode.OK.getCode()) {
            try {
                Gson gson = new GsonBuilder().create();
                CancelReasonsResponse response = gson.fromJson(body, CancelReasonsResponse.class);

                cancellationReasons = CancellationReasonConverter.toCancellationReasons(response);
            } catch (Exception ignored) {
                // a conversion failure leaves the list unset
            }
        }
    }

    @Override
    public boolean isValid() {
        // A CREATED code, or any other non-OK code with no error set, still counts as a failure
        // here. The list itself is not checked, so it can be null on success.
        return super.isValid() && this.getStatusCode() == StatusCode.OK.getCode();
    }
}
