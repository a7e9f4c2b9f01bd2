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

        void showNetworkError();
        void hideNetworkError();

        /**
         * retryLocation tells the view whether the error comes from a failed location lookup that
         * can be retried.
         */
        void showConnectionError(boolean retryLocation);

        void showDefaultError();
        void showAddressNotFound();
        void showErrorDialog(String error);
        void showServiceUnavailable();
        void showCancellation();
        void hideCancellation();

        void openActivity(Class activity);
        void openActivityAndFinish(Class activity);
        void openHome();
        void goToWelcome();
        void openLocationSettings();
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
        /**
         * driverId identifies whose marker should move when more than one driver is shown.
         */
        void updateDriverPosition(Position location, String driverId);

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
          br.com.bravono.domain.ride.model.Service selecteService, @Nullable String promoCode,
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
         * isCanceled and isNewRide qualify the transition, such as returning to a state after a
         * cancellation or starting a new ride.
         */
        void setRideState(RideState state, boolean isCanceled, boolean isNewRide);
        RideState getRideState();
        void setPosition(Position position);
        void showCancelled();
        void onLocationReceived(LocationReceivedEvent locationReceivedEvent);

        void showProgress();
        void showWaiting();
        void hideWaiting();

        void hideProgress();
        void showNetworkError();
        void hideNetworkError();
        /**
         * Redeclared from the base presenter, so ride presenters must supply their own teardown.
         */
        @Override
        void destroy();
        void hideStatusPanel();

        void showCurrentState();
    }

    interface Interactor {
        /**
         * The listener passed here is the receiver for every InteractorListener event.
         */
        void attachView(InteractorListener mRideView);

        void requestOptions();

        /**
         * The route is handed to the callback as a Route instead of being returned.
         */
        void requestRoute(LatLng origin, LatLng destination, RouteCallback callback);

        void setOrigin(Position origin);

        void setComment(String comment);

        void setFareCallback(FareCallback callback);

        /**
         * This returns nothing, so the fare has to arrive later, through a FareCallback or
         * onFareReady.
         */
        void requestFareEstimate();

        void clearDestination();

        void startSearch();

        void confirmRide();

        void cancelRide();

        /**
         * Lifecycle hooks that the screen's resume and pause are meant to forward.
         */
        void onResume();

        void onPause();

        void reloadRoute();

        void startTrip();

        Position getOrigin();
        Position getDestination();
        Position getCurrentPosition();

        String getOriginAddress();
        String getServiceName();
        String getFareText();

        /**
         * Read-only checks of the interactor's current request, route and search state.
         */
        boolean isRequestValid();
        boolean isRouteVisible();
        boolean isCentered();
        boolean isSearching();

        Request getRequest();

        interface RouteCallback {
            void onRouteRetrieved(Route transformedRoute);
        }

        interface FareCallback {
            void onFareEstimateRetrieved(String fare);
        }

        /**
         * Events from the interactor, covering the ride from the sent request through the auction,
         * driver arrival, trip and rating.
         */
        interface InteractorListener {
            void onPaymentChanged();

            void onRequestSent();

            void onSearching();

            void onDriverFound(String driverId, String timeToPickup);

            void onDriverArrived();

            void onTripStarted();

            void onTripEnded();

            void onCancel();

            void onTimeout();

            void onRetry();

            void onError(String message);

            void onNoDriver();

            void onRouteChanged(Route route);

            void onRideCompleted();

            void onDriverLocationChanged();

            void onEtaUpdated();

            void onRideCancelled();

            void onPositionUpdated(Position position);

            void onFareReady(String fare);

            void onRouteReady(Route route);

            void onOptionsLoaded(List<FormField> fields, String instructionFieldLabel);

            void onRideStarted();

            void onAuctionStarted();

            void onAuctionEnded();

            void onRatingReady();
        }
    }
}
