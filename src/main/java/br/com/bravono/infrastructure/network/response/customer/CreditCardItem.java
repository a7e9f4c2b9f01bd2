package br.com.bravono.infrastructure.network.response.customer;

import com.google.gson.annotations.SerializedName;

/**
 * A credit card entry.
 * Contains the card number, flag, holder name, image and favorite status.
 */
public class CreditCardItem {

    @SerializedName("id")
    public String id;

    @SerializedName("cc_flag")
    public String flag;

    @SerializedName("cc_number")
    public String number;

    @SerializedName("favorite")
    public boolean favorite;

    @SerializedName("cc_name")
    public String name;

    @SerializedName("image")
    public String image;
}
