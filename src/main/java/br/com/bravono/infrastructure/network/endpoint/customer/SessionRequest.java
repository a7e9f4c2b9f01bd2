/*
 * Opens the customer's session. Email/password and Facebook-token logins both POST under
 * /customer/login and deliver a CustomerProfileResult to an EndpointResultListener. Both may carry
 * one extra migration parameter chosen by the caller. fetchFacebookProfile instead reads the
 * user's profile directly from the Graph API with the given token.
 */
package br.com.bravono.infrastructure.network.endpoint.customer;

import br.com.bravono.extension.StringExtensionsKt;
import br.com.bravono.infrastructure.network.endpoint.base.AuthenticatedEndpoint;
import br.com.bravono.infrastructure.network.endpoint.base.ResultCallback;
import br.com.bravono.infrastructure.network.endpoint.listener.EndpointResultListener;
import br.com.bravono.infrastructure.network.geo.EndpointRequest;
import br.com.bravono.infrastructure.network.result.customer.AccountResult;
import br.com.bravono.infrastructure.network.result.customer.CustomerProfileResult;

import com.facebook.AccessToken;

/**
 * Customer login, by email and password or by Facebook. Both answer with the customer's profile.
 */
public class SessionRequest extends AuthenticatedEndpoint {

    /** Facebook's Graph host: the setting {@code facebook.graph.url} points it elsewhere (the replacement server). */
    private static final String FACEBOOK_GRAPH_URL_PROPERTY = "facebook.graph.url";

    public void loginWithEmail(String email, String password, String migrationParam, String migrationValue,
                               EndpointResultListener listener) {
        EndpointRequest request = newRequest("/customer/login")
                .addParam("email", email)
                .addParam("password", password);
        // addMigration returns the same request, so the POST chains onto it whether or not the
        // extra parameter was added.
        addMigration(request, migrationParam, migrationValue)
                .post(new CustomerProfileResult(), listener);
    }

    public void loginWithFacebook(String accessToken, String migrationParam, String migrationValue,
                                  EndpointResultListener listener) {
        EndpointRequest request = newRequest("/customer/login/facebook")
                .addParam("access_token", accessToken);
        addMigration(request, migrationParam, migrationValue)
                .post(new CustomerProfileResult(), listener);
    }

    /**
     * Reads the profile of the Facebook user straight from the Graph API.
     */
    public void fetchFacebookProfile(AccessToken token, ResultCallback<AccountResult> callback) {
        // Built from a full URL instead of newRequest. The host comes from the system property and
        // falls back to the Graph API host, and "me" is appended directly, so a property value
        // without a trailing slash gets me glued onto its last path segment.
        new EndpointRequest(context, System.getProperty(FACEBOOK_GRAPH_URL_PROPERTY, "https://graph.facebook.com/") + "me")
                .addParam("fields", "id,name,email,picture")
                .addParam("access_token", token.getToken())
                .get(new AccountResult(), callback);
    }

    /**
     * Adds the pair only when both name and value are non-null and non-empty, so ("x", "") adds
     * nothing and the request is returned unchanged.
     */
    private static EndpointRequest addMigration(EndpointRequest request, String migrationParam, String migrationValue) {
        if (StringExtensionsKt.isNotNullOrEmpty(migrationParam) && StringExtensionsKt.isNotNullOrEmpty(migrationValue)) {
            request.addParam(migrationParam, migrationValue);
        }
        return request;
    }
}
