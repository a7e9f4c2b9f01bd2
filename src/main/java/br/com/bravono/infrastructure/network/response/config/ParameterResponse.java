/*
 * Holds min, max and increment as strings exactly as sent, filled by Gson through the private
 * fields, so callers must parse them into numbers.
 */
package br.com.bravono.infrastructure.network.response.config;

import com.google.gson.annotations.SerializedName;

/**
 * A range of tip values: minimum, maximum and step.
 */
public class ParameterResponse {

    @SerializedName("max")
    private String max;

    @SerializedName("min")
    private String min;

    @SerializedName("increment")
    private String increment;

    public String getMax() {
        return max;
    }

    public String getMin() {
        return min;
    }

    public String getIncrement() {
        return increment;
    }
}
