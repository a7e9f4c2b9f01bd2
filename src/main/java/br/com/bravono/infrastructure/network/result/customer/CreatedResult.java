/*
 * Parses card details from the body without looking at the status, and counts as valid only when
 * the inherited check passes and the status equals the CREATED code.
 */
package br.com.bravono.infrastructure.network.result.customer;

import android.support.annotation.Nullable;

import br.com.bravono.infrastructure.network.StatusCode;
import br.com.bravono.infrastructure.network.response.customer.CardDetails;
import br.com.bravono.infrastructure.network.result.shared.AbstractEndpointResult;
import br.com.bravono.infrastructure.service.utils.helpers.JsonParser;

public class CreatedResult extends AbstractEndpointResult {

    public CardDetails response;

    @Override
    public void parseBody(@Nullable String body) {
        // Runs for any status, so an error body is also parsed into response.
        response = JsonParser.fromJson(body, CardDetails.class);
    }

    @Override
    public boolean isValid() {
        return super.isValid() && getStatusCode() == StatusCode.CREATED.getCode();
    }
}
