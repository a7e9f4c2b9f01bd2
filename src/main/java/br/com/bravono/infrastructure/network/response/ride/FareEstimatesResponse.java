/*
 * Gson model of fare estimates: a list of entries, each naming its service type. Each entry also
 * has minimum, maximum and fare values, a guaranteed-price flag, formula text, a promotion id and
 * two surge multipliers.
 */
package br.com.bravono.infrastructure.network.response.ride;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FareEstimatesResponse {

    /**
     * Null when the key is missing.
     */
    @SerializedName("estimate")
    public List<FareEstimate> estimate;

    public static class FareEstimate {

        @SerializedName("service_type")
        public String serviceType;

        @SerializedName("min_fare")
        public double minFare;

        @SerializedName("max_fare")
        public double maxFare;

        @SerializedName("fare_value")
        public double fareValue;

        @SerializedName("is_guaranteed_price")
        public boolean isGuaranteedPrice;

        @SerializedName("formula_detail")
        public String formulaDetail;

        @SerializedName("promotion_id")
        public String promotionId;

        /**
         * Missing numbers read as 0, and the flag reads false.
         */
        @SerializedName("surge_multiplier")
        public double surgeMultiplier;

        @SerializedName("surge_multiplier_calculated_on_fare_estimate")
        public double surgeMultiplierCalculatedOnFareEstimate;

    }

}
