/*
 * Carries payment settings such as accepted cards, number separators and limits, filled by Gson or
 * copied from a PaymentRulesResponse. It implements Serializable rather than Parcelable, so it
 * travels through standard Java serialization.
 */
package br.com.bravono.models;

import br.com.bravono.infrastructure.network.response.model.PaymentRulesResponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymentRules implements Serializable {
    @SerializedName("accepted_credit_cards")
    public String[] acceptedCreditCards;

    @SerializedName("cash_flow_available")
    public boolean cashFlowEnabled;

    /**
     * Defaults to true, so JSON without a "decimal" key keeps decimals enabled.
     */
    @SerializedName("decimal")
    public boolean decimalEnabled = true;

    @SerializedName("tems_url")
    public String termsUrl;

    @SerializedName("thousand_separator")
    public String thousandSeparator;

    @SerializedName("encrypt")
    public String encrypt;

    @SerializedName("decimal_separator")
    public String decimalSeparator;

    @SerializedName("is_finish_btn_enabled")
    public boolean finishButtonEnabled;

    @SerializedName("offline_maximum_value")
    public double offlineMaxValue;

    public PaymentRules() {
    }

    /**
     * The response's accepted-card list must not be null, because it is copied into a new array
     * sized from that list.
     */
    public PaymentRules(PaymentRulesResponse rules) {
        acceptedCreditCards = rules.getAcceptedCreditCards().toArray(new String[rules.getAcceptedCreditCards().size()]);
        cashFlowEnabled = rules.isCashFlowAvailable();
        decimalEnabled = rules.isDecimal();
        termsUrl = rules.getTermsUrl();
        thousandSeparator = rules.getThousandSeparator();
        encrypt = rules.getEncrypt();
        decimalEnabled = rules.isDecimal();
        decimalSeparator = rules.getDecimalSeparator();
        finishButtonEnabled = rules.isFinishButtonEnabled();
        offlineMaxValue = rules.getOfflineMaximumValue();
    }
}
