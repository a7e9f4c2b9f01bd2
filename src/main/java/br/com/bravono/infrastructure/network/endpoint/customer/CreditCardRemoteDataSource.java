/*
 * Contract for the customer's card operations against the server; every method reports through a
 * ResultCallback instead of returning a value, and PaymentRequest implements it. Listing yields a
 * record list and removal a card list. Saving, adding from encrypted checkout data and marking a
 * favourite each yield a select result.
 */
package br.com.bravono.infrastructure.network.endpoint.customer;

import br.com.bravono.infrastructure.network.endpoint.base.ResultCallback;
import br.com.bravono.infrastructure.network.result.customer.CreditCardListResult;
import br.com.bravono.infrastructure.network.result.customer.CreditCardRecordListResult;
import br.com.bravono.infrastructure.network.result.customer.CreditCardSelectResult;
import br.com.bravono.models.CreditCard;

import java.util.Map;

/**
 * The customer's credit cards as kept by the server.
 */
public interface CreditCardRemoteDataSource {

    void getCreditCards(ResultCallback<CreditCardRecordListResult> callback);

    /**
     * The three calls that create or change a single card share CreditCardSelectResult as their
     * answer type.
     */
    void saveCreditCard(CreditCard creditCard, Map<String, String> cardFields, String cardToken,
                        boolean termAccepted, ResultCallback<CreditCardSelectResult> callback);

    void addVisaCheckoutCard(String encPaymentData, String encKey, String callId, String sessionId,
                             ResultCallback<CreditCardSelectResult> callback);

    void favoriteCreditCard(String cardId, ResultCallback<CreditCardSelectResult> callback);

    void removeCreditCard(String cardId, ResultCallback<CreditCardListResult> callback);
}
