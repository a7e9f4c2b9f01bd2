/*
 * Connects the add-card screen to card tokenization, card saving and global config loading, with
 * every result delivered through a callback. addCard sends the card to a MercadoPagoTokenRequest
 * and reports back through an AddCardCallback. saveCard runs a fresh ConfigRepository and relays
 * its outcome. loadConfig fetches config from ConfigEndpoint and, when it is valid, stores it in
 * the ConfigService2 singleton, which getConfig reads.
 */
package br.com.bravono.presentation.paymentmethods.addcreditcard;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import br.com.bravono.domain.config.model.Area;
import br.com.bravono.domain.config.model.GlobalConfig;
import br.com.bravono.domain.config.repositories.CreditCardRepository;
import br.com.bravono.domain.config.service.AreaService;
import br.com.bravono.domain.config.service.ConfigService2;
import br.com.bravono.infrastructure.database.dao.CreditCardRecordDao;
import br.com.bravono.infrastructure.network.endpoint.customer.MercadoPagoTokenRequest;
import br.com.bravono.infrastructure.network.endpoint.customer.PaymentRequest;
import br.com.bravono.infrastructure.network.endpoint.config.ConfigEndpoint;
import br.com.bravono.infrastructure.network.result.config.ConfigEndpointResult;
import br.com.bravono.infrastructure.network.result.customer.CreatedResult;
import br.com.bravono.infrastructure.repository.ConfigRepository;
import br.com.bravono.infrastructure.repository.impl.CreditCardLocalDataSourceImpl;
import br.com.bravono.models.CreditCard;

import java.util.List;
import java.util.Map;

public class AddCardInteractorImpl implements PaymentMethodContract.AddCardInteractor {

    private ConfigEndpoint configApi;
    private MercadoPagoTokenRequest cardService;

    /**
     * Package-private, so only code in this package can create the interactor; the token request
     * and config endpoint made here are reused by every later call.
     */
    AddCardInteractorImpl() {
        this.cardService = new MercadoPagoTokenRequest();
        this.configApi = new ConfigEndpoint();
    }

    /**
     * Nullable per its annotation, so callers must handle there being no current area.
     */
    @Override
    @Nullable
    public Area getArea() {
        return AreaService.getCurrentArea();
    }

    /**
     * The token request's reply is routed through notifyCardResult, so the callback gets exactly
     * one of onSuccess or onError for each reply.
     */
    @Override
    public void addCard(CreditCard creditCard, PaymentMethodContract.AddCardCallback cardCallback) {
        cardService.createCardToken(creditCard, result -> notifyCardResult(cardCallback, result));
    }

    /**
     * An invalid result reaches the caller only as a bare onError, with no detail of why
     * tokenization failed.
     */
    private static void notifyCardResult(PaymentMethodContract.AddCardCallback cardCallback, CreatedResult encriptedResult) {
        if (encriptedResult.isValid()) {
            cardCallback.onSuccess(encriptedResult);
        } else {
            cardCallback.onError();
        }
    }

    @Override
    public void saveCard(CreditCard creditCard, Map<String, String> cardFields, String cvToken, boolean termAccepted, SaveCardCallback callback) {
        // A new DAO, local data source, payment request and repository are built on every save, so
        // nothing carries over between saves.
        CreditCardLocalDataSourceImpl localDataSource = new CreditCardLocalDataSourceImpl(new CreditCardRecordDao());
        PaymentRequest paymentRequest = new PaymentRequest();
        ConfigRepository configRepository = new ConfigRepository(paymentRequest, localDataSource);
        // Adapts the repository's CardOperationCallback to SaveCardCallback, passing the card
        // list, the new card and the integer error through unchanged.
        configRepository.saveCard(creditCard, cardFields, cvToken, termAccepted, new CreditCardRepository.CardOperationCallback() {
            @Override
            public void onSuccess(@NonNull List<? extends CreditCard> creditCards, @NonNull CreditCard newCard) {
                callback.onSuccess(creditCards, newCard);
            }

            @Override
            public void onError(int errorMessage) {
                callback.onError(errorMessage);
            }
        });

    }


    @Override
    public GlobalConfig getConfig() {
        return ConfigService2.getInstance().getConfig();
    }

    @Override
    public void loadConfig(ConfigCallback callback) {
        configApi.load(result -> notifyConfigLoaded(callback, result));
    }

    private static void notifyConfigLoaded(ConfigCallback callback, ConfigEndpointResult result) {
        if (result.isValid()) {
            // The config is stored before onSuccess runs, so getConfig called from inside the
            // callback already returns the new value; an invalid result leaves the stored config
            // as it was.
            ConfigService2.getInstance().setConfig(result.config);
            callback.onSuccess(result.config);
        } else {
            callback.onError();
        }
    }

    public interface SaveCardCallback {
        void onSuccess(List<? extends CreditCard> creditCards, CreditCard newCard);

        void onError(int errorMessage);
    }

    public interface ConfigCallback {
        void onSuccess(GlobalConfig result);

        void onError();
    }
}
