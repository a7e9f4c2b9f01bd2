/*
 * Gson model of a configuration response, holding the customer profile, company parameters, A/B
 * test entries and app settings, each mapped from the JSON key in its SerializedName annotation.
 * The nested classes only hold fields; hasAbTests is the only method with logic.
 */
package br.com.bravono.infrastructure.network.response.config;

import br.com.bravono.infrastructure.network.response.customer.CreditCardItem;
import br.com.bravono.infrastructure.network.response.customer.FavoritePlace;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConfigResponse {

    @SerializedName("customer")
    public Customer2 customer;

    @SerializedName("company_params")
    public List<CompanyParam> companyParams;

    /**
     * Typed with the ExperimentData class from GlobalConfigResponse, not the AbTest class declared
     * below.
     */
    @SerializedName("ab_tests")
    public List<GlobalConfigResponse.ExperimentData> abTests;

    @SerializedName("settings")
    public Settings settings;

    /**
     * True only when the list is present and has at least one entry; a missing key or an empty
     * array both give false.
     */
    public boolean hasAbTests() {
        return abTests != null && abTests.size() > 0;
    }

    /**
     * Customer data as sent in the "customer" object; some flags arrive as booleans and others as
     * a string or an int, so each field keeps the JSON type it is mapped to.
     */
    public class Customer2 {
        @SerializedName("id")
        public String id;

        @SerializedName("name")
        public String name;

        @SerializedName("email")
        public String email;

        @SerializedName("phone")
        public String phone;

        @SerializedName("session_token")
        public String sessionToken;

        @SerializedName("pin")
        public String pin;

        @SerializedName("credit_cards")
        public List<CreditCardItem> creditCards;

        @SerializedName("is_active")
        public boolean active;

        /**
         * Held as an int, not a boolean, so callers compare the number themselves.
         */
        @SerializedName("session_valid")
        public int sessionValid;

        /**
         * Held as a string although the key reads like a flag.
         */
        @SerializedName("is_pre_sign_up")
        public String preSignUp;

        @SerializedName("favorites")
        public FavoritePlace[] favorites;

        /**
         * The boolean comes from "is_corp"; the "corp" key maps to creditLimits below.
         */
        @SerializedName("is_corp")
        public boolean corp;

        @SerializedName("corp")
        public CreditLimits creditLimits;

        @SerializedName("has_social_pass")
        public boolean hasSocialPass;

    }

    /**
     * App settings: the latest version info, a checkout key and the card rules.
     */
    public class Settings {
        @SerializedName("last_version")
        public VersionInfo lastVersion;

        @SerializedName("visa_checkout_key")
        public String visaCheckoutKey;

        @SerializedName("credit_cards_rules")
        public List<CreditCardRule2> creditCardRules;
    }

    public class PlatformVersionInfo {
        @SerializedName("android")
        public AppVersion android;
    }

    /**
     * Nested as last_version, then customer, then android, giving the Android customer app's
     * AppVersion.
     */
    public class VersionInfo {
        @SerializedName("customer")
        public PlatformVersionInfo customer;
    }

    public class AppVersion {
        @SerializedName("version")
        public String version;

        @SerializedName("mandatory_version")
        public String mandatoryVersion;

        @SerializedName("mandatory")
        public boolean mandatory;

        /**
         * Lists of version strings as given in the JSON; this class does no comparison itself.
         */
        @SerializedName("ban")
        public List<String> ban;

        @SerializedName("minimum_version")
        public List<String> minimumVersion;
    }

    /**
     * A card rule pairs a name with the list of number prefixes from the "prefix" key.
     */
    public class CreditCardRule2 {
        @SerializedName("name")
        public String name;

        @SerializedName("prefix")
        public List<String> prefixes;
    }

    /**
     * A company parameter with its editability, type domain, option list and change rules.
     */
    public class CompanyParam {

        @SerializedName("param_id")
        public String paramId;

        @SerializedName("is_editable")
        public boolean isEditable;

        @SerializedName("param_name")
        public String name;

        @SerializedName("param_desc")
        public String description;

        @SerializedName("param_type_domain")
        public String typeDomain;

        @SerializedName("param_options")
        public List<ParamOption> options;

        /**
         * Boxed, so it can hold null as well as true or false; its declared initial value is true.
         */
        @SerializedName("is_mandatory")
        public Boolean mandatory = true;

        @SerializedName("param_allow_changes")
        public boolean allowChanges;

        /**
         * The keys "param_when_allow_change" and "param_when_allow_changes" differ by one letter
         * and fill two separate lists.
         */
        @SerializedName("param_when_allow_change")
        public List<String> whenAllowChange;

        @SerializedName("param_when_allow_changes")
        public List<String> whenAllowChanges;

        public class ParamOption {
            @SerializedName("opt_id")
            public String id;
            @SerializedName("opt_name")
            public String name;
            @SerializedName("opt_desc")
            public String description;
        }
    }

    /**
     * The only nested class declared static, so it can be built without a ConfigResponse instance.
     */
    public static class AbTest {
        @SerializedName("name")
        public String name;

        @SerializedName("value")
        public String value;
    }

    public class CreditLimits {
        @SerializedName("limit")
        public CreditLimit limit;
    }

    public class CreditLimit {
        @SerializedName("type")
        public String type;

        /**
         * The balance is kept as the string from the JSON, not as a number.
         */
        @SerializedName("balance")
        public String balance;
    }
}
