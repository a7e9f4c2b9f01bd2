/*
 * Groups the interfaces of the add-card screen: the presenter the view drives, the view the
 * presenter updates, the interactor that tokenizes, saves and loads config, and the callback for
 * tokenization results. AddCardInteractor takes callback types declared inside
 * AddCardInteractorImpl, so the contract depends on that class.
 */
package br.com.bravono.presentation.paymentmethods.addcreditcard;

import br.com.bravono.domain.config.model.Area;
import br.com.bravono.domain.config.model.GlobalConfig;
import br.com.bravono.infrastructure.network.result.customer.CreatedResult;
import br.com.bravono.models.CreditCard;
import br.com.bravono.models.Customer;

import java.util.Map;

public interface PaymentMethodContract {

    interface AddCardPresenter {

        void submitCard(CreditCard creditCard);

        void sendCard(CreditCard creditCard);

        void loadSettings();

        void updateSaveButton(boolean termsShown, boolean termsAccepted, CreditCard card);

        void checkNumber(String number);

        boolean isVisaCheckoutEnabled();
    }

    interface AddCardView {

        void showErrorMessage(int errorsResult);

        void confirmGatewayMessage(CreditCard card, String message, int positiveText, int negativeText);

        void showNumberError(Integer error);

        void trackCardAdded(String paymentMethod, String flag, Customer customer);

        void hideLoading();

        void logCardNotSaved(int code);

        void finishWithoutArea();

        Map<String, String> getCardFields();

        Map<String, String> getExtraCardFields();

        void finishWithResult(int resultCode);

        void showLoading();

        void onSessionExpired();

        void onSettingsError();

        void enableForm();

        void offerVisaCheckout();

        void enableSave();

        void disableSave();
    }

    /**
     * Save and config results use callbacks nested in AddCardInteractorImpl, while tokenization
     * uses AddCardCallback below.
     */
    interface AddCardInteractor {

        Area getArea();

        void addCard(CreditCard creditCard, AddCardCallback cardCallback);

        GlobalConfig getConfig();

        void saveCard(CreditCard creditCard, Map<String, String> cardFields, String cvToken, boolean termAccepted,
                      AddCardInteractorImpl.SaveCardCallback saveCardCallback);

        void loadConfig(AddCardInteractorImpl.ConfigCallback configCallback);
    }

    /**
     * AddCardInteractorImpl calls exactly one of these for each tokenization reply, choosing by
     * whether the result is valid.
     */
    interface AddCardCallback {

        void onSuccess(CreatedResult encriptedResult);

        void onError();
    }
}
