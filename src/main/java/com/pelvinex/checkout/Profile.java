/*
 * Holds the merchant settings a checkout starts with. CheckoutButton loads the environment as the
 * page's base URL, while toJSON sends only the key and the two names to the page.
 */
package com.pelvinex.checkout;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The merchant profile a checkout runs with.
 */
public final class Profile {

    private final String apiKey;
    /** Base URL of the checkout */
    private final String environment;
    private final String profileName;
    private final String displayName;
    /**
     * getConfigRequestMap returns this map itself, not a copy, so entries that package code puts
     * through it stay on this profile.
     */
    private final Map<String, VisaConfigRequest> configRequestMap = new HashMap<String, VisaConfigRequest>();

    public Profile(String apiKey, String environment, String profileName, String displayName) {
        this.apiKey = apiKey;
        this.environment = environment;
        this.profileName = profileName;
        this.displayName = displayName;
    }

    public final String getEnvironment() {
        return environment;
    }

    final Map<String, VisaConfigRequest> getConfigRequestMap() {
        return configRequestMap;
    }

    /**
     * The environment is left out. A null value makes JSONObject.put drop that key rather than
     * fail.
     */
    final JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("apiKey", apiKey);
        json.put("profileName", profileName);
        json.put("displayName", displayName);
        return json;
    }
}
