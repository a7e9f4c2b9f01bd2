/*
 * Bound service that runs four independent RxJava polling loops for an active ride and delivers
 * each result on the main thread to the observer passed when that loop starts. The loops are ride
 * state every 10 seconds, ride info every 10 seconds, the pickup-to-destination route every 2
 * minutes and the driver's route every minute. Each tick reads its inputs (ride, positions) back
 * through the observer, so the bound client keeps them current by implementing the nested
 * interfaces. Each loop keeps its Disposable in a field that the stop methods dispose and clear.
 * The service also posts a foreground notification for the ride, with a custom driver and vehicle
 * view once a driver has accepted.
 */
package br.com.bravono.infrastructure.service.ride;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import br.com.bravono.application.EasyApp;
import br.com.bravono.domain.helpers.DriverUtilsKt;
import br.com.bravono.domain.location.model.Position;
import br.com.bravono.domain.location.model.Route;
import br.com.bravono.domain.location.repository.LocationRepository;
import br.com.bravono.domain.ride.model.Driver;
import br.com.bravono.domain.ride.model.Ride2;
import br.com.bravono.domain.ride.model.RideGateway;
import br.com.bravono.domain.ride.model.RideInfo;
import br.com.bravono.domain.ride.model.Vehicle;
import br.com.bravono.extension.GeoExtensions;
import br.com.bravono.extension.StringExtensionsKt;
import br.com.bravono.infrastructure.network.endpoint.ride.RideEndpoints;
import br.com.bravono.infrastructure.network.exception.RideResponseException;
import br.com.bravono.infrastructure.repository.RideRepositoryImpl;
import br.com.bravono.infrastructure.service.utils.helpers.ErrorReporter;
import br.com.bravono.infrastructure.service.utils.helpers.Logger;
import br.com.bravono.presentation.home.Injector;
import br.com.bravono.presentation.ride.request.RideActivity;
import br.com.bravono.presentation.shared.widgets.CircleTransform;

import com.squareup.picasso.Picasso;
import com.zebstudios.yaxi.R;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class RidePollingService extends Service {

	/**
	 * Every startForeground call uses this id, so each call replaces the same notification instead
	 * of adding one.
	 */
	private static final int FOREGROUND_NOTIFICATION_ID = 1001;

	private final IBinder binder = new LocalBinder();

	/**
	 * Both repositories are created in onCreate and nulled in onDestroy, so the request builders
	 * below depend on the service being alive.
	 */
	private RideGateway rideRepository;
	private LocationRepository routeService;

	private Disposable routeDisposable;
	private Disposable driverRouteDisposable;
	private Disposable rideUpdateDisposable;
	private Disposable rideInfoDisposable;

	/**
	 * Each listener is replaced on every start call and read again at every tick, so swapping it
	 * redirects a running loop without restarting it.
	 */
	private RouteObserver routeUpdateListener;
	private PollingStateObserver rideUpdateListener;
	private RideInfoObserver driverRouteListener;
	private RideUpdateObserver rideInfoListener;

	/**
	 * Passed to syncRide as a flag. It is reset to true by each onStartCommand and set to false
	 * after the first successful sync, so only the first sync after a start command sends true.
	 */
	private boolean rideUpdateEnabled = true;

	@Override
	public void onCreate() {
		super.onCreate();
		Logger.log("[RidePollingService] onCreate");
		rideRepository = new RideRepositoryImpl(new RideEndpoints());
		routeService = Injector.provideLocationRepository(getBaseContext());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.log("[RidePollingService] onDestroy");
		rideRepository = null;
		routeService = null;
		// stopAllPolling covers ride update, route and driver route; ride info polling has to be
		// stopped by its own call.
		stopAllPolling();
		stopRideInfoPolling();
		rideUpdateDisposable = null;
		routeDisposable = null;
		rideInfoDisposable = null;
		driverRouteDisposable = null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Logger.log("[RidePollingService] onStartCommand");
		rideUpdateEnabled = true;
		// Any foreground notification is dropped when the service is started again.
		// START_NOT_STICKY means the system will not recreate the service after killing it.
		stopForeground(true);
		return START_NOT_STICKY;
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		Logger.log("[RidePollingService] onUnbind");
		return super.onUnbind(intent);
	}

	public interface PollingListener {
		void startRideUpdatePolling(PollingStateObserver listener);

		void startRideRoutePolling(RouteObserver listener);

		void startDriverRoutePolling(RideInfoObserver waitingTaxiRouteListener);

		void startRideInfoPolling(RideUpdateObserver listener);

		void stopRideUpdates();

		void stopAllPolling();

		void stopRideInfoPolling();

		void removeForegroundService();

		void startRideScreen();
	}

	// Ride update
	public void startRideUpdatePolling(PollingStateObserver listener) {
		Logger.log("[RidePollingService] startRideUpdatePolling");
		this.rideUpdateListener = listener;
		// Unlike the other three loops, this one restarts: a running loop is disposed first, so
		// every call resets the interval and fires a request at once.
		stopRideUpdatePolling();
		// After a failed request the handler waits 10 seconds, then retryWhen resubscribes and
		// interval emits again at 0. The next request therefore comes about 10 seconds after the
		// failure, not on the old schedule.
		rideUpdateDisposable =
				Observable.interval(0L, 10, TimeUnit.SECONDS)
						.subscribeOn(Schedulers.io())
						.flatMapSingle(this::rideUpdateSource)
						.observeOn(AndroidSchedulers.mainThread())
						.retryWhen(this::retryRideUpdate)
						.subscribe(this::notifyRideUpdate, ErrorReporter::logException);
	}

	private SingleSource<Ride2> rideUpdateSource(Long aLong) throws Exception {
		return createRideUpdateRequest();
	}

	private ObservableSource<?> retryRideUpdate(Observable<Throwable> errors) throws Exception {
		return errors.flatMap(this::handleRideUpdateError);
	}

	private ObservableSource<Long> handleRideUpdateError(Throwable throwable) throws Exception {
		// A NullPointerException means requestRideUpdate found no ride id, so it is retried
		// without notifying the listener. Every other error is passed to the listener as a ride
		// response failure.
		if (throwable != null && !(throwable instanceof NullPointerException))
			rideUpdateListener.onRideUpdateError((RideResponseException) throwable);
		return Observable.timer(10, TimeUnit.SECONDS);
	}

	private void notifyRideUpdate(Ride2 updatedRide) throws Exception {
		rideUpdateListener.onRideUpdate(updatedRide);
	}

	public interface PollingStateObserver {

		void onRideUpdate(Ride2 updatedRide);

		void onRideUpdateError(RideResponseException error);

		Ride2 getRide();
	}

	// Route
	public void startRideRoutePolling(RouteObserver listener) {
		Logger.log("[RidePollingService] startRideRoutePolling");
		this.routeUpdateListener = listener;
		// If the loop is already running, only the listener is swapped, and the new observer gets
		// the next tick without resetting the 2-minute timer.
		if (routeDisposable != null && !routeDisposable.isDisposed()) {
			return;
		}
		// A failed route request, including the immediate failure when a position is invalid, is
		// reported and the chain resubscribes 2 minutes later. The outer retryWhen adds another
		// 2-minute wait for any error that escapes the inner handler.
		routeDisposable =
				Observable.interval(0, 2, TimeUnit.MINUTES)
						.subscribeOn(Schedulers.io())
						.flatMapSingle(this::fetchRoute)
						.observeOn(AndroidSchedulers.mainThread())
						.retryWhen(RidePollingService::retryRoute)
						.retryWhen(RidePollingService::routeRetryDelay)
						.subscribe(this::notifyRouteUpdate, ErrorReporter::logException);
	}

	/**
	 * The tick value is ignored; each tick builds a new request from the listener's current
	 * positions.
	 */
	private SingleSource<Route> fetchRoute(Long aLong) throws Exception {
		return createRouteRequest();
	}

	private static ObservableSource<?> retryRoute(Observable<Throwable> errors) throws Exception {
		return errors.flatMap(RidePollingService::handleRouteError);
	}

	private static ObservableSource<Long> handleRouteError(Throwable throwable) throws Exception {
		ErrorReporter.report(throwable).send();
		return Observable.timer(2, TimeUnit.MINUTES);
	}

	private static ObservableSource<Long> routeRetryDelay(Observable<Throwable> errors) throws Exception {
		return errors.flatMap(error -> Observable.timer(2, TimeUnit.MINUTES));
	}

	private void notifyRouteUpdate(Route route) throws Exception {
		routeUpdateListener.onRoute(route);
	}

	public interface RouteObserver {
		void onRoute(Route route);

		Position getPickup();

		Position getDestination();
	}

	// Driver's route
	public void startDriverRoutePolling(RideInfoObserver listener) {
		Logger.log("[RidePollingService] startDriverRoutePolling");
		this.driverRouteListener = listener;
		if (driverRouteDisposable != null && !driverRouteDisposable.isDisposed()) {
			return;
		}
		// Same pattern as the route loop with a 1-minute period, but with a single retry layer
		// that reports the error and waits 1 minute.
		driverRouteDisposable =
				Observable.interval(0, 1, TimeUnit.MINUTES)
						.subscribeOn(Schedulers.io())
						.flatMapSingle(this::fetchDriverRoute)
						.observeOn(AndroidSchedulers.mainThread())
						.retryWhen(RidePollingService::retryDriverRoute)
						.subscribe(this::notifyDriverRoute, ErrorReporter::logException);
	}

	private SingleSource<Route> fetchDriverRoute(Long aLong) throws Exception {
		return createDriverRouteRequest();
	}

	private static ObservableSource<?> retryDriverRoute(Observable<Throwable> errors) throws Exception {
		return errors.flatMap(RidePollingService::handleDriverRouteError);
	}

	private static ObservableSource<Long> handleDriverRouteError(Throwable throwable) throws Exception {
		ErrorReporter.report(throwable).send();
		return Observable.timer(1, TimeUnit.MINUTES);
	}

	private void notifyDriverRoute(Route route) throws Exception {
		driverRouteListener.onDriverRoute(route);
	}

	public interface RideInfoObserver {
		void onDriverRoute(Route driverRoute);

		Position getPickup();

		Position getDriverRouteDestination();
	}

	// Ride info
	public void startRideInfoPolling(RideUpdateObserver listener) {
		Logger.log("[RidePollingService] startRideInfoPolling");
		this.rideInfoListener = listener;
		// Repeated calls only replace the listener, so ride info keeps its existing 10-second
		// schedule.
		if (rideInfoDisposable != null && !rideInfoDisposable.isDisposed()) {
			return;
		}
		rideInfoDisposable =
				Observable.interval(0, 10, TimeUnit.SECONDS)
						.subscribeOn(Schedulers.io())
						.flatMapSingle(this::fetchRideInfo)
						.observeOn(AndroidSchedulers.mainThread())
						.retryWhen(this::retryRideInfo)
						.subscribe(this::notifyRideInfo, ErrorReporter::logException);
	}

	private SingleSource<RideInfo> fetchRideInfo(Long aLong) throws Exception {
		return createRideInfoRequest();
	}

	private ObservableSource<?> retryRideInfo(Observable<Throwable> errors) throws Exception {
		return errors.flatMap(this::handleRideInfoError);
	}

	private ObservableSource<Long> handleRideInfoError(Throwable throwable) throws Exception {
		// As in handleRideUpdateError, the "ride id not available" NullPointerException is retried
		// silently and every other error reaches the listener.
		if (throwable != null && !(throwable instanceof NullPointerException))
			rideInfoListener.onRideInfoError((RideResponseException) throwable);
		return Observable.timer(10, TimeUnit.SECONDS);
	}

	private void notifyRideInfo(RideInfo rideInfo) throws Exception {
		rideInfoListener.onRideInfo(rideInfo);
	}

	public interface RideUpdateObserver {

		void onRideInfo(RideInfo rideInfo);

		void onRideInfoError(RideResponseException error);

		Ride2 getRide();
	}

	// Polling controls
	public void stopRideUpdatePolling() {
		// Each stop method acts only on a live disposable, so calling it twice or before any start
		// does nothing.
		if (rideUpdateDisposable != null && !rideUpdateDisposable.isDisposed()) {
			rideUpdateDisposable.dispose();
			rideUpdateDisposable = null;
		}
	}

	public void stopDriverRoutePolling() {
		if (driverRouteDisposable != null && !driverRouteDisposable.isDisposed()) {
			driverRouteDisposable.dispose();
			driverRouteDisposable = null;
		}
	}

	public void stopAllPolling() {
		if (rideUpdateDisposable != null && !rideUpdateDisposable.isDisposed()) {
			rideUpdateDisposable.dispose();
			rideUpdateDisposable = null;
		}

		if (routeDisposable != null && !routeDisposable.isDisposed()) {
			routeDisposable.dispose();
			routeDisposable = null;
		}

		stopDriverRoutePolling();
	}

	public void stopRideInfoPolling() {
		if (rideInfoDisposable != null && !rideInfoDisposable.isDisposed()) {
			rideInfoDisposable.dispose();
			rideInfoDisposable = null;
		}
	}

	// Foreground notification
	public void enableForegroundService(Ride2 ride) {
		Logger.log("[RidePollingService] enableForegroundService");
		final NotificationCompat.Builder builder =
				EasyApp.getInstance().getRideNotificationHelper().createNotification(ride);
		// A ride accepted by a driver gets the richer driver notification. Any other state is
		// posted at once with whatever createNotification set.
		if (ride.getState().equals("ACCEPTED_BY_DRIVER")){
			showCarAssignedNotification(ride, builder);
		} else {
			startForeground(FOREGROUND_NOTIFICATION_ID, builder.build());
		}
	}

	private void showCarAssignedNotification(Ride2 ride, NotificationCompat.Builder builder) {
		final Driver driver = ride.getOffer().getDriver();
		final RemoteViews remoteViews =
				new RemoteViews(
						EasyApp.getInstance().getPackageName(), R.layout.notification_car_assigned);
		builder.setContentText(getString(R.string.notification_waiting_taxi_info));
		// The builder and the custom view get the same title, chosen by whether the driver has
		// arrived.
		if (ride.getOffer().hasDriverArrived()) {
			builder.setContentTitle(getString(R.string.notification_taxi_arrived_title));
			remoteViews.setTextViewText(R.id.notification_title, getString(R.string.notification_taxi_arrived_title));
		} else {
			builder.setContentTitle(getString(R.string.notification_waiting_taxi_title));
			remoteViews.setTextViewText(R.id.notification_title, getString(R.string.notification_waiting_taxi_title));
		}

		// The photo is fetched on the io scheduler and startForeground waits for the main thread.
		// If loading fails, the plain builder without the custom view is posted; without a
		// vehicle, nothing is loaded.
		if (DriverUtilsKt.hasVehicle(driver)) {
			Observable.just(driver.getPhotoUrl())
					.subscribeOn(Schedulers.io())
					.flatMap(this::loadDriverPhoto)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(bitmap -> updateCarAssignedView(driver, remoteViews, builder, bitmap),
							error -> startForeground(FOREGROUND_NOTIFICATION_ID, builder.build()));
		} else {
			startForeground(FOREGROUND_NOTIFICATION_ID, builder.build());
		}

	}

	/**
	 * Fills the expanded custom view with plate, model, name, color and the circular photo, then
	 * posts it under the shared id so it replaces any earlier version.
	 */
	private void updateCarAssignedView(
			Driver driver, RemoteViews remoteViews, NotificationCompat.Builder builder, Bitmap bitmap)
			throws Exception {
		final Vehicle vehicle = driver.getVehicle();
		remoteViews.setTextViewText(R.id.notification_car_plate, vehicle.getPlate());
		remoteViews.setTextViewText(R.id.notification_driver_model, vehicle.getModel());
		remoteViews.setTextViewText(R.id.notification_driver_name, driver.getName());
		remoteViews.setTextViewText(R.id.notification_driver_color, vehicle.getColor());
		remoteViews.setImageViewBitmap(R.id.notification_driver_photo, bitmap);
		builder.setCustomBigContentView(remoteViews);
		startForeground(FOREGROUND_NOTIFICATION_ID, builder.build());
	}

	public void removeForegroundService() {
		Logger.log("[RidePollingService] removeForegroundService");
		// Passing true also removes the notification, not just the foreground status.
		stopForeground(true);
	}

	public void startRideScreen() {
		Logger.log("[RidePollingService] startRideScreen");
		final Intent it = new Intent(getApplicationContext(), RideActivity.class);
		// NEW_TASK is required because a Service context has no task to start the activity in.
		// CLEAR_TOP reuses an existing RideActivity and removes any activities above it.
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		it.putExtras(new Bundle());
		startActivity(it);
	}

	private Single<Route> createRouteRequest() {
		Position pickup = null;
		Position dropoff = null;

		// With no listener both positions stay null, and requestRoute turns that into an immediate
		// error.
		if (routeUpdateListener != null) {
			pickup = routeUpdateListener.getPickup();
			dropoff = routeUpdateListener.getDestination();
		}

		return requestRoute(pickup, dropoff);
	}

	private Single<Route> createDriverRouteRequest() {
		Position pickup = null;
		Position destination = null;

		if (driverRouteListener != null) {
			pickup = driverRouteListener.getPickup();
			destination = driverRouteListener.getDriverRouteDestination();
		}

		return requestRoute(pickup, destination);
	}

	private Single<Route> requestRoute(@Nullable Position pickup, @Nullable Position dropoff) {
		// Both positions must pass isValid. Otherwise a Single that fails with
		// IllegalArgumentException is returned, which the route loops report and retry on their
		// normal period.
		if (GeoExtensions.isValid(pickup) && GeoExtensions.isValid(dropoff)) {
			return routeService.getRoute(pickup, dropoff);
		}
		return Single.create(RidePollingService::failRouteRequest);
	}

	private static void failRouteRequest(SingleEmitter<Route> e) throws Exception {
		e.onError(new IllegalArgumentException("pickup and destination cannot be null"));
	}

	private Single<Ride2> createRideUpdateRequest() {
		return Single.create(this::requestRideUpdate);
	}

	private void requestRideUpdate(SingleEmitter<Ride2> emitter) throws Exception {
		// A missing listener or empty ride id is signalled with a NullPointerException, which
		// handleRideUpdateError treats as a silent retry.
		if (rideUpdateListener == null
				|| !StringExtensionsKt.isNotNullOrEmpty(rideUpdateListener.getRide().getId())) {
			emitter.onError(new NullPointerException("ride id not available"));
			return;
		}
		final Ride2 ride = rideUpdateListener.getRide();
		rideRepository.syncRide(
				ride,
				isRideUpdateEnabled(),
				isPendingRideState(ride.getState()),
				new RideGateway.IResponse<Ride2, RideResponseException>() {
					@Override
					public void onSuccess(Ride2 response) {
						// Cleared before emitting, so every later sync sends false until the next
						// onStartCommand sets it back to true.
						rideUpdateEnabled = false;
						// The repository callback can arrive after the loop was disposed. Checking
						// first keeps a late error from becoming an undeliverable RxJava error.
						if (isNotDisposed(emitter)) emitter.onSuccess(response);
					}

					@Override
					public void onError(RideResponseException error) {
						if (isNotDisposed(emitter)) emitter.onError(error);
					}
				});
	}

	private Single<RideInfo> createRideInfoRequest() {
		return Single.create(this::requestRideInfo);
	}

	private void requestRideInfo(SingleEmitter<RideInfo> emitter) throws Exception {
		if (rideInfoListener == null
				|| !StringExtensionsKt.isNotNullOrEmpty(rideInfoListener.getRide().getId())) {
			emitter.onError(new NullPointerException("ride id not available"));
			return;
		}
		rideRepository.fetchRideInfo(
				rideInfoListener.getRide(),
				new RideGateway.IResponse<RideInfo, RideResponseException>() {
					@Override
					public void onSuccess(RideInfo response) {
						if (isNotDisposed(emitter)) emitter.onSuccess(response);
					}

					@Override
					public void onError(RideResponseException error) {
						if (isNotDisposed(emitter)) emitter.onError(error);
					}
				});
	}

	private boolean isRideUpdateEnabled() {
		return rideUpdateEnabled;
	}

	/**
	 * True only when the app has no open activities and the ride is in one of three states. For
	 * example, "WAITING_DRIVERS" in the background gives true, the same state with an activity
	 * open gives false, and "FINISHED" always gives false.
	 */
	private boolean isPendingRideState(String rideState) {
		return EasyApp.getOpenActivities().isEmpty()
				&& ("ACCEPTED_BY_DRIVER".equals(rideState)
				|| "WAITING_DRIVERS".equals(rideState)
				|| "READY_TO_CALL".equals(rideState));
	}

	private Observable<Bitmap> loadDriverPhoto(final String url) {
		return new Observable<Bitmap>() {
			@Override
			protected void subscribeActual(Observer<? super Bitmap> observer) {
				try {
					// Picasso's get() loads synchronously and must not run on the main thread,
					// which is why the caller subscribes on Schedulers.io().
					Bitmap bitmap =
							Picasso.with(RidePollingService.this)
									.load(url)
									.transform(new CircleTransform())
									.noFade()
									.error(R.drawable.ic_user)
									.get();
					observer.onNext(bitmap);
					observer.onComplete();
				} catch (IOException e) {
					e.printStackTrace();
					// An IOException ends the stream with an error, and
					// showCarAssignedNotification falls back to the plain notification.
					observer.onError(e);
				}
			}
		};
	}

	private boolean isNotDisposed(SingleEmitter emitter) {
		return !emitter.isDisposed();
	}

	/**
	 * Hands the client this service instance directly, so it works only for clients in the same
	 * process.
	 */
	public class LocalBinder extends Binder {
		public RidePollingService getService() {
			return RidePollingService.this;
		}
	}
}
