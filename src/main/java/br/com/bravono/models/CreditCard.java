/*
 * Holds a card's details in a serializable object and converts a subset of them to a database
 * record.
 */
package br.com.bravono.models;

import br.com.bravono.infrastructure.database.model.CreditCardRecord;

import java.io.Serializable;

public class CreditCard implements Serializable {
    public String name;
    public String number;
    public String cvv;
    public String expireDate;
    public String id;
    public String flag;
    public String lastDigits;
    public boolean favorite;
    public String image;

    /**
     * Only id, name, flag, last digits, image and favorite go into the record; number, cvv and
     * expireDate are left out.
     */
    public CreditCardRecord toRecord() {
        return CreditCardRecord.create(id, name, flag, lastDigits, image, favorite);
    }
}
