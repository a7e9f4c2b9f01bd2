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
     * Returns 0 when the input is valid, otherwise the code of the first failing check:
     * 1 password too short, 4 passwords differ, 3 missing dial code, 2 missing phone.
     */
    @Override
    public int validate(String pass, String confirmPass, String ddi, String phone) {

        if (pass == null || pass.length() < 4) {
            return 1;
        } else if (!pass.equals(confirmPass)) {
            return 4;
        } else if (ddi == null || ddi.length() == 0) {
            return 3;
        } else if (phone == null || phone.length() == 0) {
            return 2;
        } else {
            return 0;
        }

    }
}
