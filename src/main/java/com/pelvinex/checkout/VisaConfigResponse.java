package com.pelvinex.checkout;

/**
 * Sends a configuration back to the checkout page.
 */
public interface VisaConfigResponse {

    void sendResponse(Object config);
}
