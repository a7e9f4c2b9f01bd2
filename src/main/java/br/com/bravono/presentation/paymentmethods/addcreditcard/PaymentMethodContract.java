package br.com.bravono.presentation.paymentmethods.addcreditcard;

import br.com.bravono.domain.config.model.Area;
import br.com.bravono.domain.config.model.GlobalConfig;
import br.com.bravono.infrastructure.network.result.customer.CreatedResult;
import br.com.bravono.models.CreditCard;
import br.com.bravono.models.Customer;

import java.util.Map;

public interface PaymentMethodContract {

    interface AddCardPresenter {

        void showBrand(CreditCard creditCard);

        void showCard(CreditCard creditCard);

        void showProgress();

        void showCardState(boolean enable, boolean enable1, CreditCard card);

        void showError(String errors);

        boolean isValid();
    }

    interface AddCardView {

        void showErrorMessage(int errorsResult);

        void showCardInfo(CreditCard card, String month, int expireMonth, int expireYear);

        void showMonth(Integer expireMonth);

        void showCustomer(String cpf, String phoneNumber, Customer customer);

        void hideLoading();

        void showStep(int number);

        void refresh();

        Map<String, String> getCardFields();

        Map<String, String> getErrors();

        void showMessage(int errorRes);

        void onCardSaved();

        void onCvvInfo();

        void onExpirationChanged();

        void onNumberChanged();

        void onNameChanged();

        void onCvvChanged();

        void onSaveClicked();
    }

    interface AddCardInteractor {

        Area getArea();

        void addCard(CreditCard creditCard, AddCardCallback cardCallback);

        GlobalConfig getConfig();

        void saveCard(CreditCard creditCard, Map<String, String> cardFields, String cvToken, boolean termAccepted,
                      AddCardInteractorImpl.SaveCardCallback saveCardCallback);

        void loadConfig(AddCardInteractorImpl.ConfigCallback configCallback);
    }

    interface AddCardCallback {

        void onSuccess(CreatedResult encriptedResult);

        void onError();
    }
}
