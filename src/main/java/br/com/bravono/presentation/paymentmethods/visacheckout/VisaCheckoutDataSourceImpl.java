/*
 * Backs the checkout presenter with app-level services: the session id comes from
 * DeviceIdentifiers, the app name from string resources, and a submitted payment summary goes
 * through a ConfigRepository to add the card. submitPayment adapts the repository's
 * AddCardCallback to this class's own SaveCardCallback, so the presenter works only with the
 * contract's types. The context is captured once at construction and used only for the resource
 * lookup in getAppName.
 */
package br.com.bravono.presentation.paymentmethods.visacheckout;

import android.content.Context;

import br.com.bravono.application.EasyApp;
import br.com.bravono.domain.config.repositories.CreditCardRepository;
import br.com.bravono.infrastructure.database.dao.CreditCardRecordDao;
import br.com.bravono.infrastructure.network.endpoint.customer.PaymentRequest;
import br.com.bravono.infrastructure.repository.ConfigRepository;
import br.com.bravono.infrastructure.repository.DeviceIdentifiers;
import br.com.bravono.infrastructure.repository.impl.CreditCardLocalDataSourceImpl;
import br.com.bravono.models.CreditCard;

import com.zebstudios.yaxi.R;

import java.util.List;

public class VisaCheckoutDataSourceImpl implements VisaCheckoutContract.VisaCheckoutDataSource {

    private final Context context;

    public VisaCheckoutDataSourceImpl() {
        context = EasyApp.getAppContext();
    }

    @Override
    public String getSessionId() {
        return DeviceIdentifiers.getSessionId();
    }

    @Override
    public void submitPayment(
            String encPaymentData,
            String encKey,
            String callId,
            String sessionId,
            SaveCardCallback callback) {

        // A fresh repository with its own request and local card store is built for each
        // submission, and nothing is kept between calls.
        ConfigRepository cardRepository =
                new ConfigRepository(new PaymentRequest(), new CreditCardLocalDataSourceImpl((new CreditCardRecordDao())));
        // Both outcomes are forwarded unchanged, so the card list, the new card and any error code
        // reach the caller exactly as the repository reported them.
        cardRepository.addVisaCheckoutCard(
                encPaymentData,
                encKey,
                callId,
                sessionId,
                new CreditCardRepository.AddCardCallback() {
                    @Override
                    public void onSuccess(List<? extends CreditCard> cards, CreditCard newCard) {
                        callback.onSuccess(cards, newCard);
                    }

                    @Override
                    public void onError(int error) {
                        callback.onError(error);
                    }
                }
        );
    }

    @Override
    public String getAppName() {
        return context.getString(R.string.app_name);
    }

    /**
     * Callback the presenter implements: onSuccess receives the full returned card list plus the
     * card just added, and onError an integer code that the presenter compares against StatusCode
     * values.
     */
    public interface SaveCardCallback {
        void onSuccess(List<? extends CreditCard> cards, CreditCard newCard);
        void onError(int error);
    }
}
