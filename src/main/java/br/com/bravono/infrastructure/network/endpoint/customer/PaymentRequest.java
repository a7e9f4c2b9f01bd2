/*
 * Server-backed CreditCardRemoteDataSource. Each method builds one request under
 * /customer/credit-card with the inherited newRequest and passes the callback together with an
 * empty result object of the expected type. Calls on an existing card put its id in the path,
 * while the calls that create a card send form parameters.
 */
package br.com.bravono.infrastructure.network.endpoint.customer;

import br.com.bravono.infrastructure.network.endpoint.base.AuthenticatedEndpoint;
import br.com.bravono.infrastructure.network.endpoint.base.ResultCallback;
import br.com.bravono.infrastructure.network.geo.EndpointRequest;
import br.com.bravono.infrastructure.network.result.customer.CreditCardListResult;
import br.com.bravono.infrastructure.network.result.customer.CreditCardRecordListResult;
import br.com.bravono.infrastructure.network.result.customer.CreditCardSelectResult;
import br.com.bravono.models.CreditCard;

import java.util.Map;

public class PaymentRequest extends AuthenticatedEndpoint implements CreditCardRemoteDataSource {

    @Override
    public void getCreditCards(ResultCallback<CreditCardRecordListResult> callback) {
        newRequest("/customer/credit-card")
                .get(new CreditCardRecordListResult(), callback);
    }

    @Override
    public void saveCreditCard(CreditCard creditCard, Map<String, String> cardFields, String cardToken,
                               boolean termAccepted, ResultCallback<CreditCardSelectResult> callback) {
        // The fixed parameters go first. Terms acceptance is sent as 1 or 0 rather than a boolean,
        // so true becomes terms_accepted=1.
        EndpointRequest request = newRequest("/customer/credit-card")
                .addParam("cc_name", creditCard.name)
                .addParam("cc_flag", creditCard.flag)
                .addParam("card_token", cardToken)
                .addParam("terms_accepted", termAccepted ? 1 : 0);

        // cardFields is optional, and null skips the loop. Its keys are added unchanged after the
        // fixed ones, so a key such as cc_name would be passed to addParam a second time.
        if (cardFields != null) {
            for (Map.Entry<String, String> field : cardFields.entrySet()) {
                request.addParam(field.getKey(), field.getValue());
            }
        }

        // The POST is issued last, once every parameter has been added.
        request.post(new CreditCardSelectResult(), callback);
    }

    @Override
    public void addVisaCheckoutCard(String encPaymentData, String encKey, String callId, String sessionId,
                                    ResultCallback<CreditCardSelectResult> callback) {
        newRequest("/customer/credit-card/visa-checkout")
                .addParam("enc_payment_data", encPaymentData)
                .addParam("enc_key", encKey)
                .addParam("call_id", callId)
                .addParam("session_id", sessionId)
                .post(new CreditCardSelectResult(), callback);
    }

    @Override
    public void favoriteCreditCard(String cardId, ResultCallback<CreditCardSelectResult> callback) {
        // cardId is joined into the path as is, so "42" gives /customer/credit-card/42/favorite,
        // and a null id would appear as the text null.
        newRequest("/customer/credit-card/" + cardId + "/favorite")
                .put(new CreditCardSelectResult(), callback);
    }

    @Override
    public void removeCreditCard(String cardId, ResultCallback<CreditCardListResult> callback) {
        newRequest("/customer/credit-card/" + cardId)
                .delete(new CreditCardListResult(), callback);
    }
}
