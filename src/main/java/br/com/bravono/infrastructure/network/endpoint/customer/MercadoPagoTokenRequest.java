package br.com.bravono.infrastructure.network.endpoint.customer;

import br.com.bravono.infrastructure.network.endpoint.base.AuthenticatedEndpoint;
import br.com.bravono.infrastructure.network.endpoint.base.ResultCallback;
import br.com.bravono.infrastructure.network.result.customer.CreatedResult;
import br.com.bravono.infrastructure.service.utils.helpers.JsonParser;
import br.com.bravono.models.CreditCard;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns a card into a MercadoPago card token; the token is then saved with the card.
 */
public class MercadoPagoTokenRequest extends AuthenticatedEndpoint {

    public void createCardToken(CreditCard creditCard, ResultCallback<CreatedResult> callback) {
        Map<String, Object> cardholder = new HashMap<>();
        cardholder.put("name", creditCard.name);

        Map<String, Object> body = new HashMap<>();
        body.put("card_number", creditCard.number);
        body.put("security_code", creditCard.cvv);
        body.put("cardholder", cardholder);

        // expireDate is "MM/yyyy"
        String expireDate = creditCard.expireDate;
        if (expireDate != null && expireDate.contains("/")) {
            body.put("expiration_month", expireDate.substring(0, expireDate.indexOf('/')));
            body.put("expiration_year", expireDate.substring(expireDate.indexOf('/') + 1));
        }

        newRequest("/mercadopago/card-tokens")
                .setBody(JsonParser.toJson(body))
                .post(new CreatedResult(), callback);
    }
}
