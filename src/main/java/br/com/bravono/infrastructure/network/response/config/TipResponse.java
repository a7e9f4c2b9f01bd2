package br.com.bravono.infrastructure.network.response.config;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The tip option of an area: its label, default value and the ranges it may take.
 */
public class TipResponse {

    @SerializedName("mandatory")
    private String mandatory;

    @SerializedName("txt")
    private String text;

    @SerializedName("default")
    private String defaultValue;

    @SerializedName("values")
    private List<ParameterResponse> values = new ArrayList<>();

    public String getMandatory() {
        return mandatory;
    }

    public String getText() {
        return text;
    }

    public String getDefault() {
        return defaultValue;
    }

    public List<ParameterResponse> getValues() {
        return values;
    }
}
