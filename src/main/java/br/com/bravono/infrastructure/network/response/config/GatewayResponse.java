/*
 * Gson model of one payment gateway: ids, name, key, code, description and three icon strings,
 * plus a map of extra fields.
 */
package br.com.bravono.infrastructure.network.response.config;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * A payment gateway of an area as the config service sends it.
 */
public class GatewayResponse {

    @SerializedName("gateway_id")
    public String gatewayId;

    /**
     * Starts as an empty map, so it is non-null when the key is missing. Every other field stays
     * null in that case.
     */
    @SerializedName("additional_fields")
    public Map<String, String> additionalFields = new HashMap<>();

    @SerializedName("gateway_name")
    public String gatewayName;

    @SerializedName("gateway_key")
    public String gatewayKey;

    @SerializedName("description")
    public String description;

    @SerializedName("gateway_code")
    public String gatewayCode;

    @SerializedName("icon1")
    public String icon1;

    @SerializedName("icon2")
    public String icon2;

    @SerializedName("icon3")
    public String icon3;
}
