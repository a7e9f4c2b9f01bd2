/*
 * Runs the main map screen, where a customer picks a pickup point, optionally a destination and a
 * service card, and then starts a ride request. Camera moves, location events and marker taps all
 * lead to requestAddressForPosition. It reverse-geocodes off the UI thread and passes the result
 * to applyAddress and updatePickupAddress, which refresh the service filter fragment. Recent ride
 * spots from a content-provider loader, favorite addresses from the presenter and nearby drivers
 * from the service fragment each keep their own marker collection. Shared flags such as
 * userInteracted, firstOpen and awaitingAddressResult decide which automatic updates may still
 * move the camera or accept card clicks, and most are saved and restored when the activity is
 * recreated. The ride and driver-connect flows first load the pickup area through LoadAreaDialog,
 * and go through login when the customer is not signed in.
 */
package br.com.bravono.presentation.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import br.com.bravono.MigrationRepositoryImp;
import br.com.bravono.application.EasyApp;
import br.com.bravono.application.SchedulerProvider;
import br.com.bravono.domain.config.event.AreaLoadedEvent;
import br.com.bravono.domain.config.event.InvalidAreaEvent;
import br.com.bravono.domain.config.model.Area;
import br.com.bravono.domain.config.service.AreaService;
import br.com.bravono.domain.customer.repositories.CustomerRepository;
import br.com.bravono.domain.helpers.ServiceIconsKt;
import br.com.bravono.domain.location.event.LocationReceivedEvent;
import br.com.bravono.domain.location.event.MapPinChangeEvent;
import br.com.bravono.domain.location.model.Address;
import br.com.bravono.domain.location.model.FavoriteAddress;
import br.com.bravono.domain.location.model.Position;
import br.com.bravono.domain.ride.model.Driver;
import br.com.bravono.domain.ride.model.Service;
import br.com.bravono.domain.shared.repositories.MigrationRepository;
import br.com.bravono.domain.usecases.GetAddress;
import br.com.bravono.domain.usecases.LoadRecentAddresses;
import br.com.bravono.extension.DateUtils;
import br.com.bravono.extension.GeoExtensions;
import br.com.bravono.extension.StringExtensionsKt;
import br.com.bravono.infrastructure.network.StatusCode;
import br.com.bravono.infrastructure.network.endpoint.customer.SessionRequest;
import br.com.bravono.infrastructure.network.geo.GeoHashEncoder;
import br.com.bravono.infrastructure.provider.ride.RideContract;
import br.com.bravono.infrastructure.repository.DeviceIdentifiers;
import br.com.bravono.infrastructure.service.location.LocationTrackingService;
import br.com.bravono.infrastructure.service.map.MapPinManager;
import br.com.bravono.infrastructure.service.utils.AppVersionProvider;
import br.com.bravono.infrastructure.service.utils.EasyValidateHelper;
import br.com.bravono.infrastructure.service.utils.MarkerAnimator;
import br.com.bravono.infrastructure.service.utils.helpers.DialogUtils;
import br.com.bravono.infrastructure.service.utils.helpers.ErrorReporter;
import br.com.bravono.infrastructure.service.utils.helpers.Logger;
import br.com.bravono.models.Customer;
import br.com.bravono.models.LatLng2;
import br.com.bravono.presentation.address.SelectableAddress;
import br.com.bravono.presentation.address.category.SelectableAddressMappersKt;
import br.com.bravono.presentation.address.favorite.FavoriteHomeSelectableAddress;
import br.com.bravono.presentation.address.favorite.FavoriteSelectableAddress;
import br.com.bravono.presentation.address.favorite.FavoriteWorkSelectableAddress;
import br.com.bravono.presentation.address.search.AddressSearchScreen;
import br.com.bravono.presentation.announcement.AnnouncementFragment;
import br.com.bravono.presentation.dialog.LoadAreaDialog;
import br.com.bravono.presentation.configsync.ConfigSyncFragment;
import br.com.bravono.presentation.configsync.ETSupportMapFragment;
import br.com.bravono.presentation.extensions.ActivityExtensions;
import br.com.bravono.presentation.login.LoginActivityArgs;
import br.com.bravono.presentation.login.SignInResultListener;
import br.com.bravono.presentation.login.SmartLockFragment;
import br.com.bravono.presentation.menu.drawer.MenuFragment;
import br.com.bravono.presentation.menu.dynamic.domain.event.DynamicMenuEvent;
import br.com.bravono.presentation.menu.dynamic.domain.store.DynamicMenuRepository;
import br.com.bravono.presentation.personalinvitation.PersonalInvitationFragment;
import br.com.bravono.presentation.personalinvitation.PersonalInvitationViewData;
import br.com.bravono.presentation.rating.RatingPrompter;
import br.com.bravono.presentation.receipt.ReceiptNavigator;
import br.com.bravono.presentation.ride.call.confirmation.RideConfirmationNavigator;
import br.com.bravono.presentation.ride.call.connect.DriverConnectActivityArgs;
import br.com.bravono.presentation.ride.call.service.ServiceCardAdapter;
import br.com.bravono.presentation.ride.call.service.ServiceFilterViewPagerFragment;
import br.com.bravono.presentation.shared.activity.BaseEasyActivity;
import br.com.bravono.presentation.shared.dialogs.BaseDialog;
import br.com.bravono.presentation.shared.dialogs.ConfirmDialogFragment;
import br.com.bravono.presentation.shared.dialogs.DialogFactory;
import br.com.bravono.presentation.shared.dialogs.MessageDialogFragment;
import br.com.bravono.presentation.shared.widgets.SearchAddressLayout;
import br.com.bravono.presentation.shared.widgets.TooltipView;
import br.com.bravono.presentation.shared.widgets.TouchableWrapper;
import br.com.bravono.presentation.splash.SplashActivity;
import br.com.bravono.presentation.tracking.EasyTracker;
import br.com.bravono.presentation.tracking.event.CardSelectedEvent;
import br.com.bravono.presentation.tracking.event.DestinationSelectedEvent;
import br.com.bravono.presentation.tracking.event.PersonalInvitationEvent;
import br.com.bravono.presentation.tracking.event.PlayServicesVersionEvent;
import br.com.bravono.presentation.welcome.WelcomeActivity;
import br.com.bravono.presentation.welcome.WelcomeActivityArgs;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zebstudios.yaxi.R;

import dagger.Lazy;
import dagger.android.AndroidInjection;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Implements twelve callback interfaces, so the loader, the presenter, fragments, dialogs, the
 * search bar, the touch wrapper and the map all call back into this one object and share the
 * fields below.
 */
public class HomeActivity extends BaseEasyActivity
        implements LoaderManager.LoaderCallbacks<Cursor>,
        HomeContract.HomeView,
        SmartLockFragment.SmartLockCredentialCallback,
        MenuFragment.MenuHost,
        ServiceFilterViewPagerFragment.FilterListener,
        ServiceCardAdapter.OnClickCardCallback,
        BaseDialog.DialogActionListener,
        MessageDialogFragment.OnMessageDialogListener,
        SearchAddressLayout.Listener,
        TouchableWrapper.OnTouchListener,
        GoogleMap.OnMarkerClickListener,
        OnMapReadyCallback {

    /**
     * Public dialog action code; onPositiveClick handles it by signing out, refreshing, clearing
     * ride and favorite markers and observing location again.
     */
    public static final int DIALOG_ACTION_RETRY = 31;
    /**
     * Login error code that sends the credential error path to a forced app update instead of a
     * toast.
     */
    private static final int SMART_LOCK_ERROR_CODE = 415;

    /**
     * Evaluates to 259,200,000 ms (1000·60·60·24·3), which stays within int range before it is
     * widened to long.
     */
    private static final long THREE_DAYS_MILLIS = 1000 * 60 * 60 * 24 * 3;
    private static final float INITIAL_BEARING = 0;

    /**
     * Codes passed to message dialogs and read back in onMessageClick; their values repeat
     * activity-result codes below, but they arrive through a different callback.
     */
    private static final int REQUEST_SERVICE_FILTER = 1;
    private static final int REQUEST_RATE_LAST_RIDE = 2;

    /**
     * Activity-result codes read in onActivityResult; the pickup and destination searches also
     * resume the presenter whatever the result code is.
     */
    private static final int REQUEST_RIDE_LOGIN = 1;
    private static final int REQUEST_DRIVER_CONNECT = 2;
    private static final int REQUEST_PICKUP_SEARCH = 3;
    private static final int REQUEST_DESTINATION_SEARCH = 4;

    /**
     * Codes for confirm dialogs, read in onPositiveClick and onNegativeClick.
     */
    private static final int REQUEST_SMARTLOCK_PROMPT = 1;
    private static final int REQUEST_LOCATION_SETTINGS = 2;

    /**
     * Checked in onCreateLoader and renderRideLocations so that any other loader id is ignored.
     */
    private static final int RIDE_LOADER_ID = 100;

    /**
     * Error codes for showAddressError: drag mode shows a warning dialog, network writes a
     * connection-error text into the pickup field, and any other value writes the generic error.
     */
    private static final int ERROR_MAP_DRAG_MODE = 1000;
    private static final int ERROR_NETWORK = 1001;

    /**
     * Kept so that InvalidAreaEvent does not add a second no-service dialog while one is still
     * attached.
     */
    private MessageDialogFragment areaDialog;
    private GoogleMap googleMap;
    private MenuFragment menuView;
    /**
     * Address position the camera last snapped to in applyAddress, so the same resolved address
     * does not trigger another snap animation.
     */
    private Position lastAddressPosition;
    /**
     * Set while the rate-last-ride dialog exists; hideBanner will not create a second one, and
     * onResume skips the rating prompt while it is set.
     */
    @Nullable
    private MessageDialogFragment rateLastRideDialog;

    /**
     * The pickup must be resolved before the ride flows start; the destination is optional and is
     * forwarded only when its address is valid.
     */
    private SelectableAddress pickupAddress;
    private SelectableAddress destinationAddress;

    private Service selectedService;
    private ConfirmDialogFragment locationDialog;
    /**
     * Last raw fix accepted from LocationReceivedEvent; its accuracy decides in
     * shouldRequestLocation whether further fixes may still move the camera.
     */
    private Location lastLocation;
    /**
     * Position last sent to reverse geocoding, selected as pickup or reached by a camera
     * animation; requestAddressForPosition skips a position equal to it, and it is saved under the
     * position key.
     */
    private Position lastPosition;


    /**
     * Zero until restored from saved state, or until centerOnPosition first sets it from the
     * initial_map_zoom_level resource.
     */
    private float mapZoom;
    /**
     * Set when a refresh arrives before the menu fragment is attached, so that onResume runs
     * onRefreshRequested again.
     */
    private boolean resumePending;
    /**
     * True when lastPosition is valid and less than five minutes old; then onStart and
     * AreaLoadedEvent leave the camera and the address alone.
     */
    private boolean hasRecentLocation;
    /**
     * Holds a drag-mode warning that could not be shown while the activity was not resumed;
     * onPostResume shows it.
     */
    private boolean currentMapCenter;
    /**
     * Set once the user drags the map or opens pickup search, or when a car marker is shown; while
     * it is set, location fixes no longer recenter the camera and syncMapMarkers does nothing.
     */
    private boolean userInteracted;
    /**
     * True once ride markers have been processed on a ready map; syncMapMarkers waits for it, and
     * setupMap restarts the ride loader while it is false.
     */
    private boolean observeLocationProvider;
    /**
     * False while a reverse-geocode request is in flight; onCardClick ignores taps until it turns
     * true again.
     */
    private boolean awaitingAddressResult;
    private boolean serviceCardsHidden;
    private boolean serviceCardsAnimated;
    /**
     * Persisted under the smartlock key; once true, onCreate no longer builds the credential
     * fragment for a logged-out customer.
     */
    private boolean smartLockShown;
    /**
     * Lets syncMapMarkers hand the markers to the presenter only once; it is persisted across
     * recreation under first_open.
     */
    private boolean firstOpen;
    /**
     * Holds a connection-issue dialog that could not be shown while the activity was not resumed;
     * onPostResume shows it.
     */
    private boolean connectionIssuePending;
    /**
     * Set by a map press so that the settled pin resolves a new address; cleared when a tapped
     * favorite marker has already supplied the pickup.
     */
    private boolean cameraMoved;
    /**
     * Counts accepted location fixes while an area is loaded; shouldRequestLocation keeps
     * accepting fixes only while the count is at most 3.
     */
    private int locationRetrievalAttempts;

    private ServiceFilterViewPagerFragment serviceFragment;
    private SmartLockFragment smartLockFragment;
    private ShowCaseView showCaseView;
    /**
     * Marker hidden after a tap-driven camera animation; it is shown again on the next map press.
     */
    private Marker selectedMarker;
    /**
     * True once favorites have been drawn or cleared; syncMapMarkers waits for it.
     */
    private boolean favoriteMarkersLoaded;
    /**
     * Cleared in onPause and refilled in onResume through checkLocationProvider; it is created in
     * onCreate before loadRecentAddresses adds to it.
     */
    private CompositeDisposable subscriptions;

    @VisibleForTesting
    ETSupportMapFragment mapFragment;
    @Inject
    HomeContract.HomePresenter presenter;
    @Inject
    CustomerRepository session;
    @Inject
    Lazy<GetAddress> address;
    @Inject
    Lazy<LoadRecentAddresses> driversUseCase;
    @Inject
    EasyTracker eventTracker;
    @Inject
    SchedulerProvider schedulers;
    @Inject
    EasyValidateHelper areaConfig;

    @BindView(R.id.card_view_invitation)
    CardView mCardInvitation;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.iv_driver_connect)
    ImageView mDriverConnect;
    @BindView(R.id.guaranteed_price_tip)
    TooltipView mGuaranteedPriceTip;
    @BindView(R.id.image_view_invitation)
    ImageView mImageInvitation;
    @BindView(R.id.img_logo)
    ImageView mLogo;
    @BindView(R.id.iv_pin)
    ImageView mPinView;
    @BindView(R.id.search)
    SearchAddressLayout mSearchContainer;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * pinHandler runs the delayed pin-settle step after a drag, and markerHandler runs the driver
     * marker animation steps. Both are bound to the looper of the thread that constructs the
     * activity, and both are emptied on pause and on a map press.
     */
    private final Handler pinHandler = new Handler();
    private final Handler markerHandler = new Handler();
    /**
     * One marker per nearby driver; Driver equality decides whether an update reuses an existing
     * marker.
     */
    private Map<Driver, Marker> driverMarkers = new HashMap<>();
    /**
     * One marker per favorite address; SelectableAddress equality decides whether a marker is kept
     * on refresh.
     */
    private Map<SelectableAddress, Marker> favoriteMarkers = new HashMap<>();
    /**
     * Drivers restored from saved state, or received before the map was ready; setupMap draws
     * them.
     */
    private List<Driver> nearbyDrivers = new ArrayList<>();
    /**
     * Markers for recent ride spots, each tagged with its LatLng so that onMarkerClick can
     * recognise it.
     */
    private List<Marker> rideMarkers = new ArrayList<>();

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Selects only rides from the last three days, newest first. For example, at now =
        // 1,000,000,000,000 ms the cut-off is 999,740,800,000 ms.
        if (id == RIDE_LOADER_ID) {
            long rideDate = System.currentTimeMillis() - THREE_DAYS_MILLIS;
            return new CursorLoader(
                    this,
                    RideContract.RideTable.CONTENT_URI,
                    RideContract.AllColumns.ALL_COLUMNS,
                    "ride_date >= ?",
                    new String[]{String.valueOf(rideDate)},
                    String.format(Locale.US, " %s desc", "ride_date"));
        }

        // Any other id gets no loader.
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        renderRideLocations(loader, data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    /**
     * Collapses recent rides into one marker per seven-character geohash prefix, then replaces the
     * ride markers on the map with that set; results from any other loader are ignored.
     */
    public void renderRideLocations(final Loader<Cursor> loader, Cursor data) {
        if (loader.getId() != RIDE_LOADER_ID) {
            return;
        }

        Map<String, LatLng> locations = new HashMap<>();

        while (data.moveToNext()) {
            String geohash = data.getString(data.getColumnIndex("ride_address_geohash"));
            // Decoded from the full geohash before trimming, so each marker sits at a real ride
            // spot rather than at the center of the shared cell.
            LatLng2 geo = GeoHashEncoder.decode(geohash);

            // Trim to 7 characters so nearby rides share a single marker
            if (geohash.length() > 7) {
                geohash = geohash.substring(0, 7);
            }
            // Rows arrive newest first, so when several rides share a prefix the last put, which
            // is the oldest of them, supplies the coordinates.
            locations.put(geohash, new LatLng(geo.getLatitude(), geo.getLongitude()));
        }

        showRideMarkers(new ArrayList<LatLng>(locations.values()));
    }

    @OnClick(R.id.next_button)
    public void onBoardNextButtonClick(View v) {
        // Advances the showcase; when no step remains, the presenter is told the showcase has
        // finished.
        if (!showCaseView.displayNextShowCase()) {
            presenter.onShowCaseFinished();
        }
    }

    /**
     * ACTIVITY CYCLE METHODS
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views must be bound and dependencies injected before the code below touches mPinView,
        // areaConfig or session.
        setContentView(R.layout.activity_main);

        ButterKnife.bind(HomeActivity.this);
        AndroidInjection.inject(HomeActivity.this);
        // Attaches the drawer menu; later code checks menuView.isAdded before refreshing it.
        menuView = MenuFragment.attachTo(HomeActivity.this);
        ConfigSyncFragment.getOrCreate(HomeActivity.this);

        setupToolbar();
        AppVersionProvider.checkVersion(HomeActivity.this);
        // Defaults that the saved-state block below may overwrite.
        firstOpen = true;
        locationRetrievalAttempts = 0;
        mPinView.setImageBitmap(MapPinManager.getInstance().getCustomerPin());
        // Resets the area configuration and refreshes it only when an area is already known;
        // otherwise AreaLoadedEvent refreshes it later.
        areaConfig.reset();

        if (AreaService.getCurrentArea() != null) {
            areaConfig.refresh();
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Starting camera target; a saved position takes precedence over the tracker's last
        // position.
        Position position = LocationTrackingService.getLastPosition();

        // Reads the same keys that onSaveInstanceState writes; the saved position also becomes the
        // initial camera target.
        if (savedInstanceState != null) {
            smartLockShown = savedInstanceState.getBoolean("smartlock");

            if (savedInstanceState.containsKey("pickup")) {
                pickupAddress = savedInstanceState.getParcelable("pickup");
            }

            if (savedInstanceState.containsKey("destination")) {
                destinationAddress = savedInstanceState.getParcelable("destination");
            }

            if (savedInstanceState.containsKey("last_location")) {
                lastLocation = savedInstanceState.getParcelable("last_location");
            }

            locationRetrievalAttempts = savedInstanceState
                    .getInt("location_retrieval_attempts", 0);

            if (savedInstanceState.containsKey("position")) {
                lastPosition = savedInstanceState.getParcelable("position");
                position = lastPosition;
            }

            userInteracted = savedInstanceState.getBoolean("user_interaction", false);
            firstOpen = savedInstanceState.getBoolean("first_open", true);
        }

        LatLng latLng = GeoExtensions.toLatLng(position);
        // With no known position the map is created without options and opens at its default
        // camera; otherwise it starts at zoom 17 with no tilt and no bearing.
        final GoogleMapOptions options = latLng == null ? null :
                new GoogleMapOptions().camera(new CameraPosition(latLng, 17f, 0f, 0f));

        mapFragment = ETSupportMapFragment.newInstance(options);
        // onMapReady fires once the map exists, and setupMap runs only after the map view has been
        // laid out.
        mapFragment.getMapAsync(this);

        fragmentManager.beginTransaction()
                .replace(R.id.map_container, mapFragment)
                .commit();

        // The service card pager is declared in the layout, so it is looked up rather than
        // created.
        serviceFragment = (ServiceFilterViewPagerFragment) fragmentManager
                .findFragmentById(R.id.service_view_pager_fragment);

        // Without both location permissions, an error dialog is shown, the problem is reported,
        // and the cached location is never read.
        if (isLocationPermissionGranted()) {
            loadCachedLocation();
        } else {
            MessageDialogFragment messageDialog = DialogFactory.createMessageDialog(
                    getText(R.string.permissions_error));
            messageDialog.show(getSupportFragmentManager(), messageDialog.getClass().getName());

            ErrorReporter.reportMessage(
                    "Missing permission: ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION");
        }

        boolean googlePlayAvailable = checkGooglePlayServices();
        // Without Play Services the pin and the current-location button are hidden, and the dialog
        // from checkGooglePlayServices finishes the activity when it is dismissed.
        if (!googlePlayAvailable) {
            hidePinAndClearSearch();
        }

        applyActionBarElevation();

        mSearchContainer.setListener(HomeActivity.this);
        // Both flags gate syncMapMarkers; each turns true only once ride or favorite markers have
        // been processed.
        observeLocationProvider = false;
        favoriteMarkersLoaded = false;
        // Results arrive through onLoadFinished, possibly before the map is ready; setupMap
        // restarts the loader in that case.
        getSupportLoaderManager().initLoader(RIDE_LOADER_ID, null, HomeActivity.this);

        // Logged-in customers start the presenter right away; others get a credential fragment
        // with auto-login, unless one was already shown in saved state.
        if (session.getCustomer().isLoggedIn()) {
            presenter.onStart();
        } else {
            if (!smartLockShown) {
                // Setup smart lock
                smartLockFragment = new SmartLockFragment.SmartLockBuilder()
                        .withActivity(HomeActivity.this)
                        .withAutoLogin(true)
                        .build();
            }
        }

        // Must exist before loadRecentAddresses adds its disposable, and before onPause clears it.
        subscriptions = new CompositeDisposable();
        loadRecentAddresses();
        // The presenter is attached last, once the views, the map request and the subscriptions
        // are in place.
        presenter.attachView(HomeActivity.this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Recenters on the tracker's fix when no recent position is known.
        refreshLocationState();
    }

    @Override
    protected void onPause() {
        // Pending pin and marker steps and all Rx work stop while paused; onResume restarts the
        // location check.
        unregisterEvents();
        subscriptions.clear();

        // Dismissed here so that onResume can decide again whether to show them.
        if (locationDialog != null) {
            locationDialog.dismiss();
        }

        if (rateLastRideDialog != null) {
            rateLastRideDialog.dismiss();
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Retries a refresh that arrived before the menu was attached.
        if (resumePending) {
            onRefreshRequested();
        }

        // Re-enables card clicks and rewrites the pickup lines.
        restoreSearchState();
        checkLocationProvider();
        presenter.onBackPressed();

        // Dismissing in onPause leaves rateLastRideDialog set, so the rating prompt stays skipped
        // until dismissRateDialog clears the field.
        if (rateLastRideDialog == null) {
            RatingPrompter.showIfDue(HomeActivity.this);
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is destroyed before the base activity tears down.
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        // Warnings that were deferred while the activity was not resumed are shown now.
        if (currentMapCenter) {
            showDragModeWarning();
        }

        if (connectionIssuePending) {
            showConnectionIssue();
        }
    }

    @Override
    public void showPersonalInvitation(PersonalInvitationViewData viewData) {
        PersonalInvitationFragment.attach(getSupportFragmentManager(), viewData);
    }

    /**
     * Reveals the invitation card: loads its image, adds a 6 dp bottom margin under the service
     * pager, sets the content description, and makes a tap track the event and open the invitation
     * fragment.
     */
    @Override
    public void hidePersonalInvitation(PersonalInvitationViewData viewData) {
        ImageLoader.with(this)
                .loadUri(Uri.parse(viewData.getImageUrl()))
                .into(mImageInvitation);

        // Requires the pager's layout params to be LinearLayout params; the cast fails otherwise.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                findViewById(R.id.service_view_pager_fragment).getLayoutParams();
        params.setMargins(0, 0, 0, DialogUtils.dpToPx(HomeActivity.this, 6));
        mCardInvitation.setVisibility(View.VISIBLE);
        mCardInvitation.setContentDescription(viewData.getDescription());

        findViewById(R.id.card_view_invitation).setOnClickListener(
                view -> onInvitationClicked(viewData, view));
    }

    private void onInvitationClicked(PersonalInvitationViewData viewData, View view) {
        eventTracker.send(new PersonalInvitationEvent(viewData.getId()));
        PersonalInvitationFragment.attach(getSupportFragmentManager(), viewData);
    }

    @Override
    public void showFavoriteAddresses(List<FavoriteAddress> addresses) {
        // Favorites are mapped to their selectable subtypes so that home, work and regular entries
        // get different pins.
        List<FavoriteSelectableAddress> selectableAddresses =
                SelectableAddressMappersKt.toFavoriteSelectableAddresses(addresses, this);

        updateFavoriteMarkers(selectableAddresses);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Only gaining focus starts the entrance animations. Repeats are guarded: the logo by its
        // visibility, the cards by a flag, and the search bar by animating to an absolute offset.
        if (!hasFocus) {
            return;
        }

        animateLogo();
        animateServiceCardsOnFirstLoad();
        animateSearchBar();
    }

    @Override
    public void onServiceCardsReady() {
        // Shows the cards immediately, then calls presenter.onStop.
        showServiceCardsNow();
        presenter.onStop();
    }

    @Override
    public void onCredentialRetrieved(String username, String password) {
        // Logs in with the credentials delivered to this callback, passing along the migration
        // parameter and value from the repository.
        MigrationRepository mr = new MigrationRepositoryImp(this);

        String smParam = mr.getMigrationParam();
        String smValue = mr.getMigrationValue();

        new SessionRequest().loginWithEmail(
                username,
                password,
                smParam,
                smValue,
                new SignInResultListener(false, new SignInResultListener.ResultCallback() {

                    @Override
                    public void onCustomer(Customer customer, boolean isMigrationUser) {
                        // Keeps the password on the customer object before it is handed to the
                        // presenter.
                        customer.password = password;
                        smartLockShown = true;

                        // The save-credentials prompt appears at most once per device.
                        if (!DeviceIdentifiers.isSmartLockPrompted()) {
                            showSmartLockPrompt();
                            DeviceIdentifiers.markSmartLockPrompted();
                        }

                        presenter.setCustomer(customer);
                        areaConfig.refresh();
                        DynamicMenuRepository.getInstance().loadMenu();

                        // Refreshes the menu only when its fragment is attached.
                        if (menuView.isAdded()) {
                            menuView.refresh();
                        }

                        removeSmartLockFragment();
                    }

                    @Override
                    public void onError(int errorCode, boolean isMigrationUser) {
                        // Calls disableAutoSignIn and removes the fragment before the error is
                        // shown.
                        if (smartLockFragment != null) {
                            smartLockFragment.disableAutoSignIn();
                            removeSmartLockFragment();
                        }

                        // Code 415 forces an update; a code that maps to FORBIDDEN shows the login
                        // error; anything else shows the connection error.
                        try {
                            if (errorCode == SMART_LOCK_ERROR_CODE) {
                                AppVersionProvider.forceUpdate(HomeActivity.this);
                            } else if (DateUtils.toStatusCode(errorCode) == StatusCode.FORBIDDEN) {
                                Toast.makeText(EasyApp.getAppContext(), R.string.login_error, Toast.LENGTH_LONG)
                                        .show();
                            } else {
                                Toast.makeText(EasyApp.getAppContext(), R.string.forgot_connection_error,
                                        Toast.LENGTH_LONG).show();
                            }
                        } catch (NoSuchElementException e) {
                            // A NoSuchElementException thrown in the branch above is reported with
                            // the code's message and falls back to the connection-error toast.
                            ErrorReporter.reportMessage(DateUtils.toErrorMessage(errorCode)).send();
                            Toast.makeText(EasyApp.getAppContext(), R.string.forgot_connection_error,
                                    Toast.LENGTH_LONG).show();
                        }
                    }

                    // commitAllowingStateLoss lets the removal run even after state was saved; an
                    // IllegalStateException is only reported.
                    private void removeSmartLockFragment() {
                        try {
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .remove(smartLockFragment)
                                    .commitAllowingStateLoss();
                        } catch (IllegalStateException e) {
                            ErrorReporter.reportMessage("Error on remove smart lock fragment").send();
                        }
                    }
                })
        );
    }

    @Override
    public void onServicesChanged(@NonNull List<Service> services) {
        // The services are not passed on while presenter is null.
        if (presenter != null) {
            presenter.setServices(services);
        }
    }

    @Override
    public void onRefreshRequested() {
        // Cleared first and set again only if the menu is not attached yet, so onResume retries
        // once it is.
        resumePending = false;

        if (menuView.isAdded()) {
            menuView.refresh();
        } else {
            resumePending = true;
        }

        presenter.onRefresh();
        presenter.observeLocation();
    }

    /**
     * SERVICE FILTER LISTENER METHODS
     */
    @Override
    public void onDriversUpdated(@NonNull List<Driver> drivers, @NonNull String serviceTypeId) {
        // A driver update may also trigger the one-time delayed entrance of the cards.
        animateServiceCardsOnFirstLoad();
        updateDriverMarkers(drivers, serviceTypeId);
    }

    @Override
    public void onServiceFiltered(Service serviceSelected) {
        // serviceSelected becomes the only service in the list
        refreshDriverMarkers(serviceSelected.getId());

        if (presenter != null) {
            presenter.setServices(Collections.singletonList(serviceSelected));
        }

        // Only looks the service fragment up again if the field is null.
        updateServiceFragment();
    }

    /**
     * SERVICE CARD CALLBACK METHODS
     */
    @Override
    public void onCardClick(@NonNull Service service) {
        // The selection is tracked even when the click is then ignored.
        trackServiceSelection();

        // Ignore clicks until a valid pickup address has been resolved
        if (pickupAddress == null || !pickupAddress.getAddress().isValid() || !awaitingAddressResult) {
            return;
        }

        // Checks run in order: a disabled service shows its message; a missing required
        // destination shows an error; a filter service with a message not yet dismissed shows that
        // message first; otherwise the ride call goes ahead.
        if (ServiceIconsKt.shouldDisplayDisableMessage(service)) {
            MessageDialogFragment messageDialog = DialogFactory.createMessageDialog(
                    service.getDisabledMessage());
            messageDialog.show(getSupportFragmentManager(), messageDialog.getClass().getName());
        } else if (service.isDestinationRequired() && !mSearchContainer.hasDestinationSet()) {
            MessageDialogFragment messageDialog = DialogFactory.createMessageDialog(
                    getText(R.string.confirm_address_error_destination));
            messageDialog.show(getSupportFragmentManager(), messageDialog.getClass().getName());
        } else if (service.isFilterService() && StringExtensionsKt.isNotBlank(service.getFilterMessage())
                && !DeviceIdentifiers.isServiceFilterDismissed(HomeActivity.this, service)) {
            // For filter services show the message first before selecting the service for the first time.
            MessageDialogFragment messageDialog = DialogFactory.createMessageDialog(
                    service.getFilterMessage());
            // The service travels in the dialog arguments so that onMessageClick can read it back
            // under service_filter.
            messageDialog.getArguments().putParcelable("service_filter", service);
            messageDialog.showForResult(getSupportFragmentManager(), messageDialog.getClass().getName(),
                    REQUEST_SERVICE_FILTER);
        } else {
            // confirmServiceCall loads the pickup area before selectService runs.
            confirmServiceCall(service);
        }
    }

    @Override
    public void onMapReleased() {
        // With the pin hidden, as happens without Play Services, a drag resolves nothing.
        if (mPinView.getVisibility() == View.GONE) {
            return;
        }

        // Waits 700 ms after release; a new press within that time cancels the step in
        // onMapPressed, so only the final resting position is resolved.
        pinHandler.postDelayed(this::onPinSettled, 700);
    }

    private void onPinSettled() {
        // Resolve the address under the pin after the camera moved
        if (cameraMoved) {
            refreshPinPosition();
        }

        // The cards come back and the presenter is told the view is ready, even when no new
        // address is requested.
        showServiceCardsNow();
        presenter.onViewReady();
    }

    @Override
    public void onMapPressed() {
        // Marks user control so that location fixes stop recentering, drops the pending settle and
        // marker animation steps, and hides the cards during the drag.
        userInteracted = true;
        pinHandler.removeCallbacksAndMessages(null);
        markerHandler.removeCallbacksAndMessages(null);
        cameraMoved = true;
        hideServiceCards();
        presenter.onPause();

        // A marker hidden after a tap-driven camera move reappears once the user touches the map.
        if (selectedMarker != null) {
            selectedMarker.setVisible(true);
            selectedMarker = null;
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The touch listener feeds onMapPressed and onMapReleased.
        this.mapFragment.setOnMapTouchListener(this);
        googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.style_json));
        this.googleMap = googleMap;
        this.presenter.onResume();
        this.mapFragment.setGoogleMap(googleMap);
        final View view = mapFragment.getView();

        // If the map view is missing or its observer is no longer alive, setupMap never runs and
        // the failure is only reported.
        if (view == null || !view.getViewTreeObserver().isAlive()) {
            ErrorReporter.reportMessage("The view of mapFragment is null on HomeActivity").send();
            return;
        }

        view.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself, so setupMap runs once, after the first
                        // layout pass, when the map view has a size for padding and projection.
                        DialogUtils.removeOnGlobalLayoutListener(view.getViewTreeObserver(), this);
                        setupMap();
                    }
                });
    }

    /**
     * Leaves the home screen. When the repository reports a migration user, the splash screen
     * starts; otherwise the welcome screen starts with loggedIn false. Either way this activity
     * finishes.
     */
    @Override
    public void setLoading(boolean isMigrationUser) {
        if (new MigrationRepositoryImp(this).isMigrationUser()) {
            Intent intent = new Intent(this, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
            return;
        }

        WelcomeActivityArgs args = new WelcomeActivityArgs();
        args.setLoggedIn(false);

        new WelcomeActivity.IntentBuilder(HomeActivity.this, args)
                .withClearTop()
                .withNewTask()
                .start(HomeActivity.this);

        finish();
    }

    /**
     * SEARCH ADDRESS LAYOUT LISTENER METHODS
     */
    @Override
    public void onRemoveDestination(SearchAddressLayout searchAddressLayout) {
        // The filter is refreshed with no destination; pickupAddress must be set when this runs.
        destinationAddress = null;
        searchAddressLayout.clearDestination();
        serviceFragment.updateFilter(pickupAddress.getAddress(), null);
    }

    @Override
    public void onCurrentLocationClick() {
        // Resetting userInteracted lets later location fixes move the camera again.
        userInteracted = false;
        // Centers on the tracker's last location and resolves its address, also adjusting the
        // service radius.
        Location location = LocationTrackingService.getLastLocation();
        Position lastPosition = new Position(location.getLatitude(), location.getLongitude());
        centerOnPosition(lastPosition);
        requestAddressForPosition(lastPosition, false, true);
    }

    @Override
    public void onPickupClick() {
        // Both searches open only after the pickup's area has loaded through LoadAreaDialog.
        runAfterLocationCheck(this::openPickupSearch);
    }

    @Override
    public void onAddDestination() {
        runAfterLocationCheck(this::openDestinationSearch);
    }

    @Override
    public DrawerLayout getDrawerLayout() {
        return mDrawerLayout;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public void onDrawerDragStarted() {
        // Nothing on the map follows the drawer
    }

    @Override
    public void onMessageClick(int requestCode, Bundle params) {
        // Confirming the filter message records that it was seen, then selects the service
        // directly, without the area load that confirmServiceCall performs.
        if (requestCode == REQUEST_SERVICE_FILTER) {
            Service service = params.getParcelable("service_filter");

            if (service == null) {
                return;
            }

            DeviceIdentifiers.saveServiceFilter(HomeActivity.this, service);
            // Show the message once and continue with default service card call behavior
            selectService(service);
        } else if (requestCode == REQUEST_RATE_LAST_RIDE) {
            dismissRateDialog();
        }
    }

    /**
     * Clears the field so that a later hideBanner can show the dialog again, then calls
     * presenter.onConfirmRide.
     */
    private void dismissRateDialog() {
        if (rateLastRideDialog != null) {
            rateLastRideDialog.dismiss();
            rateLastRideDialog = null;
        }

        presenter.onConfirmRide();
    }

    /**
     * MAP CALLBACKS METHODS
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Ride markers carry their LatLng tag and trigger a new address lookup at that spot.
        // Favorite markers carry the address itself, so it becomes the pickup without geocoding.
        if (marker.getTag() instanceof LatLng) {
            final LatLng position = (LatLng) marker.getTag();
            animateCameraTo(position);
            requestAddressForPosition(new Position(position.latitude, position.longitude), true, false);
        } else if (marker.getTag() instanceof FavoriteSelectableAddress) {
            FavoriteSelectableAddress selectableAddress = (FavoriteSelectableAddress) marker.getTag();
            // Cleared so that a following pin-settle step does not replace the favorite with a
            // geocoded address.
            cameraMoved = false;
            selectPickup(selectableAddress);
            animateToPosition(selectableAddress.getAddress().getPosition());
        }

        // Keep the clicked marker so it can be shown again on the next map touch
        this.selectedMarker = marker;
        // Returning true consumes the click, so the map's default centering and info window do not
        // run.
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outstate) {
        // Calls presenter.onCancelRide before the state is written.
        presenter.onCancelRide();
        outstate.putParcelable("pickup", pickupAddress);

        // Only a valid destination is saved; the pickup is written as it is, which may be null.
        if (destinationAddress != null && destinationAddress.getAddress().isValid()) {
            outstate.putParcelable("destination", destinationAddress);
        }

        if (GeoExtensions.isValidLocation(lastLocation)) {
            outstate.putParcelable("last_location", lastLocation);
        }

        // Zoom is saved only when the map exists; onRestoreInstanceState reads it only when a
        // position was saved too.
        if (googleMap != null) {
            Location loc = new Location("Current");
            LatLng fe = googleMap.getCameraPosition().target;
            loc.setLatitude(fe.latitude);
            loc.setLongitude(fe.longitude);
            outstate.putFloat("zoom", googleMap.getCameraPosition().zoom);
        }

        if (lastPosition != null) {
            outstate.putParcelable("position", lastPosition);
        }

        outstate.putBoolean("smartlock", smartLockShown);

        // Drivers are saved under car_around and redrawn by setupMap after recreation.
        if (!driverMarkers.keySet().isEmpty()) {
            outstate.putParcelableArrayList("car_around", new ArrayList<>(driverMarkers.keySet()));
        }

        outstate.putBoolean("user_interaction", userInteracted);
        outstate.putInt("location_retrieval_attempts", locationRetrievalAttempts);
        outstate.putBoolean("first_open", firstOpen);
        super.onSaveInstanceState(outstate);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState.containsKey("destination")) {
            destinationAddress = savedInstanceState.getParcelable("destination");
        }

        if (savedInstanceState.containsKey("pickup")) {
            pickupAddress = savedInstanceState.getParcelable("pickup");
        }

        if (savedInstanceState.containsKey("position")) {
            // Zoom is restored only together with a saved position; otherwise mapZoom stays 0 and
            // centerOnPosition uses the resource level.
            mapZoom = savedInstanceState.getFloat("zoom");
            lastPosition = savedInstanceState.getParcelable("position");
        }

        // Any position older than 5 minutes should be discarded
        hasRecentLocation = lastPosition != null && GeoExtensions.isRecent(lastPosition, 300000L);

        // A position under five minutes old (300,000 ms) brings the pin back straight away.
        if (hasRecentLocation) {
            mPinView.setVisibility(View.VISIBLE);
        }

        if (savedInstanceState.containsKey("car_around")) {
            // These drivers are only drawn once setupMap runs on a ready map.
            nearbyDrivers = savedInstanceState.getParcelableArrayList("car_around");
        }

        userInteracted = savedInstanceState.getBoolean("user_interaction", false);
        locationRetrievalAttempts = savedInstanceState.getInt("location_retrieval_attempts", 0);
        firstOpen = savedInstanceState.getBoolean("first_open", true);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; otherwise it finishes the activity directly.
        if (menuView.isDrawerOpen()) {
            menuView.closeDrawer();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is offered to the credential fragment first, whatever its code.
        if (smartLockFragment != null) {
            smartLockFragment.onActivityResult(requestCode, resultCode, data);
        }

        // Returning from either search resumes the presenter, even when the search was cancelled.
        if (requestCode == REQUEST_PICKUP_SEARCH || requestCode == REQUEST_DESTINATION_SEARCH) {
            presenter.onResume();
        }

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_RIDE_LOGIN:
                    // A successful login continues the ride flow with the login result, which may
                    // carry a new selection and a new service list.
                    confirmRideRequest(true, data);
                    break;
                case REQUEST_DRIVER_CONNECT:
                    startRideConnect(true);
                    break;
                case REQUEST_PICKUP_SEARCH:
                    onPickupSearchResult(data);
                    break;
                case REQUEST_DESTINATION_SEARCH:
                    onDestinationSearchResult(data);
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * CLASS METHODS
     */
    private void refreshLocationState() {
        // Does nothing when a valid position under five minutes old exists, or when the tracker
        // has no fresh fix. For example, a position saved 4 minutes ago keeps the camera where it
        // was; one saved 6 minutes ago is replaced by the tracker's fix.
        hasRecentLocation =
                GeoExtensions.isValidPosition(lastPosition) && GeoExtensions.isRecent(lastPosition, 300000L);

        if (hasRecentLocation || !LocationTrackingService.hasFreshLocation()) {
            return;
        }

        Position lastPosition = LocationTrackingService.getLastPosition();
        centerOnPosition(lastPosition);

        if (googleMap != null) {
            requestAddressForPosition(lastPosition, false, true);
        }

    }

    /**
     * Runs the action only when the pickup is valid and its area loads. onFinished shows a warning
     * toast whose text depends on whether error is true.
     */
    private void runAfterLocationCheck(final Runnable runnable) {
        if (pickupAddress != null && pickupAddress.getAddress().isValid()) {
            LoadAreaDialog.show(getSupportFragmentManager(),
                    pickupAddress.getAddress().getPosition().getGeohash(),
                    new LoadAreaDialog.LoadAreaListener() {
                        @Override
                        public void onLoaded() {
                            runnable.run();
                        }

                        @Override
                        public void onFinished(boolean error) {
                            int warningMessage = !error ?
                                    R.string.call_taxi_unable_to_get_location :
                                    R.string.call_taxi_location_provider_error_info;
                            Toast.makeText(HomeActivity.this, warningMessage,
                                    Toast.LENGTH_LONG).show();
                        }
                    });
        } else {
            // With no valid pickup yet, the user is told that data is still loading.
            Toast.makeText(this, R.string.user_info_loading,
                    Toast.LENGTH_LONG).show();
        }
    }

    private void showRideMarkers(List<LatLng> locations) {
        clearRideMarkers();

        // Logged-out customers see no ride markers; the old ones have already been removed above.
        if (!session.getCustomer().isLoggedIn()) {
            return;
        }

        if (googleMap != null) {
            addRideMarkers(locations);
            syncMapMarkers(lastPosition);
        }
    }

    private void updateFavoriteMarkers(List<FavoriteSelectableAddress> favorites) {
        // An empty list removes all favorites, even when logged out, and still counts as loaded,
        // so syncMapMarkers is not held back.
        if (favorites.isEmpty()) {
            clearFavoriteMarkers();
            return;
        }

        if (!session.getCustomer().isLoggedIn()) {
            return;
        }

        if (googleMap != null) {
            addFavoriteMarkers(favorites);
            syncMapMarkers(lastPosition);
        }
    }

    /**
     * Hands ride and favorite markers, with their positions keyed by marker id, to
     * presenter.updateCarMarkers. It needs a position, processed ride markers, loaded favorites
     * and no user interaction, and returns true only on the one call where the hand-off happens.
     */
    private boolean syncMapMarkers(final Position lastPosition) {
        boolean mapMarkersSynced = false;

        if (lastPosition != null && observeLocationProvider && favoriteMarkersLoaded &&
                !userInteracted) {
            if (firstOpen) {
                // Cleared before the hand-off so that later calls return false; the saved
                // first_open key keeps it cleared across recreation.
                firstOpen = false;
                List<Marker> markers = new ArrayList<>();
                markers.addAll(rideMarkers);
                markers.addAll(favoriteMarkers.values());
                Map<String, LatLng> markersPosition = new HashMap<>();

                for (Marker marker : rideMarkers) {
                    markersPosition.put(marker.getId(), marker.getPosition());
                }
                for (Marker marker : favoriteMarkers.values()) {
                    markersPosition.put(marker.getId(), marker.getPosition());
                }

                presenter.updateCarMarkers(markersPosition, markers, lastPosition);
                mapMarkersSynced = true;
            }
        }

        return mapMarkersSynced;
    }

    @Override
    public void showCarMarker(Marker marker) {
        // Treats the marker as tapped: user control is set, the marker is hidden, and the normal
        // click path moves the camera and resolves the address.
        userInteracted = true;
        marker.setVisible(false);
        onMarkerClick(marker);
    }

    @Override
    public void showPosition(Position position) {
        // Resolves the address at the given position and adjusts the service radius, unless it
        // equals lastPosition.
        requestAddressForPosition(position, false, true);
    }

    @Override
    public void hideBanner() {
        // Shows the rate-last-ride message dialog at most once at a time; its confirmation returns
        // to onMessageClick as REQUEST_RATE_LAST_RIDE.
        if (rateLastRideDialog != null) {
            return;
        }

        rateLastRideDialog = DialogFactory.createMessageDialog(
                getText(R.string.warning_rate_last_ride));
        rateLastRideDialog.showForResult(getSupportFragmentManager(), rateLastRideDialog.getClass().getName(),
                REQUEST_RATE_LAST_RIDE);
    }

    @Override
    public void openRideRating(String rideId) {
        new ReceiptNavigator(rideId, true).open(HomeActivity.this);
    }

    private void onDestinationSearchResult(Intent data) {
        // A search that returns no address leaves the destination and the filter unchanged.
        AddressSearchScreen result = AddressSearchScreen.fromIntent(data);

        if (result.getAddress() != null) {
            this.destinationAddress = result.getAddress();
            setDestinationLines(destinationAddress);

            // Refresh the service filter for the new pickup/destination pair
            this.serviceFragment
                    .updateFilter(pickupAddress.getAddress(), destinationAddress.getAddress());
            // The event is tracked only when a destination was actually chosen.
            eventTracker.send(new DestinationSelectedEvent());
        }
    }

    private void onPickupSearchResult(Intent data) {
        // Card clicks are re-enabled even when the search returned no address.
        awaitingAddressResult = true;
        AddressSearchScreen result = AddressSearchScreen.fromIntent(data);

        if (result.getAddress() == null) {
            return;
        }

        pickupAddress = result.getAddress();
        // The radius is adjusted before updatePickupAddress moves lastPosition, because
        // adjustServiceRadius skips a position equal to lastPosition.
        adjustServiceRadius(pickupAddress.getAddress().getPosition());
        updatePickupAddress(pickupAddress);
        centerOnPosition(pickupAddress.getAddress().getPosition());
    }

    /**
     * Handles each tracked fix. A fix moves the camera only when the tracker has a fresh fix and
     * either lastPosition is over five minutes old or shouldRequestLocation still allows
     * refinement. Otherwise, with an area and a previous fix, it only retries syncMapMarkers.
     */
    public void onEventMainThread(LocationReceivedEvent event) {
        // The pin becomes visible on any fix.
        mPinView.setVisibility(View.VISIBLE);

        Location location = event.getLocation();
        final double latitude = location.getLatitude();
        final double longitude = location.getLongitude();

        boolean staleLocation = !GeoExtensions.isRecent(lastPosition, 300000L);

        if (LocationTrackingService.hasFreshLocation() &&
                (staleLocation || shouldRequestLocation())) {

            lastLocation = location;
            Position lastPosition = new Position(latitude, longitude);
            centerOnPosition(lastPosition);

            Area currentArea = AreaService.getCurrentArea();

            if (currentArea != null) {
                // Attempts are counted only while an area is loaded.
                locationRetrievalAttempts++;

                // When the one-time sync happens, only the radius is adjusted; otherwise the
                // address under the fix is resolved.
                if (syncMapMarkers(lastPosition)) {
                    adjustServiceRadius(lastPosition);
                } else {
                    requestAddressForPosition(lastPosition, false, true);
                }

                // A fix at least as accurate as the area threshold sets the count to 3. Together
                // with the accurate lastLocation, this makes shouldRequestLocation return false.
                // For example, with a 20 m threshold and a 15 m fix, the count becomes 3.
                if (location.getAccuracy() <= currentArea.gpsAccuracy) {
                    locationRetrievalAttempts = 3;
                }
            }
        } else if (AreaService.getCurrentArea() != null && lastLocation != null) {
            syncMapMarkers(new Position(lastLocation.getLatitude(), lastLocation.getLongitude()));
        }
    }

    /**
     * Allows more fixes while the user has not taken control, the count is at most 3, and the last
     * fix is missing or less accurate than the threshold (the area's gpsAccuracy, else 12). For
     * example, with threshold 12, last accuracy 30 and 2 attempts it returns true; with last
     * accuracy 8 it returns false.
     */
    private boolean shouldRequestLocation() {
        float accuracy = 12f;
        Area currentArea = AreaService.getCurrentArea();

        accuracy = currentArea != null ? currentArea.gpsAccuracy : accuracy;

        return !userInteracted && locationRetrievalAttempts <= 3 && (lastLocation == null ||
                (GeoExtensions.isValidLocation(lastLocation) && lastLocation
                        .getAccuracy() >
                        accuracy));
    }

    public void onEventMainThread(MapPinChangeEvent event) {
        // Reloads the customer pin and updates every driver marker's icon from the pin manager.
        mPinView.setImageBitmap(MapPinManager.getInstance().getCustomerPin());
        refreshDriverPins();
    }

    public void onEventMainThread(DynamicMenuEvent event) {
        menuView.refresh();
    }

    private void refreshDriverPins() {
        final MapPinManager manager = MapPinManager.getInstance();

        for (Driver driver : driverMarkers.keySet()) {
            // A driver's first service decides its pin; a driver whose service has no cached pin
            // keeps its current icon.
            Bitmap pin = manager.getPinForService(((Service) driver.getServices().get(0)).getId());

            if (pin != null) {
                driverMarkers.get(driver).setIcon(BitmapDescriptorFactory.fromBitmap(pin));
            }
        }
    }

    /**
     * Reverse-geocodes a position unless it equals lastPosition or is invalid; lastPosition is
     * updated afterwards whether or not a lookup ran. For example, tapping the same ride marker
     * twice geocodes only the first time.
     */
    private void requestAddressForPosition(final Position position, final boolean animate,
                                           boolean shouldAdjustRadius) {
        if (!position.equals(lastPosition) && GeoExtensions.isValidPosition(position)) {
            // The pickup shows a searching state, and card clicks are blocked until the result
            // arrives.
            mSearchContainer.showPickupSearching();
            awaitingAddressResult = false;

            // When offline, only the area configuration is requested and the pickup field shows
            // the connection error.
            if (!AppVersionProvider.isNetworkAvailable(HomeActivity.this)) {
                AreaService.fetchAreaEnvironmentConfiguration(position.getGeohash());
                showAddressError(ERROR_NETWORK);
                lastPosition = position;
                return;
            }

            // Runs before lastPosition is updated at the end, because adjustServiceRadius returns
            // early for a position equal to lastPosition.
            if (shouldAdjustRadius) {
                adjustServiceRadius(position);
            }

            // The lookup runs on the io scheduler and is delivered on the ui scheduler; the
            // observer disposes itself after either outcome.
            address.get().execute(position)
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.ui())
                    .subscribe(new io.reactivex.observers.DisposableSingleObserver() {
                        @Override
                        public void onSuccess(Object result) {
                            onAddressLoaded((Address) result);
                        }

                        public void onAddressLoaded(Address loadedAddress) {
                            awaitingAddressResult = true;
                            applyAddress(loadedAddress, animate, position);
                            dispose();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // An IllegalArgumentException is dropped silently; any other error
                            // requests the area configuration and shows the connection error.
                            if (!(e instanceof IllegalArgumentException)) {
                                AreaService.fetchAreaEnvironmentConfiguration(position.getGeohash());
                                showAddressError(ERROR_NETWORK);
                            }

                            dispose();
                        }
                    });
        }

        lastPosition = position;
    }

    /**
     * Makes the geocoded address the pickup. If the area has snap-to-road enabled, the lookup was
     * not tap-driven and the address lies away from the last snap, the camera animates to the
     * address. Otherwise the pickup keeps the exact requested position instead of the geocoded
     * one.
     */
    private void applyAddress(Address address, boolean animate, Position position) {
        Area area = AreaService.getCurrentArea();
        pickupAddress = SelectableAddressMappersKt.wrapToSelectableAddress(address);
        updatePickupAddress(pickupAddress);

        if (!address.getPosition().equals(lastAddressPosition) && !animate && area != null
                && area.isSnapToRoadEnabled()) {
            animateToPosition(address.getPosition());
            lastAddressPosition = address.getPosition();
        } else if (GeoExtensions.isValidPosition(position)) {
            pickupAddress.getAddress().setPosition(position);
        }
    }

    /**
     * RIDE FLOW METHODS
     */
    private void proceedWithRideRequest() {
        // Logged-in customers go straight to the area check and the confirmation screen; others
        // log in first and return through REQUEST_RIDE_LOGIN.
        if (session.getCustomer().isLoggedIn()) {
            startRideFlow(true);
        } else {
            launchLogin();
        }
    }

    private void launchLogin() {
        // Login carries the chosen service and the card list so that confirmRideRequest can
        // restore them from the result.
        final Intent intent = new LoginActivityArgs("", selectedService, serviceFragment.getServices())
                .build(HomeActivity.this);
        startActivityForResult(intent, REQUEST_RIDE_LOGIN);
    }

    /**
     * With originalLoad true, it first loads the pickup area and calls itself with false; a finish
     * without error also continues, while an error shows a toast. With originalLoad false, it
     * opens the ride confirmation screen.
     */
    private void confirmRideRequest(boolean originalLoad, final Intent data) {
        if (originalLoad) {
            LoadAreaDialog.show(getSupportFragmentManager(), pickupAddress.getAddress().getPosition().getGeohash(),
                    new LoadAreaDialog.LoadAreaListener() {
                        @Override
                        public void onLoaded() {
                            confirmRideRequest(false, data);
                        }

                        @Override
                        public void onFinished(boolean error) {
                            if (error) {
                                Toast.makeText(HomeActivity.this,
                                        R.string.call_taxi_location_provider_error_info,
                                        Toast.LENGTH_LONG).show();
                            } else {
                                confirmRideRequest(false, data);
                            }
                        }
                    });
        } else {
            List<Service> services = serviceFragment.getServices();
            // A local copy, so the login result can override it without changing the field.
            Service selectedService = this.selectedService;

            // A login result may carry an updated selection and service list
            if (data != null) {
                LoginActivityArgs args = LoginActivityArgs.deserializeFrom(data);

                if (args.getCardSelected() != null) {
                    selectedService = args.getCardSelected();
                }

                if (args.getServices() != null) {
                    services = args.getServices();
                }
            }

            final String selectedServiceType = serviceFragment.getSelectedServiceId();
            // The map center is (0,0) when the map does not exist yet.
            final Position mapCenter = GeoExtensions.toPosition(getMapCenter());

            // Only a valid destination is forwarded.
            SelectableAddress destination = destinationAddress != null && destinationAddress.getAddress().isValid()
                    ? destinationAddress : null;
            new RideConfirmationNavigator(mapCenter, pickupAddress, destination, selectedService, services, selectedServiceType)
                    .open(HomeActivity.this);
        }
    }

    private void startRideFlow(boolean loadArea) {
        confirmRideRequest(loadArea, null);
    }

    private void startRideConnect(final boolean original) {
        // Nothing happens without a valid pickup; otherwise it follows the same two-stage area
        // load as confirmRideRequest, but any finish without onLoaded shows a toast.
        if (pickupAddress == null || !pickupAddress.getAddress().isValid()) {
            return;
        }

        if (original) {
            LoadAreaDialog.show(getSupportFragmentManager(), pickupAddress.getAddress().getPosition().getGeohash(),
                    new LoadAreaDialog.LoadAreaListener() {
                        @Override
                        public void onLoaded() {
                            startRideConnect(false);
                        }

                        @Override
                        public void onFinished(boolean error) {
                            int warningMessage = !error ? R.string.call_taxi_unable_to_get_location :
                                    R.string.call_taxi_location_provider_error_info;
                            Toast.makeText(HomeActivity.this, warningMessage, Toast.LENGTH_LONG).show();
                        }
                    });
        } else {
            LatLng mapCenter = getMapCenter();
            DriverConnectActivityArgs args = new DriverConnectActivityArgs(mapCenter,
                    this.pickupAddress, null);

            if (this.destinationAddress != null && this.destinationAddress.getAddress().isValid()) {
                args.setDestination(destinationAddress);
            }

            args.start(HomeActivity.this);
        }
    }

    private LatLng getMapCenter() {
        // Falls back to (0,0) until the map is ready.
        LatLng mapCenter = new LatLng(0, 0);
        if (googleMap != null) {
            mapCenter = googleMap.getCameraPosition().target;
        }
        return mapCenter;
    }

    /**
     * BUTTON CALLBACK METHODS
     */
    @OnClick(R.id.guaranteed_price_tip)
    public void onGuaranteedPriceTipClick() {
        presenter.requestCurrentLocation();
    }

    @OnClick(R.id.iv_driver_connect)
    public void driverConnect() {
        // Logged-out users log in first; a successful result reaches startRideConnect through
        // REQUEST_DRIVER_CONNECT.
        if (session.getCustomer().isLoggedIn()) {
            startRideConnect(true);
        } else {
            startActivityForResult(new LoginActivityArgs().build(this),
                    REQUEST_DRIVER_CONNECT);
        }
    }

    /**
     * MAP METHODS
     */
    private void centerOnPosition(final Position lastPosition) {
        // Reuses the saved or previous zoom; only a zoom of 0 falls back to the resource level.
        if (mapZoom == 0) {
            mapZoom = getResources().getInteger(R.integer.initial_map_zoom_level);
        }
        moveCameraTo(lastPosition, mapZoom);
    }

    private void moveCameraTo(Position lastPosition, float zoom) {
        // The map may not be ready yet
        if (googleMap == null || !GeoExtensions.isValidPosition(lastPosition)) {
            return;
        }
        final LatLng position = GeoExtensions.toLatLng(lastPosition);
        moveCamera(position, zoom);
    }

    private void moveCamera(LatLng position, float zoom) {
        // Jumps without animation; callers have already checked that the map exists.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, zoom));
    }

    private void animateToPosition(Position position) {
        animateCameraTo(GeoExtensions.toLatLng(position));
    }

    /**
     * Animates for 400 ms at the current zoom. Whether the animation finishes or is cancelled,
     * lastPosition becomes the final camera target, so a later request for that same spot is
     * skipped.
     */
    private void animateCameraTo(final LatLng position) {
        if (googleMap == null) {
            return;
        }

        final GoogleMap.CancelableCallback callback = new GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {
                // The tapped marker is hidden once the camera reaches it, leaving only the center
                // pin at that spot.
                if (selectedMarker != null) {
                    selectedMarker.setVisible(false);
                }

                LatLng cameraLatLng = googleMap.getCameraPosition().target;
                lastPosition = new Position(cameraLatLng.latitude, cameraLatLng.longitude);
            }

            @Override
            public void onCancel() {
                LatLng cameraLatLng = googleMap.getCameraPosition().target;
                lastPosition = new Position(cameraLatLng.latitude, cameraLatLng.longitude);
            }
        };

        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(position, googleMap.getCameraPosition().zoom), 400, callback);
    }


    @Override
    public void showRideDetails() {
        mGuaranteedPriceTip.show();
    }

    @Override
    public void hideRideDetails() {
        mGuaranteedPriceTip.dismiss();
    }

    /**
     * SHOW CASE METHODS
     */
    @Override
    public void showSearching() {
        // The showcase is created only on API 21 and above.
        if (Build.VERSION.SDK_INT >= 21) {
            this.showCaseView = new ShowCaseView();
            setupShowCase();
            this.showCaseView.displayShowCase();
        }
    }

    /**
     * Inserts the search bar first and the service cards second, the cards only when the fragment
     * has a view.
     */
    private void setupShowCase() {
        showCaseView.bind(HomeActivity.this);
        View serviceCard = serviceFragment.getView();
        showCaseView.insertShowCaseView(this.mSearchContainer, R.string.show_case_title_address_search,
                R.string.show_case_description_address_search);

        if (serviceCard != null) {
            showCaseView.insertShowCaseView(serviceCard, R.string.show_case_title_service_cards,
                    R.string.show_case_description_service_cards);
        }
    }

    private void setDestinationLines(SelectableAddress address) {
        this.mSearchContainer.setDestinationAddressLines(address.getLine1(), address.getLine2());
    }

    private void selectPickup(@NonNull SelectableAddress addressResponse) {
        // Invalid position may return invalid address -> avoid reacting upon those
        if (GeoExtensions.isValidAddress(addressResponse.getAddress())) {
            // Setting lastPosition here makes the next request for the same spot a no-op.
            pickupAddress = addressResponse;
            lastPosition = pickupAddress.getAddress().getPosition();
            this.mSearchContainer.setPickupAddressLines(addressResponse.getLine1(), addressResponse.getLine2());
            AreaService.fetchAreaEnvironmentConfiguration(pickupAddress.getAddress().getPosition().getGeohash());
        }
    }

    /**
     * The area request and the filter update use pickupAddress, which remains the previous pickup
     * when selectPickup rejects an invalid address.
     */
    public void updatePickupAddress(@NonNull SelectableAddress addressResponse) {
        selectPickup(addressResponse);
        AreaService.fetchAreaEnvironmentConfiguration(pickupAddress.getAddress().getPosition().getGeohash());

        Address destination = destinationAddress != null ? destinationAddress.getAddress() : null;
        serviceFragment.updateFilter(pickupAddress.getAddress(), destination);
    }

    /**
     * Builds an invisible marker at the driver's position and bearing. The icon is the cached pin
     * for the driver's first service, or the bundled icon for that service; the caller decides
     * visibility.
     */
    private Marker createDriverMarker(Driver driver) {
        String serviceId = ((Service) driver.getServices().get(0)).getId();
        Bitmap pin = MapPinManager.getInstance().getPinForService(serviceId);

        BitmapDescriptor driverMarker = pin == null
                ? BitmapDescriptorFactory.fromResource(ServiceIconsKt.getDriverPinIconResource(serviceId))
                : BitmapDescriptorFactory.fromBitmap(pin);
        Position position = driver.getPosition();

        MarkerOptions options = new MarkerOptions()
                .position(GeoExtensions.toLatLng(position))
                .icon(driverMarker).rotation(driver.getPosition().getBearing());

        options.visible(false);
        return googleMap.addMarker(options);
    }

    /**
     * Tags each marker with its LatLng so that onMarkerClick can tell ride markers from favorites;
     * observeLocationProvider turns true even for an empty list.
     */
    private void addRideMarkers(List<LatLng> locations) {
        if (locations == null || locations.isEmpty()) {
            observeLocationProvider = true;
            return;
        }

        // Generate markers on the map for recent ride locations
        BitmapDescriptor marker = BitmapDescriptorFactory.fromBitmap(MapPinManager.getInstance().getRecentPin());

        for (int i = 0; i < locations.size(); i++) {
            MarkerOptions options = new MarkerOptions().position(locations.get(i)).icon(marker);

            Marker rideMarker = googleMap.addMarker(options);
            rideMarker.setTag(locations.get(i));
            rideMarkers.add(rideMarker);
        }

        observeLocationProvider = true;
    }

    /**
     * Resetting observeLocationProvider holds syncMapMarkers back until the ride markers are drawn
     * again.
     */
    private void clearRideMarkers() {
        for (Marker marker : rideMarkers) {
            marker.remove();
        }
        rideMarkers.clear();
        observeLocationProvider = false;
    }

    /**
     * Diffs against the current markers: entries missing from the new list are removed, new ones
     * are added, and kept ones are left untouched. The key set is copied so that entries can be
     * removed from the map during the loop.
     */
    private void addFavoriteMarkers(List<FavoriteSelectableAddress> favoriteAddresses) {
        Set<SelectableAddress> addressSet = new HashSet<>();
        addressSet.addAll(favoriteMarkers.keySet());

        for (SelectableAddress selectableAddress : addressSet) {
            if (!favoriteAddresses.contains(selectableAddress)) {
                favoriteMarkers.get(selectableAddress).remove();
                favoriteMarkers.remove(selectableAddress);
            }
        }

        BitmapDescriptor regularFavoritePin = BitmapDescriptorFactory.fromBitmap(MapPinManager.getInstance().getFavoritePin());
        BitmapDescriptor homeFavoritePin = BitmapDescriptorFactory.fromBitmap(MapPinManager.getInstance().getFavoriteHomePin());
        BitmapDescriptor workFavoritePin = BitmapDescriptorFactory.fromBitmap(MapPinManager.getInstance().getFavoriteWorkPin());

        for (int i = 0; i < favoriteAddresses.size(); i++) {
            SelectableAddress selectableAddress = favoriteAddresses.get(i);

            if (favoriteMarkers.containsKey(selectableAddress)) {
                continue;
            }

            LatLng position = GeoExtensions.toLatLng(selectableAddress.getAddress().getPosition());
            // Favorites without a usable position get no marker.
            if (position == null) {
                continue;
            }

            MarkerOptions options = new MarkerOptions().position(position);

            // The icon depends on the favorite's subtype: home, work or regular.
            if (selectableAddress instanceof FavoriteHomeSelectableAddress) {
                options.icon(homeFavoritePin);
            } else if (selectableAddress instanceof FavoriteWorkSelectableAddress) {
                options.icon(workFavoritePin);
            } else {
                options.icon(regularFavoritePin);
            }

            Marker marker = googleMap.addMarker(options);
            marker.setTag(selectableAddress);
            favoriteMarkers.put(selectableAddress, marker);
        }

        // Set even when no marker was added, so syncMapMarkers can proceed.
        favoriteMarkersLoaded = true;
    }

    private void clearFavoriteMarkers() {
        for (Marker marker : favoriteMarkers.values()) {
            marker.remove();
        }
        favoriteMarkers.clear();
        favoriteMarkersLoaded = true;
    }

    /**
     * resumed comes from the base activity; when the activity is not resumed, the warning waits in
     * currentMapCenter for onPostResume.
     */
    private void showDragModeWarning() {
        currentMapCenter = false;

        if (resumed) {
            MessageDialogFragment messageDialog = DialogFactory.createMessageDialog(
                    getText(R.string.search_taxi_error_address_drag_mode));
            messageDialog.show(getSupportFragmentManager(), messageDialog.getClass().getName());
        } else {
            currentMapCenter = true;
        }
    }

    /**
     * LOCATION PROVIDER METHODS
     */
    private void checkLocationProvider() {
        // Skipped entirely without working Play Services. With GPS and network location both on,
        // the connectivity check runs; otherwise a single reusable settings dialog is shown if it
        // is not already attached.
        if (AppVersionProvider.getPlayServicesStatus(this) != ConnectionResult.SUCCESS) {
            return;
        }

        if (AppVersionProvider.isGpsEnabled() && AppVersionProvider.isNetworkLocationEnabled()) {
            locationDialog = null;
            subscribeLocationProvider();
        } else {
            if (locationDialog == null) {
                locationDialog = DialogFactory.createConfirmDialog(
                        getText(R.string.call_taxi_location_provider_error),
                        getText(R.string.call_taxi_location_provider_error_info),
                        getText(R.string.call_taxi_go_to_settings),
                        getText(R.string.close_message));
            }

            if (!locationDialog.isAdded()) {
                locationDialog.showForResult(getSupportFragmentManager(), "ConfirmDialogFragment",
                        REQUEST_LOCATION_SETTINGS);
            }
        }
    }

    /**
     * BUSINESS RULES METHODS
     */
    private void loadRecentAddresses() {
        // Runs the recent-addresses use case; completion does nothing and errors are only logged.
        // The disposable joins subscriptions, so pausing disposes it.
        Disposable disposable = driversUseCase.get()
                .execute()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe(
                        () -> noOp(),
                        ErrorReporter::logException
                );
        subscriptions.add(disposable);
    }

    private void subscribeLocationProvider() {
        // Emits network availability once on an io thread. If nothing arrives within 10 seconds,
        // false is used instead, which shows the connection-issue dialog.
        Disposable disposable = Observable.create(
                (ObservableOnSubscribe<Boolean>) emitter -> emitLocationProviderState(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(10, TimeUnit.SECONDS, Observable.just(false))
                .subscribe(isLocationProviderEnable -> handleLocationProviderState(isLocationProviderEnable));
        subscriptions.add(disposable);
    }

    private void emitLocationProviderState(ObservableEmitter<Boolean> emitter) throws Exception {
        emitter.onNext(AppVersionProvider.isNetworkAvailable(getBaseContext()));
        emitter.onComplete();
    }

    private void handleLocationProviderState(Boolean isLocationProviderEnable) throws Exception {
        if (!isLocationProviderEnable) {
            showConnectionIssue();
        }
    }

    /**
     * Deferred through connectionIssuePending when the activity is not resumed, and shown by
     * onPostResume. The dialog is added with commitAllowingStateLoss, and any exception is
     * swallowed.
     */
    private void showConnectionIssue() {
        try {
            if (resumed) {
                connectionIssuePending = false;
                MessageDialogFragment messageFragment =
                        DialogFactory.createMessageDialog(
                                getText(R.string.call_taxi_connection_issue),
                                getText(R.string.call_taxi_connection_issue_info));
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(messageFragment, messageFragment.getClass().getName())
                        .commitAllowingStateLoss();
            } else {
                connectionIssuePending = true;
            }
        } catch (Exception e) {
            // Ignored: the dialog is optional
        }
    }

    private void hidePinAndClearSearch() {
        // Hide API dependent actions
        this.mPinView.setVisibility(View.GONE);
        this.mSearchContainer.hideLocationButton();
    }

    public void showAddressError(int errorCode) {
        // In drag mode an "info" dialog is shown instead of the address error
        if (errorCode == ERROR_MAP_DRAG_MODE) {
            showDragModeWarning();
        } else {
            // For example, ERROR_NETWORK (1001) gives call_taxi_connection_error; any code other
            // than 1000 and 1001 gives the generic text.
            int errorRes = errorCode ==
                    ERROR_NETWORK ? R.string.call_taxi_connection_error :
                    R.string.call_taxi_generic_error;
            mSearchContainer.setPickupAddress(errorRes);
        }
    }


    /**
     * Returns whether Play Services reports SUCCESS; if not, its error dialog finishes the
     * activity when dismissed. The installed Play Services version is tracked either way, and a
     * missing package is only logged.
     */
    private boolean checkGooglePlayServices() {
        boolean available = AppVersionProvider.getPlayServicesStatus(HomeActivity.this) ==
                ConnectionResult.SUCCESS;
        if (!available) {
            Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(
                    GooglePlayServicesUtil.isGooglePlayServicesAvailable(HomeActivity.this),
                    HomeActivity.this, 0);

            errorDialog.setOnDismissListener(di -> onDialogDismissed(di));
            errorDialog.show();
        }
        //Set interaction for Analytics: Google Play Services Version
        try {
            String playServicesVersion = getPackageManager()
                    .getPackageInfo("com.google.android.gms", 0).versionName;
            eventTracker.send(new PlayServicesVersionEvent(playServicesVersion));
        } catch (PackageManager.NameNotFoundException e) {
            Logger.log("Couldn't retrieve Google Play Services version");
        }

        return available;
    }

    private void onDialogDismissed(DialogInterface di) {
        finish();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void applyActionBarElevation() {
        // Lifts the search bar by 2 dp so it casts a shadow over the map.
        final int elevation = DialogUtils.dpToPx(HomeActivity.this, 2);
        ViewCompat.setElevation(mSearchContainer, elevation);
    }

    /**
     * Hides the keyboard and re-enables card clicks; the pickup lines are rewritten from
     * pickupAddress only when the field already holds text.
     */
    private void restoreSearchState() {
        ActivityExtensions.hideKeyboard(HomeActivity.this);
        awaitingAddressResult = true;

        if (StringExtensionsKt.isNotEmpty(mSearchContainer.getPickupAddressLine1()) && pickupAddress !=
                null) {
            mSearchContainer.setPickupAddressLines(pickupAddress.getLine1(), pickupAddress.getLine2());
        }
    }

    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_menu_black);
        mToolbar.setTitle("");
        setTitle("");
    }

    @SuppressLint("MissingPermission")
    private void loadCachedLocation() {
        // Tries the last-known GPS fix first, then the network fix; it is only called after
        // onCreate has confirmed both location permissions.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location location = locationManager
                .getLastKnownLocation(LocationManager.GPS_PROVIDER);

        if (location == null) {
            location = locationManager
                    .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }

        // No cached location may exist yet
        if (location != null) {
            // Centers on the cached fix and requests the area configuration for its geohash.
            centerOnPosition(new Position(location.getLatitude(), location.getLongitude()));
            Logger.log("[Map] Location set from cache: %s", location);
            AreaService.fetchAreaEnvironmentConfiguration(
                    GeoHashEncoder.encode(location.getLatitude(), location.getLongitude()));
        }
    }

    /**
     * Configures the map once it is laid out: the my-location layer only with permission, no zoom
     * or rotate gestures, no zoom or location buttons, map clicks rewrite the search state, and
     * 130 dp of padding at top and bottom.
     */
    @SuppressLint("MissingPermission")
    private void setupMap() {
        if (isLocationPermissionGranted()) {
            googleMap.setMyLocationEnabled(true);
        }

        googleMap.getUiSettings().setZoomControlsEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setRotateGesturesEnabled(false);
        googleMap.getUiSettings().setZoomGesturesEnabled(false);

        googleMap.setOnMapClickListener(lng -> refreshAfterMove(lng));

        googleMap.setOnMarkerClickListener(HomeActivity.this);
        applyMapPadding();

        if (!nearbyDrivers.isEmpty()) {
            // Drivers restored from the saved state get their markers once the map is ready
            Service service = serviceFragment.getSelectedService();
            if (service != null) {
                String serviceId = service.getId();
                updateDriverMarkers(nearbyDrivers, serviceId);
            }
        }

        // Centers on the pickup only after the user has taken control; otherwise it centers on the
        // tracker's last position.
        if (this.pickupAddress != null && this.pickupAddress.getAddress().isValid() && userInteracted) {
            centerOnPosition(pickupAddress.getAddress().getPosition());
        } else {
            centerOnPosition(LocationTrackingService.getLastPosition());
        }

        // If the ride loader finished before the map existed, no ride markers were added and the
        // flag is still false, so the loader restarts.
        if (!observeLocationProvider) {
            getSupportLoaderManager().restartLoader(RIDE_LOADER_ID, null,
                    HomeActivity.this);
        }
    }

    private void refreshAfterMove(LatLng lng) {
        restoreSearchState();
    }

    private boolean isLocationPermissionGranted() {
        // Both fine and coarse location must be granted.
        return ActivityCompat.checkSelfPermission(HomeActivity.this,
                Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(HomeActivity.this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager
                        .PERMISSION_GRANTED;
    }

    private void refreshPinPosition() {
        if (googleMap == null) {
            return;
        }

        final LatLng position = googleMap.getCameraPosition().target;
        // Resolves the address at the camera target, which sits under the center pin.
        requestAddressForPosition(new Position(position.latitude, position.longitude), false, true);
    }

    /**
     * Drops the markers of drivers no longer listed, then updates or creates one marker per listed
     * driver. Only drivers whose first service matches serviceTypeId are shown, and only fresh
     * positions inside the unpadded view animate. Without a map, the list is kept for setupMap.
     */
    private void updateDriverMarkers(final List<? extends Driver> nearbyDrivers,
                                     String serviceTypeId) {
        // Pending animation steps stop so that old animations do not compete with the new
        // positions.
        markerHandler.removeCallbacksAndMessages(null);
        Set<Driver> driversKeySet = new HashSet<>();
        driversKeySet.addAll(driverMarkers.keySet());

        // Remove markers from drivers who no longer exist
        for (Driver driverKey : driversKeySet) {
            // The driver is no longer on this list, hide it from the screen
            if (!nearbyDrivers.contains(driverKey)) {
                driverMarkers.get(driverKey).remove();
                driverMarkers.remove(driverKey);
            }
        }

        if (googleMap == null) {
            this.nearbyDrivers = new ArrayList<>(nearbyDrivers);
            return;
        }

        for (Driver driver : nearbyDrivers) {
            Marker marker;
            // Update position
            if (driverMarkers.containsKey(driver)) {
                // Removing and re-putting at the end replaces the stored key with this newer
                // Driver instance; HashMap.put alone would keep the old key object.
                marker = driverMarkers.get(driver);

                // Driver status changed, update map value
                driverMarkers.remove(driver);
                marker.setRotation(driver.getPosition().getBearing());

                if (((Service) driver.getServices().get(0)).getId().equals(serviceTypeId)) {
                    marker.setVisible(true);

                    if (driver.getPosition().isFresh() && isMarkerInView(marker)) {
                        moveDriverMarker(driver, marker);
                    } // Do not animate markers when they do not have fresh data
                } else {
                    marker.setVisible(false);
                }
            } else {
                // New driver coming into proximity, create and animate marker
                marker = createDriverMarker(driver);

                if (((Service) driver.getServices().get(0)).getId().equals(serviceTypeId)) {
                    marker.setVisible(true);

                    if (driver.getPosition().isFresh() && isMarkerInView(marker)) {
                        animateDriverMarker(driver, marker);
                    }
                }
            }

            // Every listed driver ends up in the map, whether its marker is shown or hidden.
            driverMarkers.put(driver, marker);
        }
    }

    /**
     * Radius in km from the given center to the far-left corner of the visible region, capped at
     * 5. For example, a corner 7,400 m away gives 7.4, which is sent as 5; 3,200 m gives 3.2.
     */
    private void adjustServiceRadius(Position lastPosition) {
        if (googleMap == null || lastPosition.equals(this.lastPosition)) {
            return;
        }

        LatLng farLeftLatLng = this.googleMap.getProjection().getVisibleRegion().farLeft;
        Location farLeft = new Location("farLeft");
        farLeft.setLatitude(farLeftLatLng.latitude);
        farLeft.setLongitude(farLeftLatLng.longitude);

        Location loc = new Location("center");
        loc.setLatitude(lastPosition.getLatitude());
        loc.setLongitude(lastPosition.getLongitude());
        float zoomRadius = loc.distanceTo(farLeft) / 1000;

        if (zoomRadius > 5f) {
            zoomRadius = 5f;
        }

        serviceFragment.updateMapZoom(lastPosition, zoomRadius);
    }

    private void applyMapPadding() {
        // 130 dp at top and bottom keeps the camera target between the search bar and the service
        // cards.
        int padding = DialogUtils.dpToPx(HomeActivity.this, 130);
        this.googleMap.setPadding(0, padding, 0, padding);
    }

    /**
     * Marks user control, then opens search prefilled with the pickup summary and positioned at
     * the camera target; runAfterLocationCheck guarantees a valid pickupAddress.
     */
    private void openPickupSearch() {
        if (googleMap == null) {
            return;
        }

        userInteracted = true;
        LatLng pos = googleMap.getCameraPosition().target;

        startActivityForResult(
                new AddressSearchScreen(null, pickupAddress.getAddress().getSummary(),
                        false, false, false, GeoExtensions.toPosition(pos))
                        .build(HomeActivity.this), REQUEST_PICKUP_SEARCH);
    }

    /**
     * The destination search is positioned at the pickup and prefilled with any current
     * destination.
     */
    private void openDestinationSearch() {
        Position position = pickupAddress.getAddress().getPosition();
        String destinationText = destinationAddress != null ? destinationAddress.getAddress().getSummary() : null;

        startActivityForResult(
                new AddressSearchScreen(null, destinationText,
                        true, false, false, position)
                        .build(HomeActivity.this), REQUEST_DESTINATION_SEARCH);
    }

    /**
     * Snaps every marker to its driver's position, then shows and animates only the drivers whose
     * first service matches the filter.
     */
    private void refreshDriverMarkers(String serviceTypeId) {
        markerHandler.removeCallbacksAndMessages(null);
        for (Driver driver : driverMarkers.keySet()) {
            Marker marker = driverMarkers.get(driver);
            marker.setPosition(GeoExtensions.toLatLng(driver.getPosition()));

            if (((Service) driver.getServices().get(0)).getId().equals(serviceTypeId)) {
                marker.setVisible(true);

                if (driver.getPosition().isFresh() && isMarkerInView(marker)) {
                    animateDriverMarker(driver, marker);
                } // Do not animate markers when they do not have fresh data
            } else {
                marker.setVisible(false);
            }
        }
    }

    /**
     * Refreshes the area configuration. With a loaded area, no recent location and a ready map, it
     * resolves the address at the camera target. It then passes the current time in ms to
     * presenter.onRideSelected and reloads the menu.
     */
    public void onEventMainThread(AreaLoadedEvent event) {
        areaConfig.refresh();

        if (event.getArea() != null) {
            if (!hasRecentLocation && googleMap != null) {
                Logger.log("Update locale address when area updates");
                LatLng pos = googleMap.getCameraPosition().target;
                requestAddressForPosition(new Position(pos.latitude, pos.longitude), false, true);
            }
        }

        Long now = Calendar.getInstance().getTimeInMillis();
        presenter.onRideSelected(now);
        DynamicMenuRepository.getInstance().loadMenu();
    }

    /**
     * Shows the no-service dialog only when the network is available and no earlier one is still
     * attached.
     */
    public void onEventMainThread(InvalidAreaEvent event) {
        if (AppVersionProvider.isNetworkAvailable(HomeActivity.this)) {
            if (areaDialog == null || !areaDialog.isAdded()) {
                areaDialog = DialogFactory.createMessageDialog(
                        getText(R.string.area_without_service));
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(areaDialog, areaDialog.getClass().getName())
                        .commitAllowingStateLoss();
            }
        }
    }

    /**
     * Looks the service fragment up again if the field is null, then tracks the card selection.
     */
    private void trackServiceSelection() {
        if (serviceFragment == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            serviceFragment = (ServiceFilterViewPagerFragment) fragmentManager
                    .findFragmentById(R.id.service_view_pager_fragment);
        }

        this.eventTracker.send(new CardSelectedEvent());
    }

    /**
     * Only onLoaded continues to selectService; onFinished reloads the service list and shows a
     * warning toast.
     */
    private void confirmServiceCall(Service service) {
        LoadAreaDialog.show(getSupportFragmentManager(), pickupAddress.getAddress().getPosition().getGeohash(),
                new LoadAreaDialog.LoadAreaListener() {
                    @Override
                    public void onLoaded() {
                        selectService(service);
                    }

                    @Override
                    public void onFinished(boolean error) {
                        serviceFragment.updateServiceList();
                        int warningMessage = !error ? R.string.call_taxi_unable_to_get_location :
                                R.string.call_taxi_location_provider_error_info;
                        Toast.makeText(HomeActivity.this, warningMessage, Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Sets the driver pin for the chosen service before the ride flow starts.
     */
    private void selectService(Service service) {
        this.selectedService = service;
        MapPinManager.getInstance().setDriverPin(service.getId());
        proceedWithRideRequest();
    }

    /**
     * Places the marker on the driver's position, then interpolates toward the driver's position
     * carrying the marker's current rotation, one step every 100 ms on markerHandler.
     */
    private void animateDriverMarker(final Driver driver, final Marker marker) {
        if (driver == null || driver.getPosition() == null) {
            return;
        }

        float bearing = marker.getRotation();
        Position driverPosition = GeoExtensions.withRotation(driver.getPosition(), bearing);
        marker.setPosition(GeoExtensions.toLatLng(driver.getPosition()));

        final MarkerAnimator animator =
                new MarkerAnimator(new LinearInterpolator(), driverPosition);

        markerHandler.post(new Runnable() {
            @Override
            public void run() {
                animateMarkerStep(this, animator, marker);
            }
        });
    }

    /**
     * Starts from wherever the marker currently is and interpolates toward the new driver
     * position, so existing markers glide rather than jump.
     */
    private void moveDriverMarker(final Driver driver, final Marker marker) {
        final MarkerAnimator animator =
                new MarkerAnimator(new LinearInterpolator(), driver.getPosition());

        markerHandler.post(new Runnable() {
            @Override
            public void run() {
                animateMarkerStep(this, animator, marker);
            }
        });
    }

    /**
     * Each step moves the marker and re-posts the same runnable after 100 ms until the animator
     * reports the target reached; removeCallbacksAndMessages on markerHandler ends the chain.
     */
    private void animateMarkerStep(Runnable handlerTask, MarkerAnimator animator, Marker marker) {
        LatLng coordinate = animator.interpolate(marker.getPosition());

        marker.setPosition(coordinate);

        if (animator.hasNext(marker.getPosition())) {
            markerHandler.postDelayed(handlerTask, 100L);
        }
    }

    private boolean isMarkerInView(Marker marker) {
        // This method needs to ignore current padding in order to apply marker visibility
        googleMap.setPadding(0, 0, 0, 0);
        boolean isVisible = googleMap.getProjection().getVisibleRegion().latLngBounds.contains(marker.getPosition());
        // Padding is restored before returning.
        applyMapPadding();
        return isVisible;
    }

    /**
     * ANIMATION METHODS
     */
    private void updateServiceFragment() {
        // Looks the service fragment up only when the field is null.
        if (serviceFragment == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            serviceFragment = (ServiceFilterViewPagerFragment) fragmentManager
                    .findFragmentById(R.id.service_view_pager_fragment);
        }
    }

    /**
     * Slides the card pager back to its resting place over 300 ms, after delay ms; ignored while
     * the fragment is not attached.
     */
    private void showServiceCards(int delay) {
        if (!serviceFragment.isAdded()) {
            return;
        }

        serviceCardsHidden = false;
        ViewCompat.animate(serviceFragment.getView())
                .translationY(0)
                .setDuration(300)
                .setStartDelay(delay)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();
    }

    private void showServiceCardsNow() {
        showServiceCards(0);
    }

    /**
     * Slides the pager down by its own height; the flag stops repeated presses from restarting the
     * animation until the cards are shown again.
     */
    private void hideServiceCards() {
        if (!serviceFragment.isAdded()) {
            return;
        }

        if (!serviceCardsHidden) {
            serviceCardsHidden = true;

            ViewCompat.animate(serviceFragment.getView())
                    .translationY(serviceFragment.getView().getHeight())
                    .setDuration(300)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .start();
        }

    }

    /**
     * Fades in the logo and the driver-connect button together over 600 ms after a 300 ms offset,
     * and leaves them visible; once either is visible, later focus changes skip it.
     */
    private void animateLogo() {
        if (mLogo.getVisibility() == View.VISIBLE || mDriverConnect.getVisibility() == View.VISIBLE) {
            return;
        }

        Animation logoFade = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        logoFade.setStartOffset(300);
        logoFade.setDuration(600);

        logoFade.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mLogo.setVisibility(View.VISIBLE);
                mDriverConnect.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mLogo.startAnimation(logoFade);
        mDriverConnect.startAnimation(logoFade);
    }

    private void animateSearchBar() {
        // The translation is absolute, so each focus gain animates to the same 158 dp offset
        // instead of adding to it.
        int dp = DialogUtils.dpToPx(this, 158);
        ViewCompat
                .animate(mSearchContainer)
                .translationY(dp)
                .setStartDelay(300)
                .setDuration(900)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();
    }

    /**
     * Runs once, and only after services exist; with a null view the flag is still set and no
     * animation runs.
     */
    private void animateServiceCardsOnFirstLoad() {
        if (serviceCardsAnimated || serviceFragment.getServices().size() == 0) {
            return;
        }

        serviceCardsAnimated = true;
        final View view = serviceFragment.getView();

        if (view != null) {
            if (view.getHeight() == 0) {
                // The view is not measured yet: set the services again and wait for the next draw
                serviceFragment.setServices(serviceFragment.getServices());
                view.getViewTreeObserver().addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                view.getViewTreeObserver().removeOnPreDrawListener(this);
                                showServiceCards(300);
                                return true;
                            }
                        });
            } else {
                showServiceCards(300);
            }
        }
    }

    /**
     * A confirm dialog whose negative button opens the help page through onNegativeClick; an
     * IllegalStateException from showing it is ignored.
     */
    private void showSmartLockPrompt() {
        try {
            ConfirmDialogFragment dialog = DialogFactory.createConfirmDialog(
                    getText(R.string.google_smart_lock),
                    getText(R.string.login_smart_lock_dialog),
                    getText(R.string.got_it),
                    getText(R.string.learn_more));
            dialog.showForResult(getSupportFragmentManager(), "ConfirmDialogFragment",
                    REQUEST_SMARTLOCK_PROMPT);
        } catch (IllegalStateException e) {
            // Ignored: the prompt is optional
        }
    }

    /**
     * Opens a help web page with the default locale appended as the language parameter.
     */
    private void openLocationHelp() {
        startActivity(
                new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://support.google.com/accounts/answer/6197437?co=GENIE" + "" +
                                ".Platform%3DAndroid&oco=1&hl=" + Locale.getDefault())));
    }

    /**
     * INTERFACES METHODS
     */
    @Override
    public void onPositiveClick(int requestCode) {
        switch (requestCode) {
            case REQUEST_LOCATION_SETTINGS:
                // Opens the location source settings when some activity can handle that intent;
                // otherwise it only dismisses the dialog.
                if (!isLocationSettingsAvailable()) {
                    locationDialog.dismiss();
                } else {
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                }
                break;
            case DIALOG_ACTION_RETRY:
                // Retry signs out, refreshes the presenter, clears ride and favorite markers, and
                // observes location again.
                presenter.onSignOut();
                presenter.onRefresh();
                clearRideMarkers();
                clearFavoriteMarkers();
                presenter.observeLocation();
                break;
        }
    }

    @Override
    public void onNegativeClick(int requestCode) {
        switch (requestCode) {
            // The negative button of the credential prompt opens the help page; for the location
            // dialog it only dismisses.
            case REQUEST_SMARTLOCK_PROMPT:
                openLocationHelp();
                break;
            case REQUEST_LOCATION_SETTINGS:
                locationDialog.dismiss();
                break;
        }
    }

    @Override
    public void hideSearching() {
        // Obtains the announcement fragment through the support fragment manager.
        AnnouncementFragment.obtain(getSupportFragmentManager());
    }

    @Override
    public void onFilterTextChanged(@Nullable String filterText) {
    }

    @Override
    public void onRefreshFinished() {
    }

    @Override
    public String getScreenName() {
        return "Home";
    }

    private boolean isLocationSettingsAvailable() {
        // True when at least one activity resolves the location source settings intent.
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        List<ResolveInfo> settingsAvailable =
                getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        return settingsAvailable.size() > 0;
    }

    /**
     * Completion callback for loadRecentAddresses.
     */
    private static void noOp() throws Exception {
    }

    private void unregisterEvents() {
        // The pin and marker steps still waiting are dropped while the screen is away
        pinHandler.removeCallbacksAndMessages(null);
        markerHandler.removeCallbacksAndMessages(null);
    }

}
