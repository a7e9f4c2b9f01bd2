/*
 * Gson model of one selectable option value: names, label, request parameter, color, allowed
 * payment methods, warning text and two flags, all exposed through getters.
 */
package br.com.bravono.infrastructure.network.response.model;

import com.google.gson.annotations.SerializedName;

/**
 * One value of a request option.
 */
public class FilterValueResponse {

    @SerializedName("name")
    private String name;

    @SerializedName("txt")
    private String text;

    @SerializedName("param")
    private String param;

    @SerializedName("color")
    private String color;

    /**
     * The allowed payment methods come as one string, and nothing here interprets its format.
     */
    @SerializedName("payment_methods_allowed")
    private String paymentMethodsAllowed;

    /**
     * Both flags read false when their key is missing. The default and selected flags come from
     * separate keys.
     */
    @SerializedName("default")
    private boolean defaultChecked;

    @SerializedName("selection_warning")
    private String selectionWarning;

    @SerializedName("selected")
    private boolean selected;

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    public String getParam() {
        return param;
    }

    public String getColor() {
        return color;
    }

    public String getPaymentMethodsAllowed() {
        return paymentMethodsAllowed;
    }

    public boolean isDefaultChecked() {
        return defaultChecked;
    }

    public String getSelectionWarning() {
        return selectionWarning;
    }

    public boolean isSelected() {
        return selected;
    }
}
