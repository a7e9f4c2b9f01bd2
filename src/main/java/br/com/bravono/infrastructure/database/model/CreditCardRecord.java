/*
 * Stored form of a credit card. Its numeric id is derived from the card id string, while equality
 * and hashCode depend only on cardId, so two records for the same card compare equal whatever
 * their other fields hold.
 */
package br.com.bravono.infrastructure.database.model;

import br.com.bravono.extension.StringExtensionsKt;
import br.com.bravono.models.CreditCard;

import java.util.Locale;

public class CreditCardRecord extends Record {
    /**
     * Holds -1, the same value as Record.NO_ID, until a constructor sets it.
     */
    public long id = -1;

    public String cardId;
    public boolean favorite;
    public String flag;
    public String image;
    public String lastDigits;
    public String name;

    public CreditCardRecord() {
    }

    public CreditCardRecord(long id, String cardId, String name, String flag, String lastDigits, String image, boolean favorite) {
        this.id = id;
        this.cardId = cardId;
        this.name = name;
        this.flag = flag;
        this.lastDigits = lastDigits;
        this.favorite = favorite;
        this.image = image;
    }

    public static CreditCardRecord create(String cardId, String name, String flag, String lastDigits, String image, boolean favorite) {
        // The id is the absolute value of cardId's hash, so the same card id always maps to the
        // same id. For example, cardId "abc" hashes to 96354 and gets id 96354. A null cardId
        // throws NullPointerException here.
        return new CreditCardRecord(Math.abs(cardId.hashCode()), cardId, name, flag, lastDigits, image, favorite);
    }

    public static CreditCardRecord fromCard(CreditCard creditCard) {
        // The flag is upper-cased with Locale.ROOT so the result does not depend on the device
        // locale. It is stored as an empty string when isNullOrEmpty reports true, and favorite
        // always starts false.
        return new CreditCardRecord(Math.abs(creditCard.id.hashCode()), creditCard.id, creditCard.name, StringExtensionsKt.isNullOrEmpty(creditCard.flag) ? "" : creditCard.flag.toUpperCase(Locale.ROOT), creditCard.lastDigits, creditCard.image, false);
    }

    @Override
    public boolean equals(Object obj) {
        boolean equal = true;
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        String ownCardId = this.cardId;
        if (ownCardId != null) {
            equal = ownCardId.equals(((CreditCardRecord) obj).cardId);
        } else if (((CreditCardRecord) obj).cardId != null) {
            equal = false;
        }
        return equal;
    }

    @Override
    public int hashCode() {
        String ownCardId = this.cardId;
        return ownCardId != null ? ownCardId.hashCode() : 0;
    }
}
