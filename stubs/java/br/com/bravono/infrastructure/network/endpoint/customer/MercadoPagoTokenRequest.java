// Stand-in for MercadoPago's card-token service, a payment gateway that can't be reached from here: it answers
// as the service does (HTTP 201 with the card token's details) without sending the card anywhere, so the app's
// own code before it (card checks) and after it (saving the card with its token) runs.
package br.com.bravono.infrastructure.network.endpoint.customer;

import br.com.bravono.infrastructure.network.StatusCode;
import br.com.bravono.infrastructure.network.endpoint.base.ResultCallback;
import br.com.bravono.infrastructure.network.result.customer.CreatedResult;
import br.com.bravono.infrastructure.service.utils.helpers.JsonParser;
import br.com.bravono.models.CreditCard;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Turns a card into a MercadoPago card token; the token is then saved with the card.
 */
public class MercadoPagoTokenRequest {

    public void createCardToken(CreditCard creditCard, ResultCallback<CreatedResult> callback) {
        Map<String, Object> cardholder = new HashMap<>();
        cardholder.put("name", creditCard.name);

        String number = creditCard.number == null ? "" : creditCard.number;
        Map<String, Object> body = new HashMap<>();
        body.put("id", UUID.randomUUID().toString().replace("-", ""));
        body.put("first_six_digits", number.substring(0, Math.min(6, number.length())));
        body.put("last_four_digits", number.substring(Math.max(0, number.length() - 4)));
        body.put("cardholder", cardholder);
        body.put("status", "active");

        // expireDate is "MM/yyyy"
        String expireDate = creditCard.expireDate;
        if (expireDate != null && expireDate.contains("/")) {
            body.put("expiration_month", expireDate.substring(0, expireDate.indexOf('/')));
            body.put("expiration_year", expireDate.substring(expireDate.indexOf('/') + 1));
        }

        CreatedResult result = new CreatedResult();
        result.setStatusCode(StatusCode.CREATED.getCode());
        result.parseBody(JsonParser.toJson(body));
        callback.onEndpointResultReceived(result);
    }
}
