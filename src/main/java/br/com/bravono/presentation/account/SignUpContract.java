/*
 * Defines the sign-up screen's view, a callback-based sign-up presenter and an interactor whose
 * validate returns one of the integer codes declared here. VALID is zero and each error has a
 * distinct positive value.
 */
package br.com.bravono.presentation.account;

import br.com.bravono.models.Customer;

public interface SignUpContract {

    interface SignUpView {

        String getPassword();

        String getDialCode();

        String getPhoneNumber();

        void showProgress();

        void showConnectionError();

        void hideProgress();

        void finishWithSuccess();
    }

    interface SignUpPresenter {
        void signUp(final Customer customer, final SignUpCallback callback);

        interface SignUpCallback {
            void onSuccess();
            void onFailure();
        }
    }

    interface SignUpInteractor {

        /**
         * PreSignUpActivity saves on VALID and maps codes 1 to 4 to errors on specific fields.
         */
        int VALID = 0;

        int ERROR_PASSWORD_MISSING = 1;

        int ERROR_PHONE_INVALID = 2;

        int ERROR_DDI_INVALID = 3;

        int ERROR_PASSWORD_MISMATCH = 4;

        int validate(String password, String confirmPassword, String dialCode, String phoneNumber);

        void save(Customer customer);
    }
}
