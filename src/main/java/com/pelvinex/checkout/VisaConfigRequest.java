package com.pelvinex.checkout;

/**
 * Answers a configuration request of the checkout page under the key it was registered with.
 */
public interface VisaConfigRequest {

    /**
     * @param request  value sent with the request by the checkout page
     * @param response where the configuration is sent back
     */
    void handleConfigRequest(Object request, VisaConfigResponse response);
}
