/*
 * Gson model of an area: its codes, geohashes, payment gateways, links, feature flags, payment
 * rules and request options. Fields with initializers keep a non-null default when their key is
 * absent from the JSON. The rest stay null, or false for the booleans.
 */
package br.com.bravono.infrastructure.network.response.config;

import br.com.bravono.infrastructure.network.response.model.FiltersResponse;
import br.com.bravono.infrastructure.network.response.model.PaymentRulesResponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The service area of a geohash as the config service sends it.
 */
public class AreaResponse {

    @SerializedName("name")
    public String name;

    @SerializedName("code")
    public String code;

    @SerializedName("country")
    public Country country = new Country();

    @SerializedName("csymbol")
    public String currencySymbol;

    @SerializedName("geohashes")
    public List<String> geohashes = new ArrayList<>();

    /**
     * No default here, so a response without payments leaves gateways null while the other
     * collections stay empty.
     */
    @SerializedName("payments")
    public List<GatewayResponse> gateways;

    @SerializedName("easy_locus_key")
    public String authLocusToken;

    /**
     * The Java name and the key differ; the field holds whatever contact_url carries.
     */
    @SerializedName("contact_url")
    public String contactEmail;

    @SerializedName("conditions_url")
    public String conditionsUrl;

    @SerializedName("privacy_policy_url")
    public String privacyUrl;

    /**
     * When their keys are absent, these booleans read as false.
     */
    @SerializedName("fare_estimate")
    public boolean fareEstimateEnabled;

    @SerializedName("visa_checkout_enabled")
    public boolean isVisaCheckoutEnabled;

    @SerializedName("visa_checkout_profile")
    public String visaCheckoutProfile;

    @SerializedName("payment_rules")
    public PaymentRulesResponse paymentRules = new PaymentRulesResponse();

    @SerializedName("request_options")
    public FiltersResponse requestOptions = new FiltersResponse();

    @SerializedName("additional_fields")
    public Map<String, String> additionalFields = new HashMap<>();

    public static class Country {

        @SerializedName("acronym")
        public String acronym;
    }
}
