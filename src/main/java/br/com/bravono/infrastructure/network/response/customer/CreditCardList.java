package br.com.bravono.infrastructure.network.response.customer;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response payload containing the customer's list of credit cards.
 * Each card includes number, flag, holder name, and favorite status.
 */
public class CreditCardList {

    @SerializedName("credit_cards")
    public List<CreditCardEntry> creditCards;
}
