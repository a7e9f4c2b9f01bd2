/*
 * Turns a raw endpoint result into either a customer or an error status and reports it to a
 * ResultCallback, along with a saveSession flag fixed at construction. The result is cast to
 * CustomerProfileResult, so any other result type throws ClassCastException before a callback
 * runs.
 */
package br.com.bravono.presentation.login;

import br.com.bravono.infrastructure.network.endpoint.listener.EndpointResultListener;
import br.com.bravono.infrastructure.network.result.customer.CustomerProfileResult;
import br.com.bravono.infrastructure.network.result.shared.AbstractEndpointResult;
import br.com.bravono.models.Customer;

public class SignInResultListener implements EndpointResultListener {

    private ResultCallback callback;
    private boolean saveSession;

    @Override
    public void onEndpointResultReceived(AbstractEndpointResult endpointResult) {
        handleResult((CustomerProfileResult) endpointResult);
    }

    public SignInResultListener(boolean saveSession, ResultCallback resultCallback) {
        this.saveSession = saveSession;
        callback = resultCallback;
    }

    /**
     * A valid result passes on the parsed customer; an invalid one passes on only the status code.
     * The saveSession flag goes through unchanged on both paths.
     */
    public void handleResult(CustomerProfileResult profileResult) {
        if (profileResult.isValid()) {
            callback.onCustomer(profileResult.customer, saveSession);
        } else {
            callback.onError(profileResult.getStatusCode(), saveSession);
        }
    }

    public interface ResultCallback {

        void onCustomer(Customer customer, boolean saveSession);

        void onError(int statusCode, boolean saveSession);
    }
}
