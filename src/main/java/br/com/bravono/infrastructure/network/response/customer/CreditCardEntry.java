/*
 * Reads one card from the credit_cards list into private fields, which are exposed only through
 * toCreditCardRecord when it builds the database record.
 */
package br.com.bravono.infrastructure.network.response.customer;

import br.com.bravono.infrastructure.database.model.CreditCardRecord;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

/**
 * Single credit card from the cards list response.
 * Converts to a CreditCardRecord.
 */
public class CreditCardEntry {

    @SerializedName("id")
    private String id;

    @SerializedName("cc_flag")
    private String flag;

    @SerializedName("cc_number")
    private String number;

    @SerializedName("favorite")
    private boolean favorite;

    @SerializedName("cc_name")
    private String name;

    @SerializedName("image")
    private String image;

    /**
     * Upper-cases the flag with Locale.ROOT so the result does not depend on the device locale;
     * for example, "visa" becomes "VISA". A missing cc_flag leaves flag null, and then this call
     * throws NullPointerException.
     */
    public CreditCardRecord toCreditCardRecord() {
        String flagUpper = flag.toUpperCase(Locale.ROOT);
        return CreditCardRecord.create(id, name, flagUpper, number, image, favorite);
    }
}
