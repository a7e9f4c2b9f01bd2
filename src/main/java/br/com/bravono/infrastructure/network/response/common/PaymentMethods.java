/*
 * Maps one payment method entry: a method key, its translated display text, and an optional nested
 * voucher with a code and a description, all filled by Gson from their JSON keys.
 */
package br.com.bravono.infrastructure.network.response.common;

import com.google.gson.annotations.SerializedName;

/**
 * Payment method with its display translation and voucher info.
 */
public class PaymentMethods {

    @SerializedName("method")
    public String method;

    @SerializedName("translation")
    public String translation;

    /**
     * Stays null when the response has no "voucher" key.
     */
    @SerializedName("voucher")
    public Voucher voucher;

    public class Voucher {

        @SerializedName("code")
        public String code;

        @SerializedName("description")
        public String description;
    }
}
