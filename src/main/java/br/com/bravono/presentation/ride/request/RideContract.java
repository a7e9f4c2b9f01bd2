/*
 * Declares the ride screen's contract in three layers. View2 holds the display commands: errors,
 * dialogs, map pins, routes, fare estimates and ride status. Presenter holds the state and
 * lifecycle calls that drive it. Interactor holds data and ride actions. Its results come back
 * through the InteractorListener passed to attachView, or through the RouteCallback and
 * FareCallback types for single requests. Ride progress is expressed with RideState values, which
 * both the view and the presenter accept.
 */
package br.com.bravono.presentation.ride.request;

import android.support.annotation.Nullable;

import br.com.bravono.domain.config.model.FormField;
import br.com.bravono.domain.location.event.LocationReceivedEvent;
import br.com.bravono.domain.location.model.Position;
import br.com.bravono.domain.location.model.Route;
import br.com.bravono.domain.ride.model.Request;
import br.com.bravono.domain.ride.model.Service;
import br.com.bravono.presentation.address.SelectableAddress;
import br.com.bravono.presentation.base.BaseContract;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public interface RideContract {

    interface View2 extends BaseContract.View {

        /**
         * retryLocation tells the view whether the error comes from a failed location lookup that
         * can be retried.
         */
        void showConnectionError(boolean retryLocation);
        void hideConnectionNotification();

        void showDefaultError();
        void showAddressNotFound();
        void showErrorDialog(String error);
        void showServiceUnavailable();
        void showPreAuthFailed();
        void showCancellation();
        void hideCancellation();

        void openActivity(Class activity);
        void openActivityAndFinish(Class activity);
        void openHome();
        void goToWelcome();
        void openStore();
        void showToast(int messageStringId);
        /**
         * The map callback is forwarded as given; its type comes from the Google Maps library.
         */
        void initMap(Position currentPosition, com.google.android.gms.maps.GoogleMap.OnMapLoadedCallback callback);
        void updateCustomerPosition(LatLng position);
        void moveCameraTo(LatLng position);
        void clearEstimate();
        void showEstimateDistance(String formattedDistanceString);
        void showEstimatePrice(String formattedPriceString);
        void showEstimateEta(String formattedEtaString);
        void showEstimateTitle(String title);
        void showRadar();
        void hideRadar();
        void clearRide();
        void showSearchDialog(String title, String error);
        void showReOfferDialog(String driverOffer);
        void dismissReOfferDialog();
        void showTaxiArrivedDialog();
        void hideTaxiArrivedDialog();
        void showRideCancelDialog();
        void showRatingDialog();
        void showRideCard(int cardIndex);
        void hideRideCard(int cardIndex);
        /**
         * The service names the marker to draw for the driver.
         */
        void updateDriverPosition(Position location, String service);

        /**
         * Updates the current ride's status
         *
         * @param rideState RideState value
         */
        void updateRideStatus(RideState rideState);

        /**
         * destination, promoCode and originPosition may be null; origin and the service may not.
         */
        void openRideConfirmation(SelectableAddress origin, @Nullable SelectableAddress destination,
          br.com.bravono.domain.ride.model.Service selectedService, @Nullable String surgeMultiplierId,
          @Nullable Position originPosition);

        void showPickupPin(LatLng point, String title);

        void showDestinationPin(LatLng point, String title, String address);

        /**
         * Updates on-screen route
         *
         * @param routePoints List of map points
         */
        void updateRoute(List<Position> routePoints, boolean isForSearch);

        /**
         * Posts action on the app's main thread
         *
         * @param action Runnable action
         */
        void postOnMainThread(Runnable action);
    }

    interface Presenter extends BaseContract.Presenter {
        /**
         * isDeeplink and isActivity qualify the start, such as a screen restored from saved state.
         */
        void setRideState(RideState state, boolean isDeeplink, boolean isActivity);
        RideState getRideState();
        void setPosition(Position position);
        void showCancelled();
        void onLocationReceived(LocationReceivedEvent locationReceivedEvent);

        void showProgress();
        void showWaiting();

        void showNetworkError();
        void hideNetworkError();
        void hideStatusPanel();

        void showCurrentState();
        void showRequestDetails();
    }

    interface Interactor {
        /**
         * The listener passed here is the receiver for every InteractorListener event.
         */
        void attachView(InteractorListener listener);

        void detachView();

        /**
         * The route is handed to the callback as a Route instead of being returned.
         */
        void requestRoute(LatLng origin, LatLng destination, RouteCallback callback);

        /**
         * This returns nothing, so the fare has to arrive later, through the FareCallback.
         */
        void loadFareEstimate(FareCallback callback);

        void clearRide();

        void cancelRideWithCharge();

        void cancelRideWithoutCharge();

        /**
         * Polling hooks that the screen's start and stop are meant to forward.
         */
        void pausePolling();

        void suspendPolling();

        void resumePolling();

        Position getPinLocation();
        Position getPickupPosition();
        Position getUserPosition();
        void setUserPosition(Position userPosition);

        String getAddressLabel();
        String getRideStatus();
        String getDriverPhone();

        void notifyRideOnce(String location);

        void publishTrackingEvent();

        /**
         * Read-only checks of the interactor's current ride, route and payment.
         */
        boolean hasActiveRide();
        boolean hasPickupPosition();
        boolean hasDriverPhone();
        boolean isPaymentRequired();

        Request getRequest();

        interface RouteCallback {
            void onRouteRetrieved(Route transformedRoute);
        }

        interface FareCallback {
            void onFareEstimateRetrieved(String fare);
        }

        /**
         * Events from the interactor, covering the ride from the search through the auction,
         * driver arrival, trip and the errors of each step.
         */
        interface InteractorListener {
            void showWaitingDrivers();

            void showRideDetail(String serviceName);

            void showOfferAccepted();

            void showDriverAccepted();

            void showInRide();

            void showCanceled();

            void showNoDriversFound();

            void showExpired();

            void showUnknownState();

            void refreshRideScreen();

            void setPosition(Position position);

            void onRouteReceived(Route route);

            void onRouteDetails(Route route);

            void showPreAuthFailure();

            void showErrorDialog(String title, String message);

            void showErrorDialog(List<FormField> fields, String message);

            void logout();

            void showRideCanceledOutOfArea();

            void showUpdateRequired();

            void showRideError();

            void showDriverMatched();

            void showWaitingForDriver();
        }
    }
}
