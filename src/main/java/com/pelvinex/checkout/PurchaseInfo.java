/*
 * Carries a purchase's amount and currency. toJSON turns them into the fields the checkout page
 * reads, and getConfigRequestMap hands out this object's own map.
 */
package com.pelvinex.checkout;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * The purchase a checkout is for.
 */
public final class PurchaseInfo {

    private final BigDecimal total;
    private final String currency;
    private final Map<String, VisaConfigRequest> configRequestMap = new HashMap<String, VisaConfigRequest>();

    public PurchaseInfo(BigDecimal total, String currency) {
        this.total = total;
        this.currency = currency;
    }

    final Map<String, VisaConfigRequest> getConfigRequestMap() {
        return configRequestMap;
    }

    final JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        // toPlainString writes the amount without an exponent, so 1E+2 becomes "100". A null total
        // throws here.
        json.put("total", total.toPlainString());
        json.put("currencyCode", currency);
        return json;
    }
}
