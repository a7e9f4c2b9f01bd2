/*
 * Declares the MVP pair for the home screen. The view interface lists the display calls, which
 * show or hide loading, banners, rides, searching, favourites, car markers and position. The
 * presenter interface lists the calls the screen makes into it: lifecycle events, user actions,
 * location requests and car-marker updates. Both interfaces extend the base contract.
 */
package br.com.bravono.presentation.home;

import br.com.bravono.domain.location.model.FavoriteAddress;
import br.com.bravono.domain.location.model.Position;
import br.com.bravono.domain.ride.model.Service;
import br.com.bravono.models.Customer;
import br.com.bravono.presentation.base.BaseContract;
import br.com.bravono.presentation.personalinvitation.PersonalInvitationViewData;

import com.google.android.gms.maps.model.LatLng;

import io.reactivex.Single;

import java.util.List;
import java.util.Map;

/** Contratos MVP para o módulo Home, entre View e Presenter. */
public interface HomeContract {

  /** Contrato da View. */
  interface HomeView extends BaseContract.View {
    void setLoading(boolean loading);

    void openRideRating(String rideId);

    void hideBanner();

    void showPersonalInvitation(PersonalInvitationViewData personalInvitationViewData);

    void hidePersonalInvitation(PersonalInvitationViewData personalInvitationViewData);

    void showFavoriteAddresses(List<FavoriteAddress> favoriteAddresses);

    /**
     * Takes the Google Maps Marker by its full name, since no Marker type is imported here.
     */
    void showCarMarker(com.google.android.gms.maps.model.Marker marker);

    void showRideDetails();

    void hideRideDetails();

    void showSearching();

    void hideSearching();

    void showPosition(Position position);
  }

  /** Contrato do Presenter. */
  interface HomePresenter extends BaseContract.Presenter {
    void requestCurrentLocation();

    void onViewReady();

    void onBackPressed();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void setCustomer(Customer customer);

    void onConfirmRide();

    void onCancelRide();

    void onRetryLocation();

    void onRefresh();

    void onSignOut();

    /**
     * Takes the ride id as a boxed Long, so the parameter type allows null.
     */
    void onRideSelected(Long id);

    /**
     * The wildcard accepts a list of any Service subtype.
     */
    void setServices(List<? extends Service> services);

    void onLocationGranted();

    void onShowCaseFinished();

    /**
     * Returns a single Boolean result as an RxJava Single, which the caller must subscribe to
     * before anything happens.
     */
    Single<Boolean> observeLocation();

    /**
     * The caller passes both the drivers map keyed by String and the current list of car markers,
     * along with the reference position.
     */
    void updateCarMarkers(
        Map<String, LatLng> driversMap,
        List<com.google.android.gms.maps.model.Marker> carMarkers,
        Position position);
  }
}
