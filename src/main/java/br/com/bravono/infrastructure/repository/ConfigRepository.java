/*
 * Implements CreditCardRepository on top of a remote source for server calls and a local source
 * for the card table. Reads and clears go straight to the local source. Server calls report
 * through callbacks. On success, saveCard, setFavoriteCard and remove change the local table
 * before onSuccess runs, while addVisaCheckoutCard only reports the result. Failures pass the
 * result's status code to onError and leave local data unchanged.
 */
package br.com.bravono.infrastructure.repository;

import android.support.annotation.Nullable;

import br.com.bravono.domain.config.repositories.CreditCardRepository;
import br.com.bravono.infrastructure.database.model.CreditCardRecord;
import br.com.bravono.infrastructure.network.endpoint.customer.CreditCardRemoteDataSource;
import br.com.bravono.infrastructure.network.result.customer.CreditCardSelectResult;
import br.com.bravono.infrastructure.repository.impl.CreditCardLocalDataSource;
import br.com.bravono.models.CreditCard;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The customer's credit cards: changes go to the server first, and the local card table follows
 * what the server answers. Reads come from the local table only.
 */
public class ConfigRepository implements CreditCardRepository {

    private final CreditCardRemoteDataSource remoteDataSource;

    private final CreditCardLocalDataSource localDataSource;

    public ConfigRepository(CreditCardRemoteDataSource remoteDataSource, CreditCardLocalDataSource localDataSource) {
        this.remoteDataSource = remoteDataSource;
        this.localDataSource = localDataSource;
    }

    // --------------------------------------------------------------------------------------
    // Local reads

    @Override
    public boolean hasCreditCard() {
        return localDataSource.hasCards();
    }

    @Override
    public boolean hasCurrentFavoriteCard() {
        // True only when there is a favorite; getCreditCard falls back to the first card, so it
        // can return a card even when this is false.
        return localDataSource.getCurrentFavoriteCard() != null;
    }

    @Override
    @Nullable
    public CreditCardRecord getCurrentFavoriteCard() {
        return localDataSource.getCurrentFavoriteCard();
    }

    @Override
    @Nullable
    public CreditCardRecord getCreditCard() {
        // Returns the favorite if one exists, otherwise the first stored card; it may be null when
        // no cards are stored.
        return localDataSource.getFavoriteCardOrFirstCard();
    }

    @Override
    public List<CreditCardRecord> getCreditCardsWithFavoriteFirst() {
        return localDataSource.getAllWithFavoriteFirst();
    }

    // --------------------------------------------------------------------------------------
    // Local writes

    @Override
    public void updateCreditCards(@Nullable List<CreditCardRecord> cards) {
        // A null list is ignored and the stored cards stay; an empty list is still passed on.
        if (cards != null) {
            localDataSource.updateRecords(cards);
        }
    }

    @Override
    public void clear() {
        localDataSource.deleteAll();
    }

    /**
     * Same effect as clear, but outside the interface.
     */
    public void clearCache() {
        localDataSource.deleteAll();
    }

    // --------------------------------------------------------------------------------------
    // Server

    /**
     * Replaces the local cards with the server's list; nothing changes when the request fails.
     */
    public void refresh() {
        // Runs asynchronously without a callback, so callers cannot tell when, or whether, the
        // table changed.
        remoteDataSource.getCreditCards(result -> {
            if (result.isValid()) {
                localDataSource.updateRecords(result.getRecords());
            }
        });
    }

    /**
     * Does exactly what refresh does.
     */
    public void syncCreditCards() {
        refresh();
    }

    public void saveCard(CreditCard creditCard, Map<String, String> cardFields, String cardToken,
                         boolean termAccepted, final CardOperationCallback callback) {
        // Success needs both a valid result and a returned card. The local table then takes the
        // full list the server sent, and onSuccess receives that list plus the saved card.
        remoteDataSource.saveCreditCard(creditCard, cardFields, cardToken, termAccepted, result -> {
            if (isCardSelected(result)) {
                localDataSource.updateRecords(toRecords(result.creditCards));
                callback.onSuccess(result.creditCards, result.creditCard);
            } else {
                callback.onError(result.getStatusCode());
            }
        });
    }

    public void addVisaCheckoutCard(String encPaymentData, String encKey, String callId, String sessionId,
                                    final AddCardCallback callback) {
        // Unlike saveCard, the local table is left as it is here; refresh brings it in line with
        // the server.
        remoteDataSource.addVisaCheckoutCard(encPaymentData, encKey, callId, sessionId, result -> {
            if (isCardSelected(result)) {
                callback.onSuccess(result.creditCards, result.creditCard);
            } else {
                callback.onError(result.getStatusCode());
            }
        });
    }

    public void favoriteCard(final CreditCardRecord card, final FavoriteCardCallback callback) {
        setFavoriteCard(card, callback);
    }

    @Override
    public void setFavoriteCard(final CreditCardRecord card, final FavoriteCardCallback callback) {
        // Only cardId is sent. The local swap happens after the server accepts, so a failure keeps
        // the old favorite in place.
        remoteDataSource.favoriteCreditCard(card.cardId, result -> {
            if (result.isValid()) {
                // The old favorite is read before the swap, so onSuccess gets the previous
                // favorite (possibly null) and the new one.
                CreditCardRecord oldFavorite = swapFavorite(card);
                callback.onSuccess(oldFavorite, card);
            } else {
                callback.onError(result.getStatusCode());
            }
        });
    }

    /**
     * Removes the card on the server; on success the local cards become the list the server
     * returns.
     */
    @Override
    public void remove(final CreditCardRecord card, final CreditCardCallback callback) {
        remoteDataSource.removeCreditCard(card.cardId, result -> {
            // Success here means a null error, not isValid as in the other calls.
            if (result.getError() == null) {
                localDataSource.updateRecords(toRecords(result.creditCards));
                callback.onSuccess(card);
            } else {
                callback.onError(result.getStatusCode());
            }
        });
    }

    // --------------------------------------------------------------------------------------
    // Private methods

    private static boolean isCardSelected(CreditCardSelectResult result) {
        // A valid result without a card counts as a failure, and onError then gets the status
        // code.
        return result.isValid() && result.creditCard != null;
    }

    @Nullable
    private CreditCardRecord swapFavorite(CreditCardRecord card) {
        CreditCardRecord oldFavorite = localDataSource.getCurrentFavoriteCard();
        localDataSource.swapFavoriteCard(card, oldFavorite, true);
        return oldFavorite;
    }

    private static List<CreditCardRecord> toRecords(List<CreditCard> cards) {
        // Expects a non-null list; the records keep the server's order.
        List<CreditCardRecord> records = new ArrayList<>(cards.size());
        for (CreditCard card : cards) {
            records.add(card.toRecord());
        }
        return records;
    }
}
