/*
 * Both operations are built through AuthenticatedEndpoint's newRequest. Each adds exactly one
 * parameter and passes its own new result object with the caller's callback.
 */
package br.com.bravono.infrastructure.network.endpoint.customer;

import br.com.bravono.infrastructure.network.endpoint.base.AuthenticatedEndpoint;
import br.com.bravono.infrastructure.network.endpoint.base.ResultCallback;
import br.com.bravono.infrastructure.network.result.core.ForgotPasswordResult;
import br.com.bravono.infrastructure.network.result.core.MyPinResult;

/**
 * Account operations: the customer's PIN and password recovery.
 */
public class AccountEndpoint extends AuthenticatedEndpoint {

    /**
     * The PIN goes out as the "pin" parameter of a PUT. Its result type is MyPinResult.
     */
    public void requestPin(String pin, ResultCallback<MyPinResult> callback) {
        newRequest("/customer/pin")
                .addParam("pin", pin)
                .put(new MyPinResult(), callback);
    }

    /**
     * The email goes out as the "email" parameter of a POST. Its result type is
     * ForgotPasswordResult.
     */
    public void forgotPassword(String email, ResultCallback<ForgotPasswordResult> callback) {
        newRequest("/customer/forgot-password")
                .addParam("email", email)
                .post(new ForgotPasswordResult(), callback);
    }
}
