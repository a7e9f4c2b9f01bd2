package br.com.bravono.infrastructure.network.response.customer;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response with a card ID and the list of credit cards.
 */
public class CardSelection {

    @SerializedName("card_id")
    public String cardId;

    @SerializedName("credit_cards")
    public List<CreditCardItem> creditCards;
}
