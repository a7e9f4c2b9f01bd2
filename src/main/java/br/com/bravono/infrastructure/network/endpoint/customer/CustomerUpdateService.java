/*
 * Sends the customer's edits to the server as PUT requests built by the inherited newRequest, one
 * per kind of change: profile fields, Facebook-linked fields with an access token, and the
 * password. Each call returns at once. The answer arrives through the callback, parsed into the
 * fresh result object handed to put.
 */
package br.com.bravono.infrastructure.network.endpoint.customer;

import br.com.bravono.infrastructure.network.endpoint.base.AuthenticatedEndpoint;
import br.com.bravono.infrastructure.network.endpoint.base.ResultCallback;
import br.com.bravono.infrastructure.network.result.customer.CustomerSimpleResult;
import br.com.bravono.infrastructure.network.result.shared.NetworkResult;
import br.com.bravono.models.Customer;

/**
 * Updates the logged customer's data on the server.
 */
public class CustomerUpdateService extends AuthenticatedEndpoint {

    /**
     * Sends all eight listed Customer fields together, password included, in one PUT, and parses
     * the answer only as a plain NetworkResult.
     */
    public void updateProperties(Customer customer, ResultCallback<NetworkResult> callback) {
        newRequest("/customer")
                .addParam("name", customer.name)
                .addParam("email", customer.email)
                .addParam("phone", customer.phone)
                .addParam("phone_ddi", customer.phoneDdi)
                .addParam("phone_number", customer.phoneNumber)
                .addParam("country_code", customer.countryCode)
                .addParam("phone_verified", customer.isPhoneVerified)
                .addParam("password", customer.password)
                .put(new NetworkResult(), callback);
    }

    /**
     * Unlike the profile update, this answer is parsed into a CustomerSimpleResult rather than a
     * plain NetworkResult.
     */
    public void updateFacebookProperties(Customer customer, String accessToken, ResultCallback<CustomerSimpleResult> callback) {
        newRequest("/customer/facebook")
                .addParam("access_token", accessToken)
                .addParam("email", customer.email)
                .addParam("photo_url", customer.photoUrl)
                .put(new CustomerSimpleResult(), callback);
    }

    public void updatePassword(String oldPassword, String newPassword, ResultCallback<NetworkResult> callback) {
        newRequest("/customer/password")
                .addParam("old_password", oldPassword)
                .addParam("new_password", newPassword)
                .put(new NetworkResult(), callback);
    }
}
