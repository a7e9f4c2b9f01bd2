/*
 * Saves a customer to the local repository, then pushes its properties to the network and turns
 * the response status into a success or failure callback. Status codes that toStatusCode cannot
 * map are sent to ErrorReporter and treated as failure.
 */
package br.com.bravono.presentation.account;

import br.com.bravono.domain.customer.repositories.CustomerRepository;
import br.com.bravono.extension.DateUtils;
import br.com.bravono.infrastructure.network.endpoint.customer.CustomerUpdateService;
import br.com.bravono.infrastructure.network.result.shared.NetworkResult;
import br.com.bravono.infrastructure.service.utils.helpers.ErrorReporter;
import br.com.bravono.models.Customer;
import br.com.bravono.presentation.account.SignUpContract.SignUpPresenter;
import br.com.bravono.presentation.account.SignUpContract.SignUpPresenter.SignUpCallback;

import java.util.NoSuchElementException;

public class SignUpPresenterImpl implements SignUpPresenter {

    private final CustomerRepository signUpService;

    private CustomerUpdateService networkService = new CustomerUpdateService();

    SignUpPresenterImpl(CustomerRepository signUpService) {
        this.signUpService = signUpService;
    }

    @Override
    public void signUp(Customer customer, SignUpCallback callback) {
        // The repository save runs before the network call and does not depend on it, so it stands
        // even when onFailure follows.
        signUpService.save(customer);
        networkService.updateProperties(customer, (NetworkResult result) -> {
            handleResult(callback, result);
        });
    }

    private static void handleResult(SignUpCallback callback, NetworkResult result) {
        int resultCode = result.getStatusCode();
        try {
            // Only OK counts as success; any other mapped status is a failure.
            switch (DateUtils.toStatusCode(resultCode)) {
                case OK:
                    callback.onSuccess();
                    break;

                default:
                    callback.onFailure();
                    break;
            }

        } catch (NoSuchElementException e) {
            ErrorReporter.report(DateUtils.toException(resultCode)).send();
            callback.onFailure();
        }
    }
}
