/*
 * Maps card items from the API into CreditCard models one to one, in input order. It copies id,
 * name, favorite flag and image, and puts the item's number into lastDigits. The brand is kept
 * only when it is one of a fixed set of names.
 */
package br.com.bravono.infrastructure.network.converter;

import br.com.bravono.infrastructure.network.response.customer.CreditCardItem;
import br.com.bravono.models.CreditCard;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CreditCardConverter {
    /**
     * Returns a new list, which is empty for an empty input, and never reuses the caller's list.
     */
    public List<CreditCard> convertCreditCards(List<CreditCardItem> cardResponses) {
        List<CreditCard> cards = new ArrayList<>();
        for (CreditCardItem cardResponse : cardResponses) {
            CreditCard card = new CreditCard();
            card.id = cardResponse.id;
            card.lastDigits = cardResponse.number;
            card.name = cardResponse.name;
            card.favorite = cardResponse.favorite;
            card.image = cardResponse.image;

            // Only known brands are set; others leave the flag unset
            switch (cardResponse.flag.toUpperCase(Locale.ROOT)) {
                case "AMEX":
                    card.flag = "AMEX";
                    break;
                case "VISA":
                    card.flag = "VISA";
                    break;
                case "ELO":
                    card.flag = "ELO";
                    break;
                case "DINERS":
                    card.flag = "DINERS";
                    break;
                case "MASTERCARD":
                    card.flag = "MASTERCARD";
                    break;
                case "OCA":
                    card.flag = "OCA";
                    break;
                case "CODENSA":
                    card.flag = "CODENSA";
                    break;
            }

            cards.add(card);
        }

        return cards;
    }
}
