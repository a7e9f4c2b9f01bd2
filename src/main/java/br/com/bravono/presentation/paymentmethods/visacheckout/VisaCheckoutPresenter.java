/*
 * Drives the card-adding checkout flow between the view and the data source. start builds an SDK
 * profile from the API key, profile name and app name, then asks the view to initialise the SDK
 * and the button, in that order. When the view hands over a successful payment summary, the
 * presenter shows loading and submits the encrypted data with the current session id. On success
 * it passes the returned cards to the repository, marks the new card as favorite and tracks the
 * addition; on failure it hides loading and shows a message, sending the user to login on a
 * forbidden status.
 */
package br.com.bravono.presentation.paymentmethods.visacheckout;

import br.com.bravono.domain.config.repositories.CreditCardRepository;
import br.com.bravono.domain.customer.repositories.CustomerRepository;
import br.com.bravono.infrastructure.database.dao.CreditCardRecordDao;
import br.com.bravono.infrastructure.database.model.CreditCardRecord;
import br.com.bravono.infrastructure.network.StatusCode;
import br.com.bravono.infrastructure.network.endpoint.customer.PaymentRequest;
import br.com.bravono.infrastructure.repository.ConfigRepository;
import br.com.bravono.infrastructure.repository.impl.CreditCardLocalDataSourceImpl;
import br.com.bravono.infrastructure.service.utils.VisaCheckoutHelper;
import br.com.bravono.models.CreditCard;

import com.pelvinex.checkout.Profile;
import com.pelvinex.checkout.VisaPaymentSummary;
import com.zebstudios.yaxi.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VisaCheckoutPresenter implements VisaCheckoutContract.Presenter {

    private VisaCheckoutContract.View2 view;
    private VisaCheckoutContract.VisaCheckoutDataSource dataSource;
    private final CustomerRepository tokenProvider;

    private String profileName;
    private String apiKey;

    private CreditCardRepository cardRepository;

    VisaCheckoutPresenter(
            VisaCheckoutContract.View2 view,
            VisaCheckoutContract.VisaCheckoutDataSource dataSource,
            CustomerRepository tokenProvider,
            String apiKey,
            String profileName) {

        this.view = view;
        this.dataSource = dataSource;
        this.apiKey = apiKey;
        this.profileName = profileName;

        // The presenter keeps its own repository for caching cards and setting the favorite,
        // separate from the one the data source builds for each submission.
        cardRepository = new ConfigRepository(new PaymentRequest(),
                new CreditCardLocalDataSourceImpl(new CreditCardRecordDao()));
        this.tokenProvider = tokenProvider;
    }

    @Override
    public void start() {
        initCheckout();
    }

    private void initCheckout() {
        String baseUrl = "https://secure.checkout.pelvinex.com";
        Profile profile = VisaCheckoutHelper.createProfile(apiKey, baseUrl, profileName, dataSource.getAppName());
        // The same profile object is used for both the SDK init and the button, and the init is
        // requested first.
        view.initVisaCheckout(baseUrl, profile);
        view.initButton(profile);
    }

    @Override
    public void onPaymentSummary(VisaPaymentSummary visaPaymentSummary) {
        view.showLoading();
        VisaCheckoutDataSourceImpl.SaveCardCallback callback = createSaveCardCallback();

        // The session id is read at submission time, not when the presenter is created.
        String sessionId = dataSource.getSessionId();
        dataSource.submitPayment(visaPaymentSummary.getEncPaymentData(),
                visaPaymentSummary.getEncKey(), visaPaymentSummary.getCallId(), sessionId, callback);
    }

    private VisaCheckoutDataSourceImpl.SaveCardCallback createSaveCardCallback() {
        return new VisaCheckoutDataSourceImpl.SaveCardCallback() {
            @Override
            public void onSuccess(List<? extends CreditCard> cards, CreditCard newCard) {
                // Cache the returned cards, then make the new card the favorite
                List<CreditCardRecord> list = new ArrayList<>();
                // Every returned card is converted, so the whole returned list, not only the new
                // card, goes to updateCreditCards.
                for (CreditCard creditCard : cards) {
                    list.add(CreditCardRecord.fromCard(creditCard));
                }

                cardRepository.updateCreditCards(list);

                CreditCardRecord creditCard = CreditCardRecord.fromCard(newCard);
                saveCard(creditCard);

                // A null flag yields an empty provider, otherwise the lowercased flag, e.g. VISA
                // becomes visa. Locale.ROOT keeps the lowercasing independent of the device
                // language.
                String paymentProvider = creditCard.flag == null ? "" : creditCard.flag.toLowerCase(Locale.ROOT);
                view.trackPayment("credit", paymentProvider, tokenProvider.getCustomer());
            }

            @Override
            public void onError(int error) {
                // Loading is dismissed first, then the raw code goes to the view before a message
                // is chosen.
                view.hideLoading();
                view.onErrorCode(error);

                // A forbidden status shows the invalid-session message and sends the user to
                // login. Any other code shows the generic add-card error.
                if (error == StatusCode.FORBIDDEN.getCode()) {
                    view.showMessage(R.string.error_invalid_session);
                    view.navigateToLogin();
                } else {
                    view.showMessage(R.string.add_card_create_error);
                }
            }
        };
    }

    /**
     * On this success path the view learns that the save finished only here, from the outcome of
     * setFavoriteCard. updateCreditCards does not notify it.
     */
    private void saveCard(CreditCardRecord card) {
        cardRepository.setFavoriteCard(card, new CreditCardRepository.FavoriteCardCallback() {
            @Override
            public void onSuccess(CreditCardRecord oldFavorite, CreditCardRecord newFavorite) {
                view.onSaveCardSuccess();
            }

            @Override
            public void onError(int errorCode) {
                view.onSaveCardError();
            }
        });
    }

}
