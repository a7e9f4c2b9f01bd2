/*
 * Drives the add-credit-card screen. It first checks that an area and a global config are
 * available before enabling the form, then re-validates the card on each call to toggle the save
 * button. On submit it normalises the number and routes the card through the area's payment
 * gateway: for MercadoPago it asks the interactor for a token first, and for other gateways it
 * encrypts the card locally, then saves it through the interactor. A card saved with an id is
 * stored as a local record through ConfigRepository.favoriteCard before the screen finishes. Only
 * loadSettings fills the area field, so isVisaCheckoutEnabled reports false until it has run.
 */
package br.com.bravono.presentation.paymentmethods.addcreditcard.presenter;

import android.app.Activity;

import br.com.bravono.domain.config.model.Area;
import br.com.bravono.domain.config.model.GlobalConfig;
import br.com.bravono.domain.config.repositories.CreditCardRepository;
import br.com.bravono.domain.customer.repositories.CustomerRepository;
import br.com.bravono.extension.DateExtensionsKt;
import br.com.bravono.extension.StringExtensionsKt;
import br.com.bravono.infrastructure.database.dao.CreditCardRecordDao;
import br.com.bravono.infrastructure.database.model.CreditCardRecord;
import br.com.bravono.infrastructure.network.StatusCode;
import br.com.bravono.infrastructure.network.endpoint.customer.GatewayCardEncryptor;
import br.com.bravono.infrastructure.network.endpoint.customer.PaymentRequest;
import br.com.bravono.infrastructure.network.result.customer.CreatedResult;
import br.com.bravono.infrastructure.repository.ConfigRepository;
import br.com.bravono.infrastructure.repository.impl.CreditCardLocalDataSourceImpl;
import br.com.bravono.infrastructure.service.utils.helpers.ErrorReporter;
import br.com.bravono.models.CreditCard;
import br.com.bravono.presentation.paymentmethods.addcreditcard.AddCardInteractorImpl;
import br.com.bravono.presentation.paymentmethods.addcreditcard.PaymentMethodContract;

import com.zebstudios.yaxi.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Locale;

public class AddCreditCardPresenter implements PaymentMethodContract.AddCardPresenter {

    /**
     * Minimum count of digits after stripping non-digits; for example "4111 1111 1111" keeps 12
     * digits and is rejected, while 13 or more pass.
     */
    private static final int CARD_NUMBER_LENGTH = 13;
    /**
     * Names must be strictly longer than this, so "Al" fails and "Ann" passes.
     */
    private static final int SHORT_NAME_LENGTH = 2;
    /**
     * The four-digit rule applies only when the flag is exactly "AMEX"; every other flag needs
     * CVV_LENGTH.
     */
    private static final int AMEX_CVV_LENGTH = 4;
    private static final int CVV_LENGTH = 3;
    private PaymentMethodContract.AddCardInteractor paymentInteractor;
    private final CustomerRepository sessionProvider;
    /**
     * Cached by loadSettings for isVisaCheckoutEnabled; submitCard reads the interactor again
     * instead of using this field.
     */
    private Area area;
    private PaymentMethodContract.AddCardView view;

    public AddCreditCardPresenter(PaymentMethodContract.AddCardInteractor paymentInteractor, CustomerRepository sessionProvider, PaymentMethodContract.AddCardView view) {
        this.paymentInteractor = paymentInteractor;
        this.sessionProvider = sessionProvider;
        this.view = view;
    }

    @Override
    public void loadSettings() {
        // The area is stored before any branch, so isVisaCheckoutEnabled can answer even while the
        // config is still being fetched.
        area = paymentInteractor.getArea();
        GlobalConfig config = paymentInteractor.getConfig();
        // A missing area ends the screen even when a config is present, because it is checked
        // first.
        if (area == null) {
            view.finishWithoutArea();
        } else if (config != null) {
            view.enableForm();
            view.offerVisaCheckout();
            view.hideLoading();
        } else {
            view.showLoading();
            // With no config yet, fetch it and then re-enter loadSettings so that area and config
            // are read again from the interactor.
            paymentInteractor.loadConfig(new AddCardInteractorImpl.ConfigCallback() {
                @Override
                public void onSuccess(GlobalConfig config) {
                    view.hideLoading();
                    // An empty Visa Checkout key is only reported; it does not stop the settings
                    // from loading.
                    if (StringExtensionsKt.isNullOrEmpty(config.getVisaCheckoutKey())) {
                        ErrorReporter.reportMessage("Visa checkout key is empty on global").send();
                    }
                    loadSettings();
                }

                @Override
                public void onError() {
                    view.hideLoading();
                    view.onSettingsError();
                }
            });
        }
    }

    @Override
    public boolean isVisaCheckoutEnabled() {
        return area != null && area.isVisaCheckoutEnabled;
    }

    @Override
    public void updateSaveButton(boolean termsShown, boolean termsAccepted, CreditCard creditCard) {
        // Both the terms gate and every card check must pass, otherwise save is disabled.
        if (canProceed(termsShown, termsAccepted) && isCardValid(creditCard)) {
            view.enableSave();
        } else {
            view.disableSave();
        }
    }

    private boolean isCardValid(CreditCard creditCard) {
        // The checks short-circuit from left to right. hasRequiredFields runs first so the length
        // checks never see a null name, number or CVV, and the flag null check runs before
        // isCvvValid, which calls flag.equals. The expiry must then pass isValidDate with the
        // pattern "MM/yyyy".
        return hasRequiredFields(creditCard) && isNameValid(creditCard.name) && isNumberValid(creditCard.number) && isNotNull(creditCard.flag) && isCvvValid(creditCard.flag, creditCard.cvv) && DateExtensionsKt.isValidDate(creditCard.expireDate, "MM/yyyy");
    }

    private boolean hasRequiredFields(CreditCard creditCard) {
        return StringExtensionsKt.isNotNullOrEmpty(creditCard.cvv) && StringExtensionsKt.isNotNullOrEmpty(creditCard.expireDate) && StringExtensionsKt.isNotNullOrEmpty(creditCard.number) && StringExtensionsKt.isNotNullOrEmpty(creditCard.name);
    }

    private boolean isNameValid(String name) {
        return name.length() > SHORT_NAME_LENGTH;
    }

    private boolean isNumberValid(String number) {
        return digitsOnly(number).length() >= CARD_NUMBER_LENGTH;
    }

    private boolean isCvvValid(String flag, String cvv) {
        // The comparison is case-sensitive, so a flag of "amex" falls to the three-digit rule.
        return flag.equals("AMEX") ? cvv.length() == AMEX_CVV_LENGTH : cvv.length() == CVV_LENGTH;
    }

    @Override
    public void submitCard(CreditCard creditCard) {
        // Mutates the caller's card so that the Luhn check and everything sent later use digits
        // only; for example "4111-1111 1111 1111" becomes "4111111111111111".
        creditCard.number = digitsOnly(creditCard.number);
        Map<String, String> stringStringMap = view.getCardFields();
        // Any null or empty view field aborts with a generic error before the area or gateway is
        // consulted.
        for (String field : stringStringMap.values()) {
            if (StringExtensionsKt.isNullOrEmpty(field)) {
                view.showErrorMessage(R.string.add_card_error);
                return;
            }
        }

        // Read fresh from the interactor; this local shadows the cached field.
        Area area = paymentInteractor.getArea();
        if (area == null) {
            view.finishWithoutArea();
            view.showErrorMessage(R.string.add_card_error);
        } else if ("Adyen".equalsIgnoreCase(area.getGateway().getName()) && !isValidLuhn(creditCard.number)) {
            view.showErrorMessage(R.string.add_card_error);
        } else {
            String flagGlobal = area.getGateway().getMessage();
            // A non-empty gateway message goes to the view for OK/cancel confirmation instead of
            // sending right away.
            if (StringExtensionsKt.isNotNullOrEmpty(flagGlobal)) {
                view.confirmGatewayMessage(creditCard, flagGlobal, android.R.string.ok, android.R.string.cancel);
            } else {
                sendCard(creditCard);
            }
        }
    }

    private String digitsOnly(String number) {
        return number.replaceAll("[^0-9]", "");
    }

    @Override
    public void sendCard(CreditCard creditCard) {
        view.trackCardAdded("credit", creditCard.flag, sessionProvider.getCustomer());
        String encryptedValue;
        Map<String, String> cardFields = new HashMap<>();
        // The card fields are copied first and the extra fields second, so an extra field with the
        // same key replaces the card value.
        for (Map.Entry<String, String> entrySet : view.getCardFields().entrySet()) {
            cardFields.put(entrySet.getKey(), entrySet.getValue());
        }
        for (Map.Entry<String, String> entry : view.getExtraCardFields().entrySet()) {
            cardFields.put(entry.getKey(), entry.getValue());
        }
        String gateway = paymentInteractor.getArea().getGateway().getName();
        // Only Visanet, ignoring case, saves the card as incomplete; MercadoPago is matched
        // case-sensitively below and always saves as complete.
        boolean isComplete = !"Visanet".equalsIgnoreCase(gateway);
        // Loading stays shown and save stays disabled until a save callback restores them.
        view.showLoading();
        view.disableSave();
        if ("MercadoPago".equals(gateway)) {
            PaymentMethodContract.AddCardCallback callback = new PaymentMethodContract.AddCardCallback() {
                @Override
                public void onSuccess(CreatedResult entity) {
                    // The token returned by addCard takes the place of a locally encrypted value.
                    paymentInteractor.saveCard(creditCard, cardFields, entity.response.token, true, createPaymentCallback());
                }

                @Override
                public void onError() {
                    view.showErrorMessage(R.string.call_taxi_connection_issue);
                }
            };
            paymentInteractor.addCard(creditCard, callback);
        } else {
            // Other gateways get the card encrypted locally by an encryptor chosen by gateway
            // name.
            encryptedValue = new GatewayCardEncryptor(gateway).encrypt(creditCard);
            paymentInteractor.saveCard(creditCard, cardFields, encryptedValue, isComplete, createPaymentCallback());
        }
    }

    @Override
    public void checkNumber(String number) {
        // Passing null clears the error when the number passes the Luhn check.
        if (isValidLuhn(number)) {
            view.showNumberError(null);
        } else {
            view.showNumberError(R.string.invalid_card);
        }
    }

    private AddCardInteractorImpl.SaveCardCallback createPaymentCallback() {
        return new AddCardInteractorImpl.SaveCardCallback() {
            @Override
            public void onSuccess(List<? extends CreditCard> cards, CreditCard response) {
                // A success that carries no id is handled as a failure with code 0.
                if (response.id == null) {
                    handleSaveError(0);
                } else {
                    // The local record is built from the server's response card, not from the
                    // submitted one.
                    CreditCardRecord card = CreditCardRecord.create(response.id, response.name, response.flag, response.lastDigits, response.image, false);
                    saveCard(card);
                }
            }

            @Override
            public void onError(int code) {
                handleSaveError(code);
            }
        };
    }

    private void saveCard(final CreditCardRecord cardRecord) {
        CreditCardLocalDataSourceImpl cardDataSource = new CreditCardLocalDataSourceImpl(new CreditCardRecordDao());
        new ConfigRepository(new PaymentRequest(), cardDataSource).favoriteCard(cardRecord, new CreditCardRepository.FavoriteCardCallback() {
            @Override
            public void onSuccess(CreditCardRecord old, CreditCardRecord newOne) {
                view.hideLoading();
                view.enableSave();
                // Lower-cased with Locale.ROOT so the tracked flag does not depend on the device
                // language; a null flag is tracked as "".
                String flag = cardRecord.flag == null ? "" : cardRecord.flag.toLowerCase(Locale.ROOT);
                view.trackCardAdded("credit", flag, sessionProvider.getCustomer());
                view.finishWithResult(Activity.RESULT_OK);
            }

            // The error path matches the success path and still finishes with RESULT_OK; it runs
            // only after the interactor returned a card with an id.
            @Override
            public void onError(int error) {
                view.hideLoading();
                view.enableSave();
                String flag = cardRecord.flag == null ? "" : cardRecord.flag.toLowerCase(Locale.ROOT);
                view.trackCardAdded("credit", flag, sessionProvider.getCustomer());
                view.finishWithResult(Activity.RESULT_OK);
            }
        });
    }

    private void handleSaveError(int response) {
        view.hideLoading();
        view.enableSave();
        view.logCardNotSaved(response);
        // A FORBIDDEN status is treated as an expired session; every other code gets the generic
        // create error.
        if (response == StatusCode.FORBIDDEN.getCode()) {
            view.showErrorMessage(R.string.error_invalid_session);
            view.onSessionExpired();
        } else {
            view.showErrorMessage(R.string.add_card_create_error);
        }
    }

    private boolean isValidLuhn(String cardNumber) {
        // Reversing puts the check digit at index 0, so every odd index holds a digit to double.
        // For "59", the reverse "95" gives 9, plus 5*2=10 minus 9 = 1, for a total of 10, which is
        // valid.
        String number = new StringBuffer(cardNumber).reverse().toString();
        int sum = 0;
        int digit;
        for (int i = 0; i < number.length(); i++) {
            digit = Character.digit(number.charAt(i), 10);
            if (i % 2 != 0) {
                sum += digit * 2;
                // Doubling a digit of 5 or more gives 10 to 18, and subtracting 9 equals adding
                // the two digits of that result.
                if (digit >= 5) {
                    sum -= 9;
                }
            } else {
                sum += digit;
            }
        }
        return sum % 10 == 0;
    }

    private boolean canProceed(boolean termsShown, boolean termsAccepted) {
        // True when no terms are shown, or when the shown terms are accepted.
        return !termsShown || termsAccepted;
    }

    private boolean isNotNull(String object) {
        return object != null;
    }
}
