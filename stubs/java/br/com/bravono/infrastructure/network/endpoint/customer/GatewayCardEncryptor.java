// Stand-in for the payment gateways' card encryption (their client libraries and keys can't be had here): the
// card's data as Base64 JSON, the one value sent as the card token; the replacement server reads it back.
package br.com.bravono.infrastructure.network.endpoint.customer;

import android.util.Base64;

import br.com.bravono.infrastructure.service.utils.helpers.JsonParser;
import br.com.bravono.models.CreditCard;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * Packs the card data into the single value sent as the card token for the area's payment gateway.
 */
public class GatewayCardEncryptor {

    private final String gateway;

    public GatewayCardEncryptor(String gateway) {
        this.gateway = gateway;
    }

    public String encrypt(CreditCard creditCard) {
        Map<String, String> card = new HashMap<>();
        card.put("gateway", gateway);
        card.put("holder_name", creditCard.name);
        card.put("number", creditCard.number);
        card.put("cvv", creditCard.cvv);
        card.put("expire_date", creditCard.expireDate);
        card.put("flag", creditCard.flag);

        byte[] json = JsonParser.toJson(card).getBytes(Charset.forName("UTF-8"));
        return Base64.encodeToString(json, Base64.NO_WRAP);
    }
}
