/*
 * Starts a ride fetch through RideService and turns its outcome into RideRequestListener
 * callbacks. requestRide builds an anonymous RideStateListener and hands it to fetchRide. On
 * success it sends a tracking event for logged-in customers and then reports the ride. On failure
 * it first reports that the request finished, then picks one specific callback by exception type.
 * Where the server gives no message, errorMessageFor turns the numeric error code into a localized
 * string from the context's resources.
 */
package br.com.bravono.presentation.ride.call;

import android.content.Context;

import br.com.bravono.domain.customer.repositories.CustomerRepository;
import br.com.bravono.domain.ride.model.Request;
import br.com.bravono.domain.ride.model.Ride2;
import br.com.bravono.domain.ride.service.RideService;
import br.com.bravono.extension.StringExtensionsKt;
import br.com.bravono.infrastructure.network.exception.CreditCardNotFoundException;
import br.com.bravono.infrastructure.network.exception.CustomerNotActiveException;
import br.com.bravono.infrastructure.network.exception.ErrorWithMessageException;
import br.com.bravono.infrastructure.network.exception.InvalidCorporateParametersException;
import br.com.bravono.infrastructure.network.exception.InvalidTokenException;
import br.com.bravono.infrastructure.network.exception.PreAuthFailException;
import br.com.bravono.infrastructure.network.exception.PromotionNotAvailableException;
import br.com.bravono.infrastructure.network.exception.RideResponseException;
import br.com.bravono.infrastructure.network.exception.VoucherExpiredException;
import br.com.bravono.infrastructure.network.exception.VoucherNotFoundException;
import br.com.bravono.presentation.home.Injector;
import br.com.bravono.presentation.tracking.EasyTracker;
import br.com.bravono.presentation.tracking.event.RideRequestEvent;

import com.zebstudios.yaxi.R;

public class CallTaxiPresenter {
    private Context context;
    private RideService rideUseCase;
    private CustomerRepository session;

    /**
     * Sets only the context, which is enough for errorMessageFor; requestRide also needs
     * rideUseCase and session, which only the other constructor fills.
     */
    public CallTaxiPresenter(Context context) {
        this.context = context;
    }

    public CallTaxiPresenter(RideService rideService, Context context) {
        this.rideUseCase = rideService;
        this.context = context;
        // The customer repository is read in onRideFetched to decide whether to send the tracking
        // event.
        this.session = Injector.provideCustomerRepository(context);
    }

    public void requestRide(final RideRequestListener listener) {
        RideService.RideStateListener rideListener = new RideService.RideStateListener() {

            @Override
            public void onRideFetched(Ride2 ride) {
                // Tracking is skipped for customers who are not logged in, but the listener is
                // told about the ride either way.
                if (session.getCustomer().isLoggedIn()) {
                    EasyTracker easyTracker = Injector.provideEasyTracker(context);
                    Request request = ride.getRequest();
                    easyTracker.send(new RideRequestEvent(request));
                }
                listener.onRideCreated(ride);
            }

            @Override
            public void onRideFailed(RideResponseException exception) {
                // Called for every failure, before the specific callback below.
                listener.onRequestFinished();

                // Branches are checked in order and only the first match fires, so an exception
                // matching several types gets the earliest one; anything unmatched ends in
                // onError.
                if (exception instanceof PromotionNotAvailableException) {
                    listener.onPromotionNotAvailable();
                } else if (exception instanceof ErrorWithMessageException) {
                    String errorMessage = exception.getErrorMessage();

                    // Fall back to a local message for the error code when the server sent none
                    if (StringExtensionsKt.isNullOrEmpty(errorMessage)) {
                        // For example, code "9416" parses to 9416 and maps to
                        // corporate_limit_error; a code that is not a number makes parseInt throw
                        // NumberFormatException out of this callback.
                        errorMessage = errorMessageFor(Integer.parseInt(exception.getErrorCode()));
                    }

                    listener.onErrorMessage(errorMessage);

                } else if (exception instanceof VoucherExpiredException) {
                    listener.onVoucherExpired();
                } else if (exception instanceof VoucherNotFoundException) {
                    listener.onVoucherNotFound();
                } else if (exception instanceof PreAuthFailException) {
                    listener.onPreAuthFailed();
                } else if (exception instanceof InvalidTokenException) {
                    listener.onInvalidToken();
                } else if (exception instanceof CreditCardNotFoundException) {
                    listener.onCreditCardNotFound();
                } else if (exception instanceof InvalidCorporateParametersException) {
                    // The cast is needed only for getFields; message and code come through the
                    // base exception type just as in the branch above.
                    InvalidCorporateParametersException corporateException = (InvalidCorporateParametersException) exception;

                    String message = exception.getErrorMessage();

                    if (StringExtensionsKt.isNullOrEmpty(message)) {
                        message = errorMessageFor(Integer.parseInt(corporateException.getErrorCode()));
                    }

                    listener.onInvalidCorporateParameters(corporateException.getFields(), message);
                } else if (exception instanceof CustomerNotActiveException) {
                    listener.onCustomerNotActive();
                } else {
                    listener.onError();
                }
            }

            @Override
            public void onRideId(String rideId) {
                // Receiving only a ride id is treated as a failure here and reported as a generic
                // error.
                listener.onError();
            }

            @Override
            public void onRideChanged(Ride2 ride) {
            }
        };

        // The outcome reaches the caller only through the callbacks above; nothing is returned.
        rideUseCase.fetchRide(rideListener);
    }

    /**
     * Maps a numeric error code to a string resource and resolves it through the context; the
     * eight listed codes each select their own message, and any other code, including zero or
     * negative, falls back to call_taxi_connection_error.
     */
    public String errorMessageFor(int errorCode) {
        int resId;

        switch (errorCode) {
            case 9400:
                resId = R.string.corporate_registration_error;
                break;
            case 9403:
                resId = R.string.corporate_no_changes_error;
                break;
            case 9412:
                resId = R.string.corporate_country_error;
                break;
            case 9413:
                resId = R.string.corporate_company_not_activity;
                break;
            case 9414:
                resId = R.string.corporate_weekday_error;
                break;
            case 9415:
                resId = R.string.corporate_hour_error;
                break;
            case 9416:
                resId = R.string.corporate_limit_error;
                break;
            case 9417:
                resId = R.string.search_taxi_no_limit_error;
                break;
            default:
                resId = R.string.call_taxi_connection_error;
        }

        return context.getString(resId);
    }
}
