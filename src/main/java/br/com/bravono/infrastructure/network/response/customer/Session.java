/*
 * Gson model of a session answer: a single customer object carrying its id, token and profile
 * fields.
 */
package br.com.bravono.infrastructure.network.response.customer;

import com.google.gson.annotations.SerializedName;

/**
 * The session the server opens for a customer (on sign up or user import), with the customer's
 * data.
 */
public class Session {

    /**
     * Null if the answer has no customer key.
     */
    @SerializedName("customer")
    public Customer customer;

    public static class Customer {

        @SerializedName("id")
        public String id;

        /**
         * The token arrives inside the customer record rather than at the top level.
         */
        @SerializedName("token")
        public String token;

        @SerializedName("name")
        public String name;

        @SerializedName("email")
        public String email;

        @SerializedName("phone")
        public String phone;

        @SerializedName("referral_code")
        public String referralCode;

        @SerializedName("country_code")
        public String countryCode;

        @SerializedName("photo_url")
        public String photoUrl;

        @SerializedName("language")
        public String language;

        /**
         * The creation date and status are kept as raw strings; nothing parses them here.
         */
        @SerializedName("created_at")
        public String createdAt;

        @SerializedName("status")
        public String status;
    }
}
