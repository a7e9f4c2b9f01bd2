/*
 * Holds payment choices read by Gson. A single FilterOption describes the payment-method selector,
 * and its values are FilterParam pairs of a parameter and its text; discount, message and the
 * service filter strings sit alongside it.
 */
package br.com.bravono.infrastructure.network.response.common;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Response with a message, payment method options, discount and service filters.
 */
public class PaymentOptions {

    @SerializedName("payment_methods")
    public FilterOption paymentMethods;

    @SerializedName("discount")
    public String discount;

    @SerializedName("message")
    public String message;

    @SerializedName("service_filter")
    public List<String> serviceFilter;

    /**
     * Has no SerializedName, so under the default naming policy Gson matches it by its field name
     * "note".
     */
    public String note;

    public static class FilterParam {

        @SerializedName("param")
        public String param;

        @SerializedName("txt")
        public String text;
    }

    public static class FilterOption {

        @SerializedName("name")
        public String name;

        @SerializedName("txt")
        public String text;

        @SerializedName("type")
        public String type;

        @SerializedName("default")
        public String defaultValue;

        @SerializedName("values")
        public List<FilterParam> values;

        /**
         * Gson calls this no-arg constructor, so when "values" is absent the list is empty rather
         * than null.
         */
        public FilterOption() {
            this.values = new ArrayList<>();
        }
    }
}
