/*
 * Runs the ride-request screen. It shows a Google map with customer, driver and destination pins
 * and the route, alongside status, estimate, radar and cancellation fragments, and implements the
 * view side of an injected RideContract presenter. Driver positions arrive as EventBus
 * RidePosition events and local broadcasts and are forwarded to the presenter, while view methods
 * such as updateDriverPosition, updateRoute and showDestinationPin redraw map objects and recenter
 * the camera unless the user has touched the map. Map setup is asynchronous: initMap creates the
 * map fragment, setupMap stores the GoogleMap, and a one-shot layout listener then rebuilds
 * markers and the route saved across recreation. Message dialogs requested while paused are held
 * and shown from onPostResume, and a full wake lock is renewed on creation and new intents and
 * released on pause or after a 60 s timeout.
 */
package br.com.bravono.presentation.ride.request;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.bravono.domain.location.event.LocationReceivedEvent;
import br.com.bravono.domain.location.model.Position;
import br.com.bravono.domain.ride.model.Service;
import br.com.bravono.domain.ride.tracking.RidePosition;
import br.com.bravono.extension.GeoExtensions;
import br.com.bravono.infrastructure.service.location.LocationTrackingService;
import br.com.bravono.infrastructure.service.map.MapPinManager;
import br.com.bravono.infrastructure.service.utils.AppVersionProvider;
import br.com.bravono.infrastructure.service.utils.helpers.DialogUtils;
import br.com.bravono.infrastructure.service.utils.helpers.Logger;
import br.com.bravono.presentation.address.SelectableAddress;
import br.com.bravono.presentation.base.LocationTrackingFragment;
import br.com.bravono.presentation.configsync.ETSupportMapFragment;
import br.com.bravono.presentation.di.Injectable;
import br.com.bravono.presentation.home.HomeActivityArgs;
import br.com.bravono.presentation.ride.call.confirmation.RideConfirmationNavigator;
import br.com.bravono.presentation.ride.marker.DriverMarker;
import br.com.bravono.presentation.ride.request.cancel.CancellationFragment;
import br.com.bravono.presentation.ride.request.dialog.CancelRideDialog;
import br.com.bravono.presentation.ride.request.dialog.DriversBusyDialog;
import br.com.bravono.presentation.ride.request.dialog.MessageDialog;
import br.com.bravono.presentation.ride.request.dialog.ReOfferRideAlertDialog;
import br.com.bravono.presentation.ride.request.dialog.RideFiltersDialog;
import br.com.bravono.presentation.ride.request.dialog.SimpleMessageDialog;
import br.com.bravono.presentation.ride.request.estimate.RideEstimateFragment;
import br.com.bravono.presentation.ride.request.radar.RadarFragment;
import br.com.bravono.presentation.ride.request.status.RideStatusFragment;
import br.com.bravono.presentation.ride.request.status.cards.RideCardFragment;
import br.com.bravono.presentation.shared.activity.ToolbarActivity;
import br.com.bravono.presentation.shared.dialogs.BaseDialog;
import br.com.bravono.presentation.shared.dialogs.MessageDialogFragment;
import br.com.bravono.presentation.shared.widgets.TouchableWrapper;
import br.com.bravono.presentation.welcome.WelcomeActivity;
import br.com.bravono.presentation.welcome.WelcomeActivityArgs;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import com.zebstudios.yaxi.R;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Besides the presenter's view contract, it listens to each dialog it opens, to global layout of
 * the map view and to map touches through TouchableWrapper.
 */
public class RideActivity extends ToolbarActivity implements ViewTreeObserver.OnGlobalLayoutListener, Injectable, RideContract.View2, ReOfferRideAlertDialog.ReOfferListener, DriversBusyDialog.DriversBusyListener, RideFiltersDialog.RideFiltersListener, MessageDialog.MessageDialogListener, CancelRideDialog.CancelRideListener, BaseDialog.DialogActionListener, MessageDialogFragment.OnMessageDialogListener, TouchableWrapper.OnTouchListener {

    /**
     * Static, so every instance of this activity shares it. onResume sets it and onPause clears
     * it, and showPreAuthFailed and showDialogOfType read it to choose between showing a dialog
     * now or deferring it to onPostResume.
     */
    public static boolean isResumed;
    /**
     * Key of the Location parcelable that DriverLocationReceiver reads; broadcasts without this
     * extra are ignored.
     */
    public static final String EXTRA_DRIVER_LOCATION = "br.com.bravono.extra.DRIVER_LOCATION";

    /**
     * Bundle keys written in onSaveInstanceState and read back in initViews and
     * restorePresenterState.
     */
    private static final String RIDE_STATE_KEY = "ride_state";
    private static final String DRIVER_MARKER_KEY = "driver_marker";
    private static final String CUSTOMER_POSITION_KEY = "customer_position";
    private static final String ETA_KEY = "eta";
    private static final String RIDE_ETA_KEY = "ride_eta";
    /**
     * Request codes passed to MessageDialog.showForResult and returned in onDialogButtonClick to
     * pick the follow-up action. DIALOG_TYPE_NONE means nothing is pending, and onPostResume
     * replays only codes above zero.
     */
    private static final int DIALOG_TYPE_ADDRESS_NOT_FOUND = 1;
    private static final int DIALOG_TYPE_OUT_OF_AREA = 3;
    private static final int DIALOG_TYPE_SEARCH_ERROR = 4;
    private static final int DIALOG_TYPE_GENERIC = 1;
    private static final int DIALOG_TYPE_PRE_AUTH_FAILED = 5;
    private static final int DIALOG_TYPE_NONE = 0;
    /**
     * Passed to PolylineOptions.width, which is measured in screen pixels.
     */
    private static final float ROUTE_WIDTH = 8f;
    private static final String ROUTE_KEY = "route";
    private static final int DIALOG_TYPE_DEFAULT_ERROR = 6;
    /**
     * Child fragment references, taken from the layout on first creation or from the saved bundle
     * on recreation.
     */
    private RideStatusFragment rideStatusFragment;
    private RideEstimateFragment rideEstimateFragment;
    private RadarFragment radarFragment;
    private CancellationFragment cancellationFragment;
    @BindView(R.id.center_map_button) FloatingActionButton mCenterMapButton;
    @BindView(R.id.notification_message) TextView mNetworkNotificationTextView;
    @BindView(R.id.connection_notification_container) View mNetworkNotificationView;
    @BindView(R.id.ll_eta_pin) View mEtaPin;
    @BindView(R.id.tv_eta_pin) TextView mEtaPinText;
    @BindView(R.id.tv_eta_pin_min_label) TextView mEtaPinMinLabelText;

    @Inject
    RideContract.Presenter presenter;
    private ReOfferRideAlertDialog reOfferDialog;
    private SimpleMessageDialog taxiArrivedDialog;
    private ETSupportMapFragment mapFragment;
    private GoogleMap googleMap;
    /**
     * Last position given to updateCustomerPosition, kept across recreation so onGlobalLayout can
     * re-add the customer marker.
     */
    private LatLng customerPosition;
    /**
     * Holds either the plain customer pin or the rendered pickup ETA pin, because addPinMarker
     * stores non-destination pins here too.
     */
    private Marker customerMarker;
    /**
     * Parcelled across recreation; updateDriverPosition creates it on the first driver position
     * and updates it afterwards.
     */
    private DriverMarker driverMarker;
    /**
     * Built without an explicit looper, so it is bound to the thread that constructs the activity,
     * and postOnMainThread runs work there.
     */
    private Handler mainHandler = new Handler();
    private Polyline routePolyline;
    private DriverLocationReceiver driverLocationReceiver = new DriverLocationReceiver();
    /**
     * Points of the drawn route. updateRoute replaces the list, clearRide empties it, and it can
     * be null after restoring a bundle that lacks ROUTE_KEY.
     */
    private List<LatLng> routePoints = new ArrayList<>();
    /**
     * Set by onMapPressed. It stops drawRoute and updateDriverPosition from recentering the camera
     * until centerMap clears it.
     */
    private boolean mapMovedByUser;
    private PowerManager.WakeLock wakeLock;
    private Handler timeoutHandler;
    private Handler messageHandler;
    /**
     * pendingPreAuthFailure and pendingDialog record that a dialog was requested while not
     * resumed; pendingDialogType and messageDialog hold what onPostResume must replay.
     */
    private boolean pendingPreAuthFailure;
    private boolean pendingDialog;
    private MessageDialog messageDialog;
    private int pendingDialogType = DIALOG_TYPE_NONE;
    /**
     * Text and kind of the last ETA pin, saved so a pickup pin can be redrawn after recreation.
     */
    private boolean etaIsDestination;
    private String etaText;
    /**
     * Decor root whose drawing cache is enabled while a pin bitmap is rendered and disabled again
     * in addPinMarker.
     */
    private View rootView;
    private Marker destinationPinMarker;
    /**
     * Time in ms of the last wake-lock acquire. releaseWakeLock refuses to release within 3 s of
     * it and resets it to 0 after a release.
     */
    private long lastWakeLockTime;
    /**
     * A single Runnable instance is reused for every timeout, so one removeCallbacks call in
     * onDestroy cancels all pending posts of it.
     */
    private Runnable timeoutRunnable;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.print("[RideActivity] onNewIntent");
        renewWakeLock();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.print("[RideActivity] onCreate");
        initViews(savedInstanceState);
        restorePresenterState(savedInstanceState);
        LocationTrackingFragment.getOrCreate(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putSerializable(RIDE_STATE_KEY, presenter.getRideState());
        outState.putParcelable(DRIVER_MARKER_KEY, driverMarker);
        outState.putParcelable(CUSTOMER_POSITION_KEY, customerPosition);
        outState.putBoolean(RIDE_ETA_KEY, etaIsDestination);
        outState.putString(ETA_KEY, etaText);
        getSupportFragmentManager().putFragment(outState, RideStatusFragment.TAG, rideStatusFragment);
        getSupportFragmentManager().putFragment(outState, RideEstimateFragment.TAG, rideEstimateFragment);
        getSupportFragmentManager().putFragment(outState, RadarFragment.TAG, radarFragment);
        getSupportFragmentManager().putFragment(outState, CancellationFragment.TAG, cancellationFragment);
        outState.putParcelableArrayList(ROUTE_KEY, new ArrayList<>(routePoints));
        super.onSaveInstanceState(outState);
    }

    /**
     * Binds views, sets up handlers and the wake lock, and restores state from the bundle or finds
     * the fragments fresh.
     */
    private void initViews(Bundle savedInstanceState) {
        // Keeps the display on for as long as this window is visible, independent of the wake
        // lock.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_ride);
        ButterKnife.bind(this);
        // The timeout handler must exist before renewWakeLock, which posts the release timeout to
        // it.
        timeoutHandler = new Handler();
        renewWakeLock();
        // Route drawing is routed through this handler; see updateRoute.
        messageHandler = new ActivityHandler(this);
        // Recreation path: map-related fields and fragment references come from the saved bundle.
        if (savedInstanceState != null) {
            driverMarker = savedInstanceState.getParcelable(DRIVER_MARKER_KEY);
            customerPosition = savedInstanceState.getParcelable(CUSTOMER_POSITION_KEY);
            etaIsDestination = savedInstanceState.getBoolean(RIDE_ETA_KEY, false);
            etaText = savedInstanceState.getString(ETA_KEY);
            rideStatusFragment = (RideStatusFragment) getSupportFragmentManager().getFragment(savedInstanceState, RideStatusFragment.TAG);
            rideEstimateFragment = (RideEstimateFragment) getSupportFragmentManager().getFragment(savedInstanceState, RideEstimateFragment.TAG);
            radarFragment = (RadarFragment) getSupportFragmentManager().getFragment(savedInstanceState, RadarFragment.TAG);
            cancellationFragment = (CancellationFragment) getSupportFragmentManager().getFragment(savedInstanceState, CancellationFragment.TAG);
            // May return null when the key is absent; onGlobalLayout checks for that before
            // drawing.
            routePoints = savedInstanceState.getParcelableArrayList(ROUTE_KEY);
        } else {
            // First launch: the fragments are declared in the layout and looked up by container
            // id.
            rideStatusFragment = (RideStatusFragment) getSupportFragmentManager().findFragmentById(R.id.fr_ride_status);
            rideEstimateFragment = (RideEstimateFragment) getSupportFragmentManager().findFragmentById(R.id.fr_ride_estimate);
            radarFragment = (RadarFragment) getSupportFragmentManager().findFragmentById(R.id.fr_radar);
            cancellationFragment = (CancellationFragment) getSupportFragmentManager().findFragmentById(R.id.fr_cancel);
        }
        // Shifts the network banner down by the status bar height so it sits below the status bar.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mNetworkNotificationView.getLayoutParams();
        params.setMargins(0, DialogUtils.getStatusBarHeight(this), 0, 0);
        mNetworkNotificationView.setLayoutParams(params);
    }

    /**
     * On first launch state stays null. The last argument tells the presenter whether the activity
     * is being recreated, and attachView comes first so the presenter holds this view when the
     * state is applied.
     */
    private void restorePresenterState(Bundle savedInstanceState) {
        RideState state = null;
        if (savedInstanceState != null) {
            state = (RideState) savedInstanceState.getSerializable(RIDE_STATE_KEY);
        }
        presenter.attachView(this);
        presenter.setRideState(state, false, savedInstanceState != null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        presenter.showCancelled();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        IntentFilter filter = new IntentFilter("br.com.bravono.UPDATE_MAP_BY_PUBNUB");
        LocalBroadcastManager.getInstance(this).registerReceiver(driverLocationReceiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(driverLocationReceiver);
        releaseWakeLock();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        presenter.hideStatusPanel();
    }

    @Override
    protected void onDestroy() {
        if (timeoutHandler != null)
            timeoutHandler.removeCallbacks(timeoutRunnable);
        if (wakeLock != null && wakeLock.isHeld())
            wakeLock.release();
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void openRideConfirmation(SelectableAddress defaultAddress, @Nullable SelectableAddress address, Service service, @Nullable String surgeMultiplierId, Position lastPosition) {
        RideConfirmationNavigator navigator = new RideConfirmationNavigator(lastPosition, defaultAddress, address, service, surgeMultiplierId);
        navigator.start(this);
        finish();
    }

    @Override
    public void openStore() {
        AppVersionProvider.openOwnStore(this);
    }

    @Override
    public void openActivity(Class activity) {
        Intent intent = new Intent(this, activity);
        startActivity(intent);
    }

    @Override
    public void openActivityAndFinish(Class activity) {
        openActivity(activity);
        finish();
    }

    @Override
    public void postOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * For onEvent, EventBus delivers on the posting thread; the handler only forwards to the
     * presenter.
     */
    public void onEvent(LocationReceivedEvent locationReceivedEvent) {
        presenter.onLocationReceived(locationReceivedEvent);
    }

    @Override
    public void openHome() {
        HomeActivityArgs args = new HomeActivityArgs();
        args.start(this);
        finish();
    }

    @Override
    public void showToast(int messageId) {
        Toast.makeText(this, messageId, Toast.LENGTH_LONG).show();
    }

    @Override
    public void updateRideStatus(RideState state) {
        if (rideStatusFragment != null)
            rideStatusFragment.changeState(state);
    }

    @Override
    public void clearEstimate() {
        rideEstimateFragment.clearState();
    }

    @Override
    public void showEstimateTitle(String address) {
        rideEstimateFragment.setDestinationAddress(address);
    }

    @Override
    public void showEstimateEta(String eta) {
        rideEstimateFragment.setRouteLength(eta);
    }

    @Override
    public void showEstimateDistance(String distance) {
        rideEstimateFragment.setFareEstimate(distance);
    }

    @Override
    public void showEstimatePrice(String price) {
        rideEstimateFragment.setShareText(price);
    }

    @Override
    public void showDestinationPin(LatLng latLng, String eta, String address) {
        frameEstimate(eta);
        showEtaPin(latLng, address, true);
    }

    /**
     * Needs googleMap set by setupMap; there is no null check. The 130 dp bottom inset differs
     * from configureMapUi's 100 dp, and clearRide restores the latter.
     */
    private void frameEstimate(String eta) {
        int topPadding = DialogUtils.dpToPx(this, 150);
        int bottomPadding = DialogUtils.dpToPx(this, 130);
        googleMap.setPadding(0, topPadding, 0, bottomPadding);
        rideEstimateFragment.setEta(eta);
    }

    @Override
    public void showPickupPin(LatLng position, String address) {
        showEtaPin(position, address, false);
    }

    /**
     * Draws a pin by showing the mEtaPin layout with the text, waiting for layout, then rendering
     * it to a bitmap that becomes a map marker. Destination pins use white text on the destination
     * background, and pickup pins use gray.
     */
    private void showEtaPin(final LatLng latLng, String eta, final boolean isDestination) {
        // && binds tighter than ||, so the pin redraws when the text is non-null and differs, or
        // whenever the pin view is hidden. addPinMarker hides the view after each render, so a
        // same-text call is skipped only while a render is still in progress.
        if (eta != null && !mEtaPinText.getText().equals(eta) || mEtaPin.getVisibility() != View.VISIBLE) {
            etaText = eta;
            etaIsDestination = isDestination;
            rootView = getWindow().getDecorView().getRootView();
            mEtaPin.setVisibility(View.VISIBLE);
            int pinBackground = isDestination ? R.drawable.pin_destination : R.drawable.pin_pickup;
            int textColor = isDestination ? R.color.white : R.color.gray_106;
            mEtaPin.setBackgroundResource(pinBackground);
            mEtaPinMinLabelText.setTextColor(getResources().getColor(textColor));
            mEtaPinText.setTextColor(getResources().getColor(textColor));
            mEtaPinText.setText(eta);
            // The text change must be laid out before the view is drawn to a bitmap; the one-shot
            // listener removes itself and then builds the marker.
            mEtaPinText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    DialogUtils.removeOnGlobalLayoutListener(mEtaPinText.getViewTreeObserver(), this);
                    replaceEtaMarker(latLng, isDestination);
                }
            });
        }
    }

    /**
     * Both rendered pins are removed whatever the new pin's kind, so a pickup pin replaces a
     * destination pin and the reverse. The drawing cache stays enabled until addPinMarker disables
     * it.
     */
    private void replaceEtaMarker(LatLng latLng, boolean isDestination) {
        rootView.setDrawingCacheEnabled(true);

        if (destinationPinMarker != null) {
            destinationPinMarker.remove();
            destinationPinMarker = null;
        }

        if (customerMarker != null) {
            customerMarker.remove();
            customerMarker = null;
        }

        // If mEtaPin has no size yet, drawEtaPin does nothing. The removed markers stay removed
        // and the pin view stays visible.
        drawEtaPin(mEtaPin, latLng, isDestination);
    }

    /**
     * Stores the marker in the field that matches its kind, then hides the source view, which lets
     * the next showEtaPin call pass its visibility check.
     */
    private void addPinMarker(Bitmap bitmap, LatLng pickupPosition, boolean isDestination) {
        BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(bitmap);
        MarkerOptions markerOptions = new MarkerOptions().icon(icon).position(pickupPosition);
        if (isDestination) {
            destinationPinMarker = googleMap.addMarker(markerOptions);
        } else {
            customerMarker = googleMap.addMarker(markerOptions);
        }
        rootView.setDrawingCacheEnabled(false);
        mEtaPin.setVisibility(View.GONE);
    }

    @Override
    public void showRadar() {
        radarFragment.startRadar();
    }

    @Override
    public void hideRadar() {
        radarFragment.stopRadar();
    }

    @Override
    public void showCancellation() {
        cancellationFragment.setCancelButtonVisible(true);
    }

    @Override
    public void hideCancellation() {
        cancellationFragment.setCancelButtonVisible(false);
    }

    @Override
    public void initMap(Position position, GoogleMap.OnMapLoadedCallback callback) {
        GoogleMapOptions options;
        if (GeoExtensions.hasNonZeroCoordinates(position)) {
            options = new GoogleMapOptions().camera(new CameraPosition(GeoExtensions.toLatLng(position), 14.0F, 0, 0));
        } else {
            options = new GoogleMapOptions().camera(new CameraPosition(LocationTrackingService.getLastLatLng(), 14.0F, 0, 0));
        }
        mapFragment = ETSupportMapFragment.newInstance(options);
        getSupportFragmentManager().beginTransaction().replace(R.id.map_container, mapFragment).commit();
        // setupMap runs once the GoogleMap is ready, after the fragment transaction has been
        // committed.
        mapFragment.getMapAsync((map) -> setupMap(callback, map));
    }

    /**
     * Stores the map, then defers marker restoration to onGlobalLayout on the map view.
     * newLatLngBounds in centerMap needs a map view that has been laid out. The caller's callback
     * runs last.
     */
    private void setupMap(GoogleMap.OnMapLoadedCallback callback, GoogleMap map) {
        map.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.style_json));
        googleMap = map;
        mapFragment.setGoogleMap(map);
        mapFragment.getView().getViewTreeObserver().addOnGlobalLayoutListener(this);
        if (callback != null) {
            callback.onMapLoaded();
        }
    }

    @Override
    public void onGlobalLayout() {
        DialogUtils.removeOnGlobalLayoutListener(mapFragment.getView().getViewTreeObserver(), this);
        configureMapUi();
        if (customerPosition != null) {
            updateCustomerPosition(customerPosition);
        }
        if (driverMarker != null) {
            updateDriverPosition(driverMarker.getPosition(), driverMarker.getService());
        }
        // Only a pickup ETA pin is redrawn here, and only when both customer and driver are known.
        // A destination pin relies on a later showDestinationPin call.
        if (!etaIsDestination && customerPosition != null && driverMarker != null) {
            showEtaPin(customerPosition, etaText, etaIsDestination);
        }
        // Any non-null list is drawn with a forced reframe, including an empty one.
        if (routePoints != null) {
            drawRoute(true);
        }
        mapFragment.setOnMapTouchListener(this);
    }

    /**
     * Skips views with no size. The render is posted so it runs after the view's current layout
     * and draw pass.
     */
    public void drawEtaPin(final View view, final LatLng latLng, final boolean isDestination) {
        if (view != null && view.getWidth() > 0 && view.getHeight() > 0)
            view.post(() -> renderPinBitmap(view, latLng, isDestination));
    }

    /**
     * The bitmap matches the view's size; a 120×60 px pin gives 120×60 ARGB_8888 pixels, or 28,800
     * bytes. The background, or white if there is none, is painted before view.draw renders the
     * view itself.
     */
    private void renderPinBitmap(View view, LatLng latLng, boolean isDestination) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        final Drawable bgDrawable = view.getBackground();
        if (bgDrawable == null)
            canvas.drawColor(Color.WHITE);
        else
            bgDrawable.draw(canvas);
        view.draw(canvas);
        addPinMarker(bitmap, latLng, isDestination);
    }

    /**
     * Turns off map controls and gestures and sets 150 dp top and 100 dp bottom padding, so camera
     * moves and bounds fitting use the area between these insets.
     */
    private void configureMapUi() {
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setRotateGesturesEnabled(false);
        googleMap.getUiSettings().setCompassEnabled(false);
        googleMap.getUiSettings().setRotateGesturesEnabled(false);
        googleMap.getUiSettings().setTiltGesturesEnabled(false);
        googleMap.getUiSettings().setIndoorLevelPickerEnabled(false);
        int topPadding = DialogUtils.dpToPx(this, 150);
        int bottomPadding = DialogUtils.dpToPx(this, 100);
        googleMap.setPadding(0, topPadding, 0, bottomPadding);
    }

    @Override
    public void clearRide() {
        if (customerMarker != null) {
            customerMarker.remove();
            customerMarker = null;
        }
        if (driverMarker != null && driverMarker.getMarker() != null) {
            driverMarker.getMarker().remove();
            driverMarker = null;
        }
        if (destinationPinMarker != null) {
            destinationPinMarker.remove();
            destinationPinMarker = null;
        }

        if (routePoints != null && routePoints.size() > 0) {
            routePoints.clear();
        }

        if (routePolyline != null) {
            routePolyline.remove();
            routePolyline = null;
        }

        configureMapUi();
    }

    @Override
    public void updateRoute(List<Position> route, boolean shouldReframe) {
        if (route == null || route.isEmpty()) return;
        routePoints = new ArrayList<>();
        for (Position point : route)
            routePoints.add(new LatLng(point.getLatitude(), point.getLongitude()));
        // Drawing is queued on messageHandler, which runs on the thread that executed initViews.
        // Message 1 asks drawRoute to reframe and 0 does not.
        messageHandler.sendEmptyMessage(shouldReframe ? 1 : 0);
    }

    /**
     * Replaces any existing polyline with a geodesic one through routePoints.
     */
    private void drawRoute(boolean shouldReframe) {
        if (routePolyline != null) {
            routePolyline.remove();
            routePolyline = null;
        }

        routePolyline = googleMap.addPolyline(new PolylineOptions()
                .width(ROUTE_WIDTH)
                .addAll(routePoints)
                .color(getResources().getColor(R.color.map_route))
                .geodesic(true));

        // For example, after the user has dragged the map, a route update with shouldReframe false
        // leaves the camera alone, while true recenters it anyway.
        if (!mapMovedByUser || shouldReframe)
            centerMap();
    }

    /**
     * Static with a weak reference, so queued route messages do not keep a finished activity
     * reachable; a message for a collected activity is dropped.
     */
    private static class ActivityHandler extends Handler {

        private final WeakReference<RideActivity> activityRef;

        ActivityHandler(RideActivity context) {
            activityRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            RideActivity activity = activityRef.get();
            if (activity != null)
                activity.drawRoute(msg.what == 1);
        }
    }

    @OnClick(R.id.center_map_button)
    public void centerMap() {
        mCenterMapButton.setVisibility(View.GONE);

        boolean emptyPoints = true;
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        LatLng targetPoint = null;

        if (driverMarker != null) {
            targetPoint = GeoExtensions.toLatLngNonNull(driverMarker.getPosition());
            boundsBuilder.include(targetPoint);
        }
        if (customerMarker != null) {
            if (targetPoint == null)
                emptyPoints = true;
            else
                emptyPoints = false;
            targetPoint = customerMarker.getPosition();
            boundsBuilder.include(targetPoint);
        }
        if (destinationPinMarker != null) {
            if (targetPoint != null)
                emptyPoints = false;
            targetPoint = destinationPinMarker.getPosition();
            boundsBuilder.include(targetPoint);
        }
        if (routePoints != null && routePoints.size() > 0) {
            emptyPoints = false;
            for (LatLng point : routePoints)
                boundsBuilder.include(point);
        }

        // Stops any running camera animation so the new one is not overridden.
        googleMap.stopAnimation();
        if (emptyPoints) {
            // With no markers and no route, the camera pans to the last tracked location.
            if (targetPoint == null) targetPoint = LocationTrackingService.getLastLatLng();
            googleMap.animateCamera(CameraUpdateFactory.newLatLng(targetPoint));
        } else {
            // Bounds are fitted with a 60 dp margin inside the padding set on the map.
            int padding = DialogUtils.dpToPx(this, 60);
            googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), padding));
        }
        // Re-enables auto-centering, and the recenter button was hidden above.
        mapMovedByUser = false;
    }

    /**
     * EventBus delivers this on the main thread; driver positions go to the presenter the same way
     * as broadcast ones.
     */
    public void onEventMainThread(RidePosition event) {
        presenter.setPosition(event.getPosition());
    }

    @Override
    public void updateCustomerPosition(LatLng position) {
        if (position == null) return;
        customerPosition = position;
        if (customerMarker != null)
            customerMarker.setPosition(position);
        else {
            MarkerOptions options = new MarkerOptions();
            options.position(position);
            Bitmap customerPin = MapPinManager.getInstance().getCustomerPin();
            options.icon(BitmapDescriptorFactory.fromBitmap(customerPin));
            customerMarker = googleMap.addMarker(options);
        }
    }

    @Override
    public void updateDriverPosition(Position position, String service) {
        if (googleMap == null)
            return;

        if (driverMarker == null) {
            driverMarker = new DriverMarker(service, position);
            driverMarker.addMarker(this, googleMap);
        } else
            driverMarker.updateMarker(this, googleMap, position, service);

        if (!mapMovedByUser)
            centerMap();
    }

    @Override
    public void showTaxiArrivedDialog() {
        if (taxiArrivedDialog == null) {
            taxiArrivedDialog = SimpleMessageDialog.newInstance(getString(R.string.notification_taxi_arrived_title));
            // commitAllowingStateLoss lets the dialog be added even after onSaveInstanceState,
            // when a plain commit would throw.
            getSupportFragmentManager().beginTransaction().add(taxiArrivedDialog, null).commitAllowingStateLoss();
        }
    }

    @Override
    public void hideTaxiArrivedDialog() {
        if (taxiArrivedDialog != null) {
            taxiArrivedDialog.dismissAllowingStateLoss();
            taxiArrivedDialog = null;
        }
    }

    @Override
    public void showReOfferDialog(String providerName) {
        reOfferDialog = ReOfferRideAlertDialog.newInstance(providerName);
        getSupportFragmentManager().beginTransaction().add(reOfferDialog, null).commitAllowingStateLoss();
    }

    @Override
    public void onReOfferRequested() {
        dismissReOfferDialog();
    }

    @Override
    public void dismissReOfferDialog() {
        DialogUtils.dismiss(reOfferDialog);
        reOfferDialog = null;
    }

    @Override
    public void showErrorDialog(String errorMessage) {
        RideFiltersDialog cancelRideDialog = RideFiltersDialog.newInstance(errorMessage);
        getSupportFragmentManager().beginTransaction().add(cancelRideDialog, null).commitAllowingStateLoss();
    }

    @Override
    public void returnHome() {
        presenter.showWaiting();
        HomeActivityArgs args = new HomeActivityArgs();
        args.start(this);
    }

    @Override
    public void retrySearch() {
        presenter.showNetworkError();
    }

    @Override
    public void onSearchCancelled() {
        presenter.showWaiting();
    }

    @Override
    public void showRideCancelDialog() {
        DriversBusyDialog driversBusyDialog = new DriversBusyDialog();
        getSupportFragmentManager().beginTransaction().add(driversBusyDialog, null).commitAllowingStateLoss();
    }

    @Override
    public void retryAfterError() {
        presenter.hideNetworkError();
    }

    @Override
    public void onDialogCancelled() {
        presenter.showWaiting();
    }

    public void onDialogIgnored() {
    }

    @Override
    public void showRatingDialog() {
        CancelRideDialog cancelRideDialog = new CancelRideDialog();
        getSupportFragmentManager().beginTransaction().add(cancelRideDialog, null).commitAllowingStateLoss();
    }

    @Override
    public void showOfferDialog() {
        presenter.showProgress();
    }

    @Override
    public void onOfferDismissed() {
        presenter.showWaiting();
    }

    @Override
    public void showSearchDialog(String titleString, String messageString) {
        if (isDialogShowing()) return;
        messageDialog = MessageDialog.newInstanceWithTitleAndMessage(titleString, messageString);
        messageDialog.showForResult(getSupportFragmentManager(), messageDialog.getClass().getName(), DIALOG_TYPE_SEARCH_ERROR);
    }

    @Override
    public void showAddressNotFound() {
        if (isDialogShowing()) return;
        messageDialog = MessageDialog.newInstanceWithIds(R.string.address_not_found, R.string.search_taxi_error_address);
        showDialogOfType(DIALOG_TYPE_ADDRESS_NOT_FOUND);
    }

    @Override
    public void showServiceUnavailable() {
        if (isDialogShowing()) return;
        messageDialog = MessageDialog.newInstanceWithIds(R.string.unavailable_service, R.string.search_taxi_error_out_area);
        showDialogOfType(DIALOG_TYPE_OUT_OF_AREA);
    }

    @Override
    public void hideConnectionNotification() {
        hideNetworkNotification();
    }

    @Override
    public void showConnectionError(boolean isFromPickupLocation) {
        String defaultConnectionError = getString(R.string.call_taxi_connection_error);
        String connectionError = isFromPickupLocation ?
                getString(R.string.no_connection_on_pickup) :
                defaultConnectionError;
        showNetworkNotification(connectionError);
    }

    @OnClick(R.id.notification_close)
    public void onCloseNotification() {
        presenter.showCurrentState();
        hideNetworkNotification();
    }

    /**
     * Acts only on a visible banner and collapses the status cards to match.
     */
    private void hideNetworkNotification() {
        if (mNetworkNotificationView.getVisibility() != View.GONE) {
            mNetworkNotificationView.setVisibility(View.GONE);
            rideStatusFragment.setCardsExpanded(false);
        }
    }

    @Override
    public void showPreAuthFailed() {
        pendingPreAuthFailure = false;
        if (isResumed) {
            if (isDialogShowing()) return;
            messageDialog = MessageDialog.newInstanceWithIds(R.string.dialog_attention, R.string.pre_auth_failed_error);
            showDialogOfType(DIALOG_TYPE_PRE_AUTH_FAILED);
        } else {
            pendingPreAuthFailure = true;
        }
    }

    /**
     * Resumed: shows messageDialog as non-cancelable with dialogType as its request code.
     * Otherwise it stores the type for onPostResume, where messageDialog is reused.
     */
    private void showDialogOfType(int dialogType) {
        pendingDialog = false;
        if (isResumed) {
            messageDialog.setCancelable(false);
            messageDialog.showForResult(getSupportFragmentManager(), messageDialog.getClass().getName(), dialogType);
        } else {
            pendingDialog = true;
            pendingDialogType = dialogType;
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (pendingPreAuthFailure)
            showPreAuthFailed();
        if (pendingDialog && messageDialog != null && pendingDialogType > 0)
            showDialogOfType(pendingDialogType);
    }

    @Override
    public void onDialogButtonClick(int dialogType, Bundle args) {
        switch (dialogType) {
            case DIALOG_TYPE_ADDRESS_NOT_FOUND:
                presenter.showWaiting();
                break;
            case DIALOG_TYPE_OUT_OF_AREA:
                presenter.showWaiting();
                break;
            case DIALOG_TYPE_SEARCH_ERROR:
                openHome();
                break;
            case DIALOG_TYPE_PRE_AUTH_FAILED:
                presenter.showRequestDetails();
                break;
            case DIALOG_TYPE_DEFAULT_ERROR:
                presenter.showWaiting();
                break;
        }
    }

    @Override
    public void onMessageClick(int dialogType, Bundle args) {

    }

    @Override
    public String getScreenTitle() {
        return "Ride";
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen.
    }

    /**
     * Inner class so it can reach the presenter. It turns the broadcast Location into a Position
     * with bearing.
     */
    private class DriverLocationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra(EXTRA_DRIVER_LOCATION)) {
                Location driverLocation = intent.getParcelableExtra(EXTRA_DRIVER_LOCATION);
                Position driverPosition = new Position(driverLocation.getLatitude(), driverLocation.getLongitude());
                // The bearing is truncated to an int, so 271.8 degrees becomes 271.
                driverPosition.setBearing((int) driverLocation.getBearing());
                presenter.setPosition(driverPosition);
            }
        }
    }

    @Override
    public void moveCameraTo(LatLng position) {
        if (position != null)
            googleMap.animateCamera(CameraUpdateFactory.newLatLng(position));
    }

    @Override
    public void showDefaultError() {
        if (isDialogShowing()) return;
        messageDialog = MessageDialog.newInstanceWithIds(R.string.app_name, R.string.default_error_ride_message);
        showDialogOfType(DIALOG_TYPE_DEFAULT_ERROR);
    }

    @Override
    public void goToWelcome() {
        WelcomeActivityArgs args = new WelcomeActivityArgs();
        args.setLoggedIn(false);
        WelcomeActivity.IntentBuilder builder = new WelcomeActivity.IntentBuilder(this, args);
        builder.withNewTask().withClearTop().start(RideActivity.this);
        finish();
    }

    /**
     * Created once. It is not reference-counted, so a single release frees it however many times
     * acquire ran.
     */
    private void initWakeLock() {
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // FULL_WAKE_LOCK keeps the screen at full brightness, and ACQUIRE_CAUSES_WAKEUP turns
            // the screen on when acquired.
            wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "easy");
            wakeLock.setReferenceCounted(false);
        }
    }

    /**
     * Acquires the lock and posts another 60 s release, without cancelling earlier posts. For
     * example, renewals at 0 s and 30 s lead to release attempts at 60 s and 90 s.
     */
    public void renewWakeLock() {
        initWakeLock();
        wakeLock.acquire();
        if (timeoutRunnable == null) {
            timeoutRunnable = this::onWakeLockTimeout;
        }
        timeoutHandler.postDelayed(timeoutRunnable, 60000L);
        lastWakeLockTime = System.currentTimeMillis();
    }

    /**
     * Routed through releaseWakeLock, so the 3 s guard applies here too.
     */
    private void onWakeLockTimeout() {
        releaseWakeLock();
    }

    @Override
    public void showRideCard(int cardIndex) {
        if (rideStatusFragment != null) {
            RideCardFragment rideCardFragment = (RideCardFragment) rideStatusFragment.getChildFragmentManager().findFragmentByTag("RideCardFragment");
            if (rideCardFragment != null) {
                rideCardFragment.showCard();
            }
        }
    }

    @Override
    public void hideRideCard(int cardIndex) {
        if (rideStatusFragment != null) {
            RideCardFragment rideCardFragment = (RideCardFragment) rideStatusFragment.getChildFragmentManager().findFragmentByTag("RideCardFragment");
            if (rideCardFragment != null) {
                rideCardFragment.hideCard();
            }
        }
    }

    /**
     * Skips release within 3 s of the last acquire. A pause 1 s after renewal keeps the lock until
     * a later timeout releases it.
     */
    private void releaseWakeLock() {
        if (wakeLock != null) {
            // Keep the wake lock if it was acquired less than 3 seconds ago
            if (System.currentTimeMillis() - lastWakeLockTime < 3000L) return;
            wakeLock.release();
            lastWakeLockTime = 0;
        }
    }

    @Override
    public void onMapPressed() {
        mCenterMapButton.setVisibility(View.VISIBLE);
        mapMovedByUser = true;
    }

    @Override
    public void onMapReleased() {
    }

    /**
     * True only when messageDialog is the pre-authorization failure dialog and its Dialog is
     * showing; other open dialogs return false.
     */
    private boolean isDialogShowing() {
        return messageDialog != null &&
               messageDialog.getRequestCode() == DIALOG_TYPE_PRE_AUTH_FAILED &&
               messageDialog.getDialog().isShowing();
    }

    /**
     * Acts only when the banner is not yet visible, so a second message does not replace the text
     * of a banner already shown.
     */
    private void showNetworkNotification(String textMessage) {
        if (mNetworkNotificationView.getVisibility() != View.VISIBLE) {
            mNetworkNotificationTextView.setText(textMessage);
            mNetworkNotificationView.setVisibility(View.VISIBLE);
            rideStatusFragment.setCardsExpanded(true);
        }
    }
}
