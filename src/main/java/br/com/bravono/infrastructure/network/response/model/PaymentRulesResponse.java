/*
 * Gson model of an area's payment rules: accepted card list, cash flag, number-formatting
 * separators, terms link, an encrypt value, a finish-button flag and an offline maximum.
 */
package br.com.bravono.infrastructure.network.response.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The payment rules of an area: accepted cards, cash, number formatting and limits.
 */
public class PaymentRulesResponse {

    @SerializedName("accepted_credit_cards")
    private List<String> acceptedCreditCards = new ArrayList<>();

    @SerializedName("cash_flow_available")
    private boolean cashFlowAvailable;

    /**
     * Defaults to true when the key is missing, unlike the other booleans here, which read false.
     */
    @SerializedName("decimal")
    private boolean decimal = true;

    /**
     * Bound to the key exactly as spelled in the annotation, which differs from the field name.
     */
    @SerializedName("tems_url")
    private String termsUrl;

    /**
     * The separators are strings as sent; they are null when absent, with no fallback here.
     */
    @SerializedName("thousand_separator")
    private String thousandSeparator;

    @SerializedName("encrypt")
    private String encrypt;

    @SerializedName("decimal_separator")
    private String decimalSeparator;

    @SerializedName("is_finish_btn_enabled")
    private boolean finishButtonEnabled;

    /**
     * Reads 0.0 when the key is absent.
     */
    @SerializedName("offline_maximum_value")
    private double offlineMaximumValue;

    public List<String> getAcceptedCreditCards() {
        return acceptedCreditCards;
    }

    public boolean isCashFlowAvailable() {
        return cashFlowAvailable;
    }

    public boolean isDecimal() {
        return decimal;
    }

    public String getTermsUrl() {
        return termsUrl;
    }

    public String getThousandSeparator() {
        return thousandSeparator;
    }

    public String getEncrypt() {
        return encrypt;
    }

    public String getDecimalSeparator() {
        return decimalSeparator;
    }

    public boolean isFinishButtonEnabled() {
        return finishButtonEnabled;
    }

    public double getOfflineMaximumValue() {
        return offlineMaximumValue;
    }
}
