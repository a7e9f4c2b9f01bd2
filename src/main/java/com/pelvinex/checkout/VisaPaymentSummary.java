package com.pelvinex.checkout;

import org.json.JSONObject;

/**
 * Result of a checkout as sent by the checkout page.
 */
public final class VisaPaymentSummary {

    private final JSONObject summary;

    VisaPaymentSummary(JSONObject summary) {
        this.summary = summary != null ? summary : new JSONObject();
    }

    /** "payment.success", "payment.cancel", "payment.failure" or "payment.error" */
    public final String getStatusName() {
        return summary.optString("statusName");
    }

    public final String getEncPaymentData() {
        return summary.optString("encPaymentData");
    }

    public final String getEncKey() {
        return summary.optString("encKey");
    }

    public final String getCallId() {
        return summary.optString("callId");
    }
}
