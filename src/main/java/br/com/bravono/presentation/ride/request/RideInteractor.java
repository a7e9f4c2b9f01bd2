/*
 * Drives the ride screen by starting and binding RidePollingService, registering with the
 * RideService singleton for ride state and ride info callbacks, and turning those callbacks into
 * calls on the InteractorListener view. attachView must come first, since it sets view and
 * requests the bind. The polling start and stop methods use pollingService, which is set only once
 * the bind completes in RidePollingConnection. detachView unbinds, unregisters and nulls app and
 * view. RideService failures reach one of three handlers that differ in whether finishRide runs
 * first and how unknown errors are shown.
 */
package br.com.bravono.presentation.ride.request;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import br.com.bravono.application.EasyApp;
import br.com.bravono.application.SchedulerProvider;
import br.com.bravono.domain.config.model.Area;
import br.com.bravono.domain.config.service.AreaService;
import br.com.bravono.domain.helpers.FareEstimateUtilsKt;
import br.com.bravono.domain.location.repository.LocationRepository;
import br.com.bravono.domain.location.model.Position;
import br.com.bravono.domain.location.model.Route;
import br.com.bravono.domain.ride.model.Ride2;
import br.com.bravono.domain.ride.model.FareEstimate;
import br.com.bravono.domain.ride.model.Offer;
import br.com.bravono.domain.ride.model.Request;
import br.com.bravono.domain.ride.model.RideInfo;
import br.com.bravono.domain.ride.service.RideService;
import br.com.bravono.domain.usecases.DestroySession;
import br.com.bravono.extension.GeoExtensions;
import br.com.bravono.extension.StringExtensionsKt;
import br.com.bravono.infrastructure.network.exception.ErrorWithMessageException;
import br.com.bravono.infrastructure.network.exception.InvalidCorporateParametersException;
import br.com.bravono.infrastructure.network.exception.InvalidTaxiPositionException;
import br.com.bravono.infrastructure.network.exception.InvalidTokenException;
import br.com.bravono.infrastructure.network.exception.PreAuthFailException;
import br.com.bravono.infrastructure.network.exception.RideCanceledException;
import br.com.bravono.infrastructure.network.exception.RideCanceledOutOfAreaException;
import br.com.bravono.infrastructure.network.exception.RideNotExistsException;
import br.com.bravono.infrastructure.network.exception.RideResponseException;
import br.com.bravono.infrastructure.network.exception.UpdateAppException;
import br.com.bravono.infrastructure.repository.DeviceIdentifiers;
import br.com.bravono.infrastructure.service.analytics.FavoriteAddressAnalytics;
import br.com.bravono.infrastructure.service.location.LocationTrackingService;
import br.com.bravono.infrastructure.service.ride.RidePollingService;
import br.com.bravono.infrastructure.service.utils.helpers.ErrorReporter;
import br.com.bravono.infrastructure.service.utils.helpers.Logger;
import br.com.bravono.presentation.ride.call.CallTaxiPresenter;
import br.com.bravono.presentation.tracking.amplitude.settings.AmplitudeSettings;
import br.com.bravono.presentation.tracking.amplitude.events.ride.RideTrackingEvent;

import com.google.android.gms.maps.model.LatLng;
import com.zebstudios.yaxi.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;

public class RideInteractor implements RideContract.Interactor,
    RideService.RideStateListener, RidePollingService.PollingListener,RideService.RideInfoListener {

  /**
   * The same instance must be passed to bindService and unbindService, so it is created once and
   * kept.
   */
  private ServiceConnection serviceConnection = new RidePollingConnection();

  private AmplitudeSettings trackingPresenter;
  private InteractorListener view;
  private LocationRepository locationRepository;
  private SchedulerProvider schedulers;

  private DestroySession rideUseCase;
  /**
   * Filled from the request's destination address in updateRideData, not from a pickup;
   * getPickupPosition exposes it only when valid.
   */
  private Position pickupPosition;
  private String addressLabel;
  /**
   * Set by callers through setUserPosition; getUserPosition adds a fallback to the tracked
   * position while the ride is IN_RIDE.
   */
  private Position userPosition;

  private EasyApp app;
  private CompositeDisposable disposables;

  private RidePollingService pollingService;
  /**
   * True from onServiceConnected until unbindPollingService runs.
   */
  private boolean serviceBound;
  /**
   * Records a pausePolling that arrived before the bind completed; attachPollingService replays it
   * as a syncRide.
   */
  private boolean stopRequested;
  /**
   * Set as soon as bindService is requested, so unbind works even when detach comes before the
   * connection callback.
   */
  private boolean bindRequested;

  /**
   * The service is started here as well as bound later, so it keeps running after unbind until
   * stopSelf runs in removeForegroundService.
   */
  RideInteractor(AmplitudeSettings trackingPresenter, LocationRepository locationRepository,
                 SchedulerProvider schedulers, DestroySession rideUseCase) {
    this.schedulers = schedulers;
    this.locationRepository = locationRepository;
    this.trackingPresenter = trackingPresenter;
    this.rideUseCase = rideUseCase;
    // detachView sets app to null and bindPollingService uses it, so calling attachView again
    // after detachView is not supported.
    app = EasyApp.getInstance();
    app.startService(new Intent(app, RidePollingService.class));
    disposables = new CompositeDisposable();
  }

  @Override
  public void attachView(InteractorListener listener) {
    view = listener;
    // Listeners are registered after view is set because their callbacks call view directly.
    RideService.getInstance().addRideListener(this);
    RideService.getInstance().addInfoListener(this);
    bindPollingService();
  }

  private void bindPollingService() {
    Intent intent = new Intent(app, RidePollingService.class);
    // BIND_AUTO_CREATE creates the service if needed; the connection callback arrives later, so
    // pollingService is still null when this returns.
    app.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    bindRequested = true;
  }

  @Override
  public void pausePolling() {
    // Syncs at once when bound; otherwise the sync is deferred until the service connects.
    if (serviceBound) {
      RideService.getInstance().syncRide();
    } else {
      // Sync once the polling service gets bound.
      stopRequested = true;
    }
  }

  @Override
  public void detachView() {
    // Must run before app is nulled, because unbindPollingService calls app.unbindService.
    unbindPollingService();
    app = null;
    RideService.getInstance().removeRideListener(this);
    RideService.getInstance().removeInfoListener(this);
    view = null;
    // Removes the ride user property that publishTrackingEvent sets.
    trackingPresenter.removeUserProperty(new RideTrackingEvent());
    // Disposes pending session work from scheduleRetry; clear keeps the container usable for later
    // additions.
    disposables.clear();
  }

  private void unbindPollingService() {
    // bindRequested keeps unbindService from running on a connection that is not bound, which
    // Android rejects with IllegalArgumentException.
    if (serviceConnection != null && bindRequested) {
      app.unbindService(serviceConnection);
      bindRequested = false;
      serviceBound = false;
    }
  }

  @Override
  public Position getPinLocation() {
    Ride2 ride = RideService.getInstance().getCurrentRide();

    // A pickup is returned only when the ride, its request and a valid pickup all exist; otherwise
    // the result is null.
    if (ride != null && ride.getRequest() != null && ride.getRequest().hasValidPickup()) {
      return ride.getRequest().getPickupAddress().getPosition();
    }
    return null;
  }

  @Override
  public boolean hasActiveRide() {
    Ride2 currentRide = RideService.getInstance().getCurrentRide();
    // A ride counts as active only when one is stored and its id is non-null and non-empty.
    return currentRide != null && StringExtensionsKt.isNotNullOrEmpty(currentRide.getId());
  }

  @Override
  public Position getUserPosition() {
    // With no position set during IN_RIDE the tracking service's last position is returned without
    // a validity check; otherwise userPosition is returned only if isValidPosition accepts it,
    // else null.
    if (userPosition == null && "IN_RIDE".equals(RideService.getInstance().getRideState())) {
      return LocationTrackingService.getLastPosition();
    } else if (GeoExtensions.isValidPosition(userPosition)) {
      return userPosition;
    } else {
      return null;
    }
  }

  @Override
  public void setUserPosition(Position userPosition) {
    this.userPosition = userPosition;
  }

  @Override
  public boolean hasPickupPosition() {
    return getPickupPosition() != null;
  }

  @Override
  public String getAddressLabel() {
    return addressLabel;
  }

  @Override
  public Position getPickupPosition() {
    // Invalid or null positions come back as null, which hasPickupPosition relies on.
    if (GeoExtensions.isValidPosition(pickupPosition)) {
      return pickupPosition;
    }
    return null;
  }

  @Override
  public void requestRoute(LatLng origin, LatLng destination,
                           RouteCallback presenter) {
    // A null presenter or an invalid coordinate makes this do nothing, with no callback.
    if (presenter != null && GeoExtensions.isValidLatLng(origin) && GeoExtensions
        .isValidLatLng(destination)) {
      Position start = new Position(origin.latitude, origin.longitude);
      Position finish = new Position(destination.latitude, destination.longitude);

      //noinspection Duplicates
      locationRepository.getRoute(start, finish)
          .subscribeOn(schedulers.io())
          .observeOn(schedulers.ui())
          .subscribe(new DisposableSingleObserver<Route>() {
            @Override
            public void onSuccess(Route route) {
              presenter.onRouteRetrieved(route);
              dispose();
            }

            @Override
            public void onError(Throwable error) {
              // Errors are only reported; the presenter gets no callback.
              ErrorReporter.report(error).send();
              dispose();
            }
          });
    }
  }

  @Override
  public void loadFareEstimate(FareCallback listener) {
    Area area = AreaService.getCurrentArea();
    // Without a current area or a ride with a service no fare is delivered and the listener is
    // never called.
    if (area == null) {
      return;
    }

    Ride2 ride = RideService.getInstance().getCurrentRide();
    if (ride == null || ride.getRequest().getService() == null) {
      return;
    }

    FareEstimate fareEstimate = ride.getRequest().getService().getFareEstimate();
    // The listener is called only for a positive amount; an estimate of 0 produces no callback.
    if (fareEstimate != null && fareEstimate.getAmount() > 0) {
      String fareFormatted = FareEstimateUtilsKt.formatFare(fareEstimate, area);
      listener.onFareEstimateRetrieved(fareFormatted);
    }
  }

  @Override
  public Request getRequest() {
    // Needs a current ride; this reads straight through getCurrentRide.
    return RideService.getInstance().getCurrentRide().getRequest();
  }

  @Override
  public String getRideStatus() {
    return RideService.getInstance().getRideState();
  }

  @Override
  public void clearRide() {
    RideService.getInstance().finishRide();
  }

  @Override
  public void cancelRideWithCharge() {
    // The cancel event is sent first, while the current ride still holds the data it reads. The
    // fetch result goes to a separate listener from RideListenerProvider, not to this object.
    sendCancelEvent(true);
    RideService.getInstance().fetchRide(new RideListenerProvider().provide());
  }

  @Override
  public void cancelRideWithoutCharge() {
    sendCancelEvent(false);
    RideService.getInstance().fetchRide(new RideListenerProvider().provide());
  }

  @Override
  public boolean isPaymentRequired() {
    // Payment is required exactly when the request already has a driver.
    return getRequest().hasDriver();
  }

  @Override
  public void notifyRideOnce(String location) {
    // The device-wide flag limits this to one favorite-address event: after the first call it is
    // set and later calls do nothing.
    if (!DeviceIdentifiers.isFavoriteAddressTracked()) {
      String rideId = RideService.getInstance().getCurrentRide().getId();
      FavoriteAddressAnalytics.track(location, rideId);
      DeviceIdentifiers.setFavoriteAddressTracked(true);
    }
  }

  @Override
  public void publishTrackingEvent() {
    Ride2 ride = RideService.getInstance().getCurrentRide();
    // The user property is set only when the ride has a non-empty id.
    if (StringExtensionsKt.isNotNullOrEmpty(ride.getId())) {
      RideTrackingEvent event = new RideTrackingEvent(ride.getId());
      trackingPresenter.setUserProperty(event);
    }
  }

  @Override
  public void onRideFetched(Ride2 ride) {
    Logger.log("[RideInteractor] onUpdate");

    // Label and position are refreshed before any view call so the screen redraw at the end sees
    // the new destination.
    updateRideData(ride.getRequest());

    switch (ride.getState()) {
      case "REFISHING_RIDE":
      // A pending offer shows the ride detail with the service name; otherwise the waiting-drivers
      // screen. The break inside the if keeps the second call from running.
      case "WAITING_DRIVERS": {
        Offer offer = ride.getOffer();
        if (offer != null && offer.isPending()) {
          String serviceName = ride.getRequest().getService().getName();
          view.showRideDetail(serviceName);
          break;
        }
        view.showWaitingDrivers();
        break;
      }
      case "ACCEPTED_BY_DRIVER": {
        Offer offer = ride.getOffer();
        // An accepted offer shows the offer screen, otherwise the driver-accepted screen; only one
        // of the two is called.
        if (offer != null && offer.isAccepted()) {
          view.showOfferAccepted();
          break;
        }
        view.showDriverAccepted();
        break;
      }
      case "CANCELED":
        view.showCanceled();
        break;
      case "IN_RIDE":
        view.showInRide();
        break;
      case "NO_DRIVERS_FOUND":
        view.showNoDriversFound();
        break;
      case "EXPIRED":
        view.showExpired();
        break;
      default:
        // FINISHED, PENDING_PAYMENT and unknown states
        view.showUnknownState();
        break;
    }

    // Runs after every branch, including the default.
    view.refreshRideScreen();
  }

  @Override
  public void onRideChanged(Ride2 ride) {
    // Only these two states carry a route: the offered driver's route while accepted, the trip
    // route while in ride; other states are ignored.
    if ("ACCEPTED_BY_DRIVER".equals(ride.getState())) {
      view.onRouteReceived(ride.getOffer().getDriver().getRoute());
    } else if ("IN_RIDE".equals(ride.getState())) {
      view.onRouteDetails(ride.getTrip().getRoute());
    }
  }

  @Override
  public void onRideFailed(RideResponseException exception) {
    handleRideFailure(exception);
  }

  private void updateRideData(Request request) {
    // When the request is null or has no valid destination the previous label and position are
    // kept.
    if (request != null && request.hasValidDestination()) {
      String destinationAddress = request.getDestinationAddress().getDescription();
      String address = request.getDestinationAddress().getName();
      // Example: name "A" and description "B" give "A\nB"; an empty name gives "B" alone.
      addressLabel =
          StringExtensionsKt.isNotNullOrEmpty(address) ? String.format("%s\n%s", address,
              destinationAddress)
              : destinationAddress;
      pickupPosition = request.getDestinationAddress().getPosition();
    }
  }

  @Override
  public void onRideInfo(RideInfo rideInfo) {
      // Request and offer are read from the current ride in RideService, not from rideInfo.
      updateRideData(RideService.getInstance().getCurrentRide().getRequest());
      if("ACCEPTED_BY_DRIVER".equals(RideService.getInstance().getRideState())) {
          Offer offer = RideService.getInstance().getCurrentRide().getOffer();
          if(offer != null && offer.isAccepted()){
              view.showOfferAccepted();
          }
      }

    // The driver position is pushed and the screen refreshed on every info update, whatever the
    // state.
    view.setPosition(rideInfo.getDriverPosition());
    view.refreshRideScreen();
  }

  @Override
  public void onRideError(RideResponseException e) {
    // Info errors use the variant that ends the ride locally for several error types.
    handleRideFailureWithCleanup(e);
  }

  public void onRideEnded() {

  }

  public void onRideReset() {

  }

  @Override
  public void suspendPolling() {
    // Switches RideService to state polling and drops the foreground notification if the service
    // is bound.
    RideService.getInstance().startPollingForState();

    if (pollingService != null) {
      pollingService.removeForegroundService();
    }
  }

  @Override
  public void resumePolling() {
    RideService.getInstance().togglePolling();

    String state = RideService.getInstance().getRideState();
    // The foreground service is enabled only while waiting for or accepted by a driver, and only
    // once bound.
    boolean hasTaxiPosition = "ACCEPTED_BY_DRIVER".equals(state) ||
        "WAITING_DRIVERS".equals(state);

    if (hasTaxiPosition && pollingService != null) {
      pollingService.enableForegroundService(RideService.getInstance().getCurrentRide());
    }
  }

  @Override
  public boolean hasDriverPhone() {
    Ride2 ride = RideService.getInstance().getCurrentRide();
    // Needs a current ride with an offer and driver.
    return StringExtensionsKt.isNotNullOrEmpty(ride.getOffer().getDriver().getPhone());
  }

  @Override
  public String getDriverPhone() {
    Ride2 ride = RideService.getInstance().getCurrentRide();
    return ride.getOffer().getDriver().getPhone();
  }

  private void handleRideFailure(RideResponseException e) {
    // Branches are tested top to bottom and the first matching type wins. Unknown types are
    // reported and shown as canceled.
    if (e instanceof RideNotExistsException) {
      RideService.getInstance().syncRide();
    } else if (e instanceof PreAuthFailException) {
      view.showPreAuthFailure();
    } else if (e instanceof ErrorWithMessageException) {
      String dialogTitle = app.getString(R.string.dialog_announcement);
      String dialogMessage = getErrorMessage((ErrorWithMessageException) e);
      view.showErrorDialog(dialogTitle, dialogMessage);
    } else if (e instanceof InvalidTokenException) {
      // The session use case is started and logout follows at once, without waiting for it to
      // complete.
      scheduleRetry();
      view.logout();
    } else if (e instanceof InvalidCorporateParametersException) {
      InvalidCorporateParametersException corpException = (InvalidCorporateParametersException) e;
      CallTaxiPresenter presenter = new CallTaxiPresenter(app);
      // The error code must be numeric; parseInt throws NumberFormatException otherwise.
      int errorCode = Integer.parseInt(corpException.getErrorCode());
      view.showErrorDialog(corpException.getFields(), presenter.errorMessageFor(errorCode));
    } else if (e instanceof RideCanceledException) {
      view.showCanceled();
    } else if (e instanceof RideCanceledOutOfAreaException) {
      view.showRideCanceledOutOfArea();
    } else if (e instanceof UpdateAppException) {
      view.showUpdateRequired();
    } else {
      ErrorReporter.report(e)
          .setMessage("RideInteractor-handleOnFailOnGetRide")
          .send();
      view.showCanceled();
    }
  }

  private void handleRideFailureWithCleanup(RideResponseException e) {
    // Unlike handleRideFailure, the pre-auth, message, token and corporate cases call finishRide
    // before the view. Cancellation does not finish the ride, and unknown types show a ride error
    // instead of a cancel.
    if (e instanceof RideNotExistsException) {
      RideService.getInstance().syncRide();
    } else if (e instanceof PreAuthFailException) {
      RideService.getInstance().finishRide();
      view.showPreAuthFailure();
    } else if (e instanceof ErrorWithMessageException) {
      String dialogTitle = app.getString(R.string.dialog_announcement);
      String dialogMessage = getErrorMessage((ErrorWithMessageException) e);
      RideService.getInstance().finishRide();
      view.showErrorDialog(dialogTitle, dialogMessage);
    } else if (e instanceof InvalidTokenException) {
      scheduleRetry();
      RideService.getInstance().finishRide();
      view.logout();
    } else if (e instanceof InvalidCorporateParametersException) {
      InvalidCorporateParametersException corpException = (InvalidCorporateParametersException) e;
      CallTaxiPresenter presenter = new CallTaxiPresenter(app);
      RideService.getInstance().finishRide();
      int errorCode = Integer.parseInt(corpException.getErrorCode());
      view.showErrorDialog(corpException.getFields(), presenter.errorMessageFor(errorCode));
    } else if (e instanceof RideCanceledException) {
      view.showCanceled();
    } else if (e instanceof InvalidTaxiPositionException) {
      // An invalid taxi position only logs the ride id and reports; the view is not changed.
      Logger.log("Ride ID: " + RideService.getInstance().getCurrentRide().getId());
      ErrorReporter.report(e)
          .setMessage("InvalidTaxiPositionException ignored on taxi-position")
          .send();

    } else {
      view.showRideError();
    }
  }

  private void handleRetryFailure(RideResponseException e) {
    // Has no RideNotExistsException branch, so that type falls to the default and is reported and
    // shown as canceled.
    if (e instanceof PreAuthFailException) {
      view.showPreAuthFailure();
    } else if (e instanceof ErrorWithMessageException) {
      String dialogTitle = app.getString(R.string.dialog_announcement);
      String dialogMessage = getErrorMessage((ErrorWithMessageException) e);
      view.showErrorDialog(dialogTitle, dialogMessage);
    } else if (e instanceof InvalidTokenException) {
      scheduleRetry();
      view.logout();
    } else if (e instanceof InvalidCorporateParametersException) {
      InvalidCorporateParametersException corpException = (InvalidCorporateParametersException) e;
      CallTaxiPresenter presenter = new CallTaxiPresenter(app);
      int errorCode = Integer.parseInt(corpException.getErrorCode());
      view.showErrorDialog(corpException.getFields(), presenter.errorMessageFor(errorCode));
    } else if (e instanceof RideCanceledException) {
      view.showCanceled();
    } else if (e instanceof UpdateAppException) {
      view.showUpdateRequired();
    } else {
      ErrorReporter.report(e)
          .setMessage("RideInteractor-handleOnFailAfterRetryARequest")
          .send();
      view.showCanceled();
    }
  }

  private void scheduleRetry() {
    // The session use case runs on the io scheduler and completes on the ui scheduler. It is kept
    // in disposables so detachView cancels it; errors are only logged.
    disposables.add(rideUseCase.execute()
        .subscribeOn(schedulers.io())
        .observeOn(schedulers.ui())
        .subscribe(() -> retryRide(), ErrorReporter::logException));
  }

  // Completion callback of the session use case; nothing else to do.
  private static void retryRide() throws Exception {
  }

  private String getErrorMessage(ErrorWithMessageException e) {
    // Falls back to a lookup by code only when the message is empty and a code exists. Example: an
    // empty message with code "12" gives errorMessageFor(12). When both are empty the empty
    // message is returned.
    String message = e.getErrorMessage();
    if (StringExtensionsKt.isNullOrEmpty(message)
        && StringExtensionsKt.isNotNullOrEmpty(e.getErrorCode())) {
      CallTaxiPresenter presenter = new CallTaxiPresenter(app);
      int errorCode = Integer.parseInt(e.getErrorCode());
      message = presenter.errorMessageFor(errorCode);
    }

    return message;
  }

  @Override
  public void onRideId(String state) {
    // The value named state is treated as a driver status.
    handleDriverStatus(state);
  }

  @Override
  public void startRideUpdatePolling(RidePollingService.PollingStateObserver stateObserver) {
    // This and the polling calls below need the bind to have completed; pollingService is null
    // before onServiceConnected.
    pollingService.startRideUpdatePolling(stateObserver);
  }

  @Override
  public void startRideRoutePolling(RidePollingService.RouteObserver routeObserver) {
    pollingService.startRideRoutePolling(routeObserver);
  }

  @Override
  public void startDriverRoutePolling(RidePollingService.RideInfoObserver rideInfoObserver) {
    pollingService.startDriverRoutePolling(rideInfoObserver);
  }

  @Override
  public void startRideInfoPolling(RidePollingService.RideUpdateObserver rideUpdateObserver) {
    pollingService.startRideInfoPolling(rideUpdateObserver);
  }

  @Override
  public void stopRideUpdates() {
    pollingService.stopRideUpdatePolling();
  }

  @Override
  public void stopAllPolling() {
    pollingService.stopAllPolling();
  }

  @Override
  public void stopRideInfoPolling() {
    pollingService.stopRideInfoPolling();
  }

  @Override
  public void removeForegroundService() {
    // Stops both polling kinds and then the service itself; the view is told only if still
    // attached.
    pollingService.stopAllPolling();
    pollingService.stopRideInfoPolling();
    pollingService.stopSelf();
    if (view != null) {
      view.showUnknownState();
    }
  }

  @Override
  public void startRideScreen() {
    pollingService.startRideScreen();
  }

  private void handleDriverStatus(String state) {
    // Any other value, including null, shows the waiting screen.
    if ("ACCEPTED_BY_DRIVER".equals(state)) {
      view.showDriverMatched();
    } else {
      view.showWaitingForDriver();
    }
  }

  private class RidePollingConnection implements ServiceConnection {
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
      // The cast needs the binder to be the LocalBinder that RidePollingService returns to clients
      // in the same process.
      RidePollingService.LocalBinder binder = (RidePollingService.LocalBinder) service;
      attachPollingService(binder.getService());
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
  }

  private void attachPollingService(RidePollingService service) {
    pollingService = service;
    // From here on RideService reports polling events to this interactor.
    RideService.getInstance().setPollingListener(this);
    serviceBound = true;

    // Replays a pausePolling that arrived before the bind, once only.
    if (stopRequested) {
      stopRequested = false;
      RideService.getInstance().syncRide();
    }
  }

  private void sendCancelEvent(Boolean withCharge) {
    Ride2 ride = RideService.getInstance().getCurrentRide();
    Request request = ride.getRequest();
    // Payment type and service name are lowercased, and the price goes through Double.toString,
    // e.g. 12.5 gives "12.5". Payment, payment method and service must be present.
    FavoriteAddressAnalytics.trackCancel(
        request.hasValidDestination(),
        request.getPayment().getPaymentMethod().getType().toString().toLowerCase(),
        request.getPayment().hasValidVoucher(),
        request.getService().getName().toLowerCase(),
        Double.toString(request.getService().getPrice()),
        ride.getId(),
        withCharge, request.hasDriver());
  }

  /**
   * Builds the listener used for the fetch after a cancel. Success triggers a syncRide, failures
   * go to handleRetryFailure, driver status reuses handleDriverStatus, and route changes are
   * ignored.
   */
  private class RideListenerProvider {
    public RideService.RideStateListener provide() {
      return new RideService.RideStateListener() {
        @Override
        public void onRideFetched(Ride2 ride) {
          RideService.getInstance().syncRide();
        }

        @Override
        public void onRideFailed(RideResponseException e) {
          handleRetryFailure(e);
        }

        @Override
        public void onRideId(String state) {
          handleDriverStatus(state);
        }

        @Override
        public void onRideChanged(Ride2 ride) {
        }
      };
    }
  }
}
