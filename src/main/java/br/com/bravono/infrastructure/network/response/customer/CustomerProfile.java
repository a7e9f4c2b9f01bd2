/*
 * Maps the customer profile returned by the server, nesting a list of FavoritePlace entries and an
 * optional corporate block whose limit carries a type and a balance string. Gson fills the fields
 * by key, and missing boolean keys leave isPv, isCorp and hasSocialId false.
 */
package br.com.bravono.infrastructure.network.response.customer;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Customer profile response.
 * Contains personal details, favorites, and corporate configuration.
 */
public class CustomerProfile {

    @SerializedName("id")
    public String id;

    @SerializedName("session_token")
    public String sessionToken;

    @SerializedName("name")
    public String name;

    @SerializedName("pin")
    public String pin;

    @SerializedName("is_pv")
    public boolean isPv;

    @SerializedName("email")
    public String email;

    @SerializedName("is_corp")
    public boolean isCorp;

    /**
     * Three separate keys are read here: "phone", "phone_number" and "phone_ddi"; nothing in this
     * class derives one from the others.
     */
    @SerializedName("phone")
    public String phone;

    @SerializedName("phone_number")
    public String phoneNumber;

    @SerializedName("phone_ddi")
    public String phoneDdi;

    @SerializedName("favorites")
    public List<FavoritePlace> favorites;

    @SerializedName("has_social_id")
    public boolean hasSocialId;

    @SerializedName("corp")
    public CustomerCorp corp;

    @SerializedName("country")
    public String country;

    public static class CustomerCorp {

        @SerializedName("limit")
        public CorpLimit limit;

        public static class CorpLimit {

            @SerializedName("type")
            public String type;

            /**
             * The balance is kept as text, so any arithmetic needs parsing first.
             */
            @SerializedName("balance")
            public String balance;
        }
    }
}
