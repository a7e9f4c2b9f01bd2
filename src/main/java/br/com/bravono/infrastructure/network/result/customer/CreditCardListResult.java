/*
 * Converts a JSON list of credit card items into card models. parseBody records a failure for any
 * non-OK status, leaves the list empty for an empty body, and otherwise decodes with Gson and a
 * converter; isValid needs an OK status and at least one card.
 */
package br.com.bravono.infrastructure.network.result.customer;

import android.support.annotation.Nullable;

import br.com.bravono.extension.StringExtensionsKt;
import br.com.bravono.infrastructure.network.StatusCode;
import br.com.bravono.infrastructure.network.converter.CreditCardConverter;
import br.com.bravono.infrastructure.network.exception.FailureResponseException;
import br.com.bravono.infrastructure.network.response.customer.CreditCardItem;
import br.com.bravono.infrastructure.network.result.shared.AbstractEndpointResult;
import br.com.bravono.models.CreditCard;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class CreditCardListResult extends AbstractEndpointResult {

    /**
     * Starts empty rather than null so isValid can call isEmpty even when parsing was skipped.
     */
    public List<CreditCard> creditCards = new ArrayList<>();

    @Override
    public void parseBody(@Nullable String body) throws Exception {
        if (getStatusCode() != StatusCode.OK.getCode()) {
            setError(new FailureResponseException(getStatusCode()));
            return;
        }

        if (StringExtensionsKt.isEmpty(body)) {
            return;
        }

        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type so Gson builds
        // CreditCardItem objects rather than plain maps.
        List<CreditCardItem> cards = gson.fromJson(body, new TypeToken<List<CreditCardItem>>() {
        }.getType());

        creditCards = new CreditCardConverter().convertCreditCards(cards);
    }

    @Override
    public boolean isValid() {
        return getStatusCode() == StatusCode.OK.getCode() && !creditCards.isEmpty();
    }
}
