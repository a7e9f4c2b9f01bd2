/*
 * Gson model of one request option: name, label, type, mandatory marker, default value and the
 * selectable values, all read through getters.
 */
package br.com.bravono.infrastructure.network.response.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One request option (filter) of an area and the values it offers.
 */
public class FilterResponse {

    @SerializedName("name")
    private String name;

    @SerializedName("txt")
    private String text;

    @SerializedName("type")
    private String type;

    /**
     * The mandatory marker and the default arrive as strings, not as a boolean or a value object.
     */
    @SerializedName("mandatory")
    private String mandatory;

    @SerializedName("default")
    private String defaultValue;

    /**
     * Empty list by default, so getValues is non-null when the key is absent.
     */
    @SerializedName("values")
    private List<FilterValueResponse> values = new ArrayList<>();

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    public String getMandatory() {
        return mandatory;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public List<FilterValueResponse> getValues() {
        return values;
    }
}
