package br.com.bravono.presentation.ride.call;

import br.com.bravono.domain.config.model.FormField;
import br.com.bravono.domain.ride.model.Ride2;

import java.util.List;

/**
 * Outcome of a ride request sent by {@link CallTaxiPresenter}: the created ride, or the reason the
 * server refused it.
 */
public interface RideRequestListener {

    void onRideCreated(Ride2 ride);

    /** The server answered with an error; one of the calls below follows. */
    void onRequestFinished();

    void onPromotionNotAvailable();

    void onErrorMessage(String message);

    void onVoucherExpired();

    void onVoucherNotFound();

    void onPreAuthFailed();

    void onInvalidToken();

    void onCreditCardNotFound();

    void onInvalidCorporateParameters(List<FormField> fields, String message);

    void onCustomerNotActive();

    /** No answer, or one the app can't tell apart. */
    void onError();
}
