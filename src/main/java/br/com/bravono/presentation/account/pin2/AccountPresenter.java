/*
 * Drives a sign-up form. save copies password and phone data from the view into the customer,
 * shows progress and hands the customer to the interactor. The interactor's callback hides
 * progress and then either finishes the view or shows a connection error. validate checks the raw
 * inputs in a fixed order.
 */
package br.com.bravono.presentation.account.pin2;

import br.com.bravono.models.Customer;
import br.com.bravono.presentation.account.SignUpContract;

public class AccountPresenter implements SignUpContract.SignUpInteractor {

    private SignUpContract.SignUpView view;
    private SignUpContract.SignUpPresenter interactor;

    public AccountPresenter(SignUpContract.SignUpView view,
                            SignUpContract.SignUpPresenter interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public void save(Customer customer) {
        view.showProgress();

        // These view values overwrite whatever the customer already held; phone is derived from
        // the two fields just set, so those assignments must come first.
        customer.password = view.getPassword();
        customer.phoneDdi = view.getDialCode();
        customer.phoneNumber = view.getPhoneNumber();
        customer.phone = customer.phoneDdi + customer.phoneNumber;

        interactor.signUp(customer, new SignUpContract.SignUpPresenter.SignUpCallback() {

            @Override
            public void onSuccess() {
                view.hideProgress();
                view.finishWithSuccess();
            }

            @Override
            public void onFailure() {
                view.hideProgress();
                view.showConnectionError();
            }
        });

    }


    /**
     * Returns VALID when the input is valid, otherwise the code of the first failing check:
     * password too short, passwords differ, missing dial code, missing phone.
     */
    @Override
    public int validate(String pass, String confirmPass, String ddi, String phone) {

        // Checks stop at the first failure: "abc" with any other inputs gives
        // ERROR_PASSWORD_MISSING because length 3 is under 4, and "abcd" with a null confirmation
        // gives ERROR_PASSWORD_MISMATCH, since equals(null) is false.
        if (pass == null || pass.length() < 4) {
            return ERROR_PASSWORD_MISSING;
        } else if (!pass.equals(confirmPass)) {
            return ERROR_PASSWORD_MISMATCH;
        } else if (ddi == null || ddi.length() == 0) {
            return ERROR_DDI_INVALID;
        } else if (phone == null || phone.length() == 0) {
            return ERROR_PHONE_INVALID;
        } else {
            return VALID;
        }

    }
}
