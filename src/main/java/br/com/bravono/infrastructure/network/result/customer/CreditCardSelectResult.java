/*
 * Parses a card list together with the id of the selected card, converts the list to card models
 * and points creditCard at the model whose id matches. isValid needs the inherited check and a
 * non-empty list.
 */
package br.com.bravono.infrastructure.network.result.customer;

import android.support.annotation.Nullable;

import br.com.bravono.infrastructure.network.StatusCode;
import br.com.bravono.infrastructure.network.converter.CreditCardConverter;
import br.com.bravono.infrastructure.network.response.customer.CardSelection;
import br.com.bravono.infrastructure.network.result.shared.AbstractEndpointResult;
import br.com.bravono.infrastructure.service.utils.helpers.JsonParser;
import br.com.bravono.models.CreditCard;

import java.util.ArrayList;
import java.util.List;

public class CreditCardSelectResult extends AbstractEndpointResult {

    public List<CreditCard> creditCards = new ArrayList<>();
    public CreditCard creditCard;

    public CreditCardSelectResult() {
    }

    /**
     * Lets a caller preset the selected card; a successful parse replaces it only when an id
     * matches.
     */
    public CreditCardSelectResult(CreditCard creditCard) {
        this.creditCard = creditCard;
    }

    @Override
    public void parseBody(@Nullable String body) throws Exception {
        if (getStatusCode() != StatusCode.OK.getCode()) return;

        CardSelection result = JsonParser.fromJson(body, CardSelection.class);
        creditCards = new CreditCardConverter().convertCreditCards(result.creditCards);
        for (CreditCard card : creditCards) {
            // Calling equals on result.cardId expects the response to carry a card id; the first
            // matching card wins and later ones are ignored.
            if (result.cardId.equals(card.id)) {
                creditCard = card;
                break;
            }
        }
    }

    @Override
    public boolean isValid() {
        return super.isValid() && !creditCards.isEmpty();
    }
}
