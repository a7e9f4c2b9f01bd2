package br.com.bravono.infrastructure.network.response.customer;

import br.com.bravono.infrastructure.network.response.location.AddressResponse;

import com.google.gson.annotations.SerializedName;

/**
 * A customer's favorite place.
 * Contains an identifier, display name, address, type, and category.
 */
public class FavoritePlace {

    @SerializedName("address")
    public AddressResponse address;

    @SerializedName("name")
    public String name;

    @SerializedName("id")
    public long id;

    @SerializedName("type")
    public String type;

    @SerializedName("category")
    public String category;
}
