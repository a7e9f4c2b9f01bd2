/*
 * Maps a stored card as the server returns it: partial digits, expiration month and year, status
 * and timestamps all arrive as strings, and the cardholder name sits in a nested object.
 */
package br.com.bravono.infrastructure.network.response.customer;

import com.google.gson.annotations.SerializedName;

/**
 * Card details with partial card digits, expiration, status and cardholder.
 */
public class CardDetails {

    /**
     * The JSON "id" is kept under the name token.
     */
    @SerializedName("id")
    public String token;

    @SerializedName("first_six_digits")
    public String firstSixDigits;

    @SerializedName("last_four_digits")
    public String lastFourDigits;

    @SerializedName("expiration_year")
    public String expirationYear;

    @SerializedName("expiration_month")
    public String expirationMonth;

    @SerializedName("cardholder")
    public Cardholder cardholder;

    @SerializedName("date_last_updated")
    public String dateLastUpdated;

    @SerializedName("date_created")
    public String dateCreated;

    @SerializedName("status")
    public String status;

    public class Cardholder {

        @SerializedName("name")
        public String name;
    }
}
