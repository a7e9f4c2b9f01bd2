/*
 * Runs the ride confirmation screen: it shows pickup and destination, service cards, payment,
 * voucher, tip, an optional driver and a reference field, passes user actions to the injected
 * presenter, and the presenter calls back through the view methods. onPostCreate either starts a
 * fresh ride from the launching intent or restores the saved request. In both paths
 * presenter.start runs only after the presenter's setup callback has fired and canStart holds;
 * otherwise the screen closes. Screens for car options, payment, card adding and address search
 * are started for a result, and onActivityResult routes their results back to the presenter. The
 * EventBus subscription lasts from onStart to onStop, and dialogs that need a resumed screen are
 * deferred through the resumed flag and shown in onPostResume.
 */
package br.com.bravono.presentation.ride.call.confirmation;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.bravono.domain.config.model.Area;
import br.com.bravono.domain.config.service.AreaService;
import br.com.bravono.domain.event.ServicesLoadedEvent;
import br.com.bravono.domain.location.model.Address;
import br.com.bravono.domain.location.model.Position;
import br.com.bravono.domain.ride.model.Driver;
import br.com.bravono.domain.ride.model.FareEstimate;
import br.com.bravono.domain.ride.model.Option;
import br.com.bravono.domain.ride.model.Payment;
import br.com.bravono.domain.ride.model.Request;
import br.com.bravono.domain.ride.model.Service;
import br.com.bravono.domain.ride.model.Voucher;
import br.com.bravono.extension.StringExtensionsKt;
import br.com.bravono.infrastructure.repository.DeviceIdentifiers;
import br.com.bravono.infrastructure.service.map.MapPinManager;
import br.com.bravono.infrastructure.service.utils.helpers.DialogUtils;
import br.com.bravono.infrastructure.service.utils.helpers.ErrorReporter;
import br.com.bravono.presentation.address.SelectableAddress;
import br.com.bravono.presentation.address.search.AddressSearchScreen;
import br.com.bravono.presentation.dialog.LoadAreaDialog;
import br.com.bravono.presentation.base.BaseActivity;
import br.com.bravono.presentation.base.BaseContract;
import br.com.bravono.presentation.di.Injectable;
import br.com.bravono.presentation.home.HomeActivityArgs;
import br.com.bravono.presentation.paymentmethods.addcreditcard.AddPaymentMethodActivity;
import br.com.bravono.presentation.ride.call.connect.WaitingDriverAcceptActivity;
import br.com.bravono.presentation.ride.call.corporate.ConfirmCorporateRideActivity;
import br.com.bravono.presentation.ride.call.payment.PaymentAndPromotionsActivity;
import br.com.bravono.presentation.ride.call.service.ServiceCardAdapter;
import br.com.bravono.presentation.ride.call.service.ServiceFilterViewPagerFragment;
import br.com.bravono.presentation.ride.request.RideActivity;
import br.com.bravono.presentation.shared.dialogs.BaseDialog;
import br.com.bravono.presentation.shared.dialogs.DialogFactory;
import br.com.bravono.presentation.shared.dialogs.EditFieldDialog;
import br.com.bravono.presentation.shared.dialogs.MessageDialogFragment;
import br.com.bravono.presentation.shared.widgets.CircleTransform;
import br.com.bravono.presentation.shared.widgets.SearchAddressLayout;
import br.com.bravono.presentation.shared.widgets.TipView;
import br.com.bravono.presentation.shared.widgets.VoucherView;
import br.com.bravono.presentation.tracking.EasyTracker;
import br.com.bravono.presentation.tracking.event.ConfirmationScreenServiceCardSwipeEvent;
import br.com.bravono.presentation.tracking.event.DestinationSelectedEvent;
import br.com.bravono.presentation.tracking.event.ReturnFromConfirmationScreenToMapEvent;
import br.com.bravono.presentation.welcome.WelcomeActivity;
import br.com.bravono.presentation.welcome.WelcomeActivityArgs;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.zebstudios.yaxi.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import kotlin.Unit;

public class ConfirmAddressActivity extends BaseActivity implements Injectable,
        ConfirmAddressContract.OptionsCarView, ConfirmDialogFragment.ConfirmDialogListener,
        SurgePriceDialogFragment.SurgePriceDialogListener, ServiceFilterViewPagerFragment.ServiceFilterListener,
        ServiceCardAdapter.OnClickCardCallback, BaseDialog.DialogActionListener,
        EditFieldDialog.ValueListener, MessageDialogFragment.OnMessageDialogListener,
        SearchAddressLayout.Listener {

    /**
     * Bundle keys written in onSaveInstanceState and read back in onPostCreate when the activity
     * is recreated.
     */
    private static final String KEY_TIP = "tip";
    private static final String KEY_REQUEST = "request";
    private static final String KEY_VOUCHER_LOADED = "is_voucher_loaded";
    /**
     * Request codes for startActivityForResult, and onActivityResult routes on them, so each must
     * stay distinct. REQUEST_PICKUP_ADDRESS is used for the destination search and its result sets
     * the destination. REQUEST_DROPOFF_ADDRESS is used from onPickupClick and its result sets the
     * pickup.
     */
    private static final int REQUEST_CAR_OPTION = 2;
    private static final int REQUEST_ADD_PAYMENT = 3;
    private static final int REQUEST_PAYMENT = 5;
    private static final int REQUEST_PICKUP_ADDRESS = 1001;
    private static final int REQUEST_DROPOFF_ADDRESS = 1002;
    /**
     * Request code handed to the permission error dialog through showForResult.
     */
    private static final int REQUEST_PERMISSION = 101;

    /**
     * Same value as Activity.RESULT_OK; onActivityResult compares against it, while its cancel
     * branch uses the inherited RESULT_CANCELED.
     */
    private static final int RESULT_OK_CODE = -1;

    @BindView(R.id.search) SearchAddressLayout mSearchAddressLayout;
    @BindView(R.id.confirm_promotion_name) VoucherView mVoucherView;
    @BindView(R.id.confirm_payment_name) TextView mViewPaymentLabel;
    @BindView(R.id.confirm_car_type_name) TextView mCarOption;
    @BindView(R.id.confirm_request_button) LinearLayout mConfirmRequestButtonView;
    @BindView(R.id.confirm_reference_edit_text) EditText mReferenceEditText;
    @BindView(R.id.confirm_driver_container) RelativeLayout mDriverContainer;
    @BindView(R.id.confirm_driver_car_model) TextView mDriverCarModel;
    @BindView(R.id.confirm_driver_car_plate) TextView mDriverCarPlate;
    @BindView(R.id.confirm_driver_image) ImageView mDriverImage;
    @BindView(R.id.confirm_driver_name) TextView mDriverName;
    @BindView(R.id.confirm_driver_rating) TextView mDriverRating;
    @BindView(R.id.tip_view) TipView mTipView;

    @Inject ConfirmAddressContract.Presenter presenter;
    @Inject EasyTracker tracker;

    private ServiceFilterViewPagerFragment serviceFilterFragment;
    private SurgePriceDialogFragment fareDialog;
    private LoadingDialogFragment loadingDialog;
    /**
     * Whether a voucher was loaded for this ride. It is saved across recreation so onRideRestored
     * reloads the voucher only when it was true, and the presenter reads and writes it through
     * isVoucherLoaded and setVoucherLoaded.
     */
    private boolean voucherLoaded = true;
    /**
     * Tip restored from saved state. -1 means none, so showTipView falls back to the area's
     * default; on restore a missing key yields 0 rather than -1.
     */
    private int tipValue = -1;
    /**
     * Set when a promotion change message arrives while the screen is not resumed, so onPostResume
     * can show it later.
     */
    private boolean promotionChangedPending;
    /**
     * Static, so every instance of this activity shares it. It is set in onResume, cleared in
     * onPause, and read to decide whether a dialog can be shown right away.
     */
    private static boolean resumed;
    /**
     * Kept across pause and resume: onPause dismisses it and onPostResume shows it again, until
     * one of its buttons clears the reference.
     */
    @Nullable private AlertDialog favoriteDialog;
    /**
     * Parsed from the launching intent in both the fresh and the restored path.
     */
    private RideConfirmationNavigator rideArgs;

    /**
     * Base-class hook. The cast requires the presenter to be a ConfirmAddressContract.Presenter,
     * otherwise it throws ClassCastException.
     */
    @Override
    protected void setPresenter(@NonNull BaseContract.Presenter presenter) {
        setPresenter((ConfirmAddressContract.Presenter) presenter);
    }

    /**
     * Gives the base class the same presenter instance this activity uses.
     */
    @NonNull
    @Override
    protected BaseContract.Presenter getBasePresenter() {
        return getPresenter();
    }

    /**
     * Only inflates the layout and binds the views; setup that needs the presenter runs later in
     * onPostCreate.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_confirm_address);
        ButterKnife.bind(this);
    }

    /**
     * The area is set before init or restore so the presenter already has it when the setup
     * callbacks run. A null bundle means a fresh start from the intent. Otherwise the fragment,
     * tip and voucher flag come back from the bundle and the request from its parcel.
     */
    @Override protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setupToolbar();
        bindVoucherListeners();
        presenter.setArea(getConfigArea());
        if (savedInstanceState == null) {
            rideArgs = RideConfirmationNavigator.fromIntent(getIntent());
            Service service = rideArgs.getService();
            // The driver may be null when the ride has none.
            Driver driver = rideArgs.getDriver() != null ? rideArgs.getDriver() : null;
            // Only created here; it is attached later in setupServiceFragment, once init calls
            // back.
            serviceFilterFragment = new ServiceFilterViewPagerFragment();
            presenter.init(rideArgs.getRequest(), rideArgs.getPickupAddress(), service, driver,
                    rideArgs.getDestinationAddress(), rideArgs.getSource(),
                    this::onRideSetupComplete);
        } else {
            rideArgs = RideConfirmationNavigator.fromIntent(getIntent());
            voucherLoaded = savedInstanceState.getBoolean(KEY_VOUCHER_LOADED, true);
            tipValue = savedInstanceState.getInt(KEY_TIP, 0);
            // Retrieves the fragment that onSaveInstanceState stored with putFragment under the
            // same tag.
            serviceFilterFragment = (ServiceFilterViewPagerFragment) getSupportFragmentManager()
                    .getFragment(savedInstanceState, "ServiceFilterViewPagerFragment");
            presenter.restore((Request) savedInstanceState.getParcelable(KEY_REQUEST), this::onRideRestored);
        }
    }

    /**
     * Callback from presenter.init: attaches the service fragment, loads the voucher, then decides
     * whether to start.
     */
    private void onRideSetupComplete() {
        setupServiceFragment();
        presenter.loadVoucher();
        proceedOrExit();
    }

    /**
     * Callback from presenter.restore. The fragment came back from saved state, so only the
     * conditional voucher reload and the start gate remain.
     */
    private void onRideRestored() {
        if (voucherLoaded) presenter.loadVoucher();
        proceedOrExit();
    }

    /**
     * Starts the presenter only when it reports that it can; otherwise the screen closes without
     * showing the ride.
     */
    private void proceedOrExit() {
        if (presenter.canStart()) {
            presenter.start();
        } else {
            finish();
        }
    }

    /**
     * The voucher view takes Kotlin function types, so the handlers below return Unit, given here
     * as null.
     */
    private void bindVoucherListeners() {
        mVoucherView.setOnActionDone(this::onVoucherActionDone);
        mVoucherView.setOnActionClear(this::onVoucherCleared);
    }

    /**
     * Null or empty codes are ignored, so pressing done on a blank field does nothing.
     */
    private Unit onVoucherActionDone(String it) {
        if (StringExtensionsKt.isNotNullOrEmpty(it))
            presenter.applyVoucher(it);
        return null;
    }

    /**
     * Brings the keyboard back for the voucher field before the presenter clears the applied
     * voucher.
     */
    private Unit onVoucherCleared() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(mVoucherView, InputMethodManager.SHOW_IMPLICIT);
        presenter.clearVoucher();
        return null;
    }

    /**
     * Loads the area for the given geohash. On success the presenter gets the new current area and
     * starts again. If loading ends without an area, a toast says whether the location provider
     * failed or the location was not found, and the screen closes.
     */
    @Override public void showLocationDialog(String geohash) {
        final FragmentManager manager = getSupportFragmentManager();
        LoadAreaDialog.show(manager, geohash, new LoadAreaDialog.LoadAreaListener() {
            @Override public void onLoaded() {
                presenter.setArea(AreaService.getCurrentArea());
                presenter.start();
            }

            @Override public void onFinished(boolean providerError) {
                final int stringId = providerError ? R.string.call_taxi_location_provider_error_info :
                        R.string.call_taxi_unable_to_get_location;
                Toast.makeText(ConfirmAddressActivity.this, stringId, Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }

    @OnClick(R.id.confirm_car_type_container) void onClickCarOption() {

        // The cast requires the request's option list to be an ArrayList, otherwise it throws. The
        // list goes to the options screen and comes back under REQUEST_CAR_OPTION.
        ArrayList<Option> listOption = (ArrayList<Option>) presenter.getRequest().getOptions();

        Intent intent = new OptionsCarActivityArgs(listOption).build(this);
        startActivityForResult(intent, REQUEST_CAR_OPTION);
    }

    /**
     * The tip is read from the view, not the field, so the user's edits survive recreation. The
     * fragment is stored by reference under the tag that onPostCreate reads back.
     */
    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_VOUCHER_LOADED, voucherLoaded);
        outState.putInt(KEY_TIP, mTipView.getValue());
        outState.putParcelable(KEY_REQUEST, presenter.getRequest());
        getSupportFragmentManager().putFragment(outState, "ServiceFilterViewPagerFragment",
                serviceFilterFragment);
    }

    /**
     * Both ride targets go through startActivityAndFinish, so this screen is removed and back does
     * not return to it.
     */
    @Override public void goToRide() {
        startActivityAndFinish(RideActivity.class);
    }

    @Override public void goToWaitingDriver() {
        startActivityAndFinish(WaitingDriverAcceptActivity.class);
    }

    private void startActivityAndFinish(Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        startActivity(intent);
        finish();
    }

    /**
     * Unlike goToRide, this keeps the confirmation screen on the back stack.
     */
    @Override public void goToCorporateRide() {
        Intent intent = new Intent(this, ConfirmCorporateRideActivity.class);
        startActivity(intent);
    }

    /**
     * Relies on serviceFilterFragment, which onPostCreate assigns in both paths.
     */
    @Override public void onAddressesChanged(Address pickupAddress, Address destinationAddress) {
        serviceFilterFragment.updateAddresses(pickupAddress, destinationAddress);
    }

    /**
     * EventBus subscriber, delivered on the main thread while registered between onStart and
     * onStop. Newly loaded services trigger a new estimate.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(
            ServicesLoadedEvent event) {
        presenter.updateEstimate();
    }

    /**
     * The launch service is preselected only if it is found by equals in the launch list. For
     * example, if it equals the second list item, that list instance is what gets preselected. The
     * request is put on this activity's own intent so the fragment's init can read it. commitNow
     * attaches the fragment synchronously, before the voucher load and start that follow.
     */
    private void setupServiceFragment() {
        Intent intent = getIntent();
        if (rideArgs.getService() != null && rideArgs.getServices() != null) {
            Service service = rideArgs.getService();
            for (Service s : rideArgs.getServices()) {
                if (s.equals(service)) {
                    presenter.preselectService(s);
                    break;
                }
            }
        }

        if (rideArgs.getRequest() != null) {
            intent.putExtra("br.com.bravono.extra.RIDE_REQUEST",
                    rideArgs.getRequest());
        }
        serviceFilterFragment.init(intent, rideArgs.getFilter());

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.confirm_service_container, serviceFilterFragment,
                        "ServiceFilterViewPagerFragment")
                .commitNow();
    }

    /**
     * The payment method name is the default label, and a valid credit card replaces it with the
     * card label. An empty method name leaves the current label untouched, even when a card
     * exists.
     */
    @Override public void showPaymentLabel(Payment payment) {
        if (StringExtensionsKt.isNotNullOrEmpty(payment.getPaymentMethod().getName())) {
            String paymentName = payment.getPaymentMethod().getName();
            if (payment.hasValidCreditCard()) {
                paymentName = payment.getCreditCard().getLabel();
            }
            mViewPaymentLabel.setText(paymentName);
        }
    }

    /**
     * Clears the pending flag first, then sets it again if the screen is not resumed, so
     * onPostResume shows one deferred message.
     */
    @Override public void showPromotionChangedMessage() {
        promotionChangedPending = false;
        if (resumed) {
            MessageDialogFragment dialogFragment = DialogFactory.createMessageDialog(
                    getText(R.string.promotion_code_changed_message));
            dialogFragment.show(getSupportFragmentManager(), dialogFragment.getClass().getName());
        } else {
            promotionChangedPending = true;
        }
    }

    /**
     * Null or empty names show the default options text.
     */
    @Override public void setCarOptionName(String name) {
        mCarOption.setText(!StringExtensionsKt.isNotNullOrEmpty(name) ? getString(R.string.car_options_default) : name);
    }

    @Override protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override protected void onResume() {
        super.onResume();
        resumed = true;
    }

    /**
     * Runs after fragments resume, so dialogs deferred while paused can be shown here.
     */
    @Override protected void onPostResume() {
        super.onPostResume();
        if (promotionChangedPending) showPromotionChangedMessage();
        if (favoriteDialog != null) favoriteDialog.show();
    }

    /**
     * resumed is cleared before super, so no message dialog starts while pausing. The favorite
     * dialog is dismissed, but its reference is kept for onPostResume.
     */
    @Override protected void onPause() {
        resumed = false;
        if (favoriteDialog != null) favoriteDialog.dismiss();
        super.onPause();
    }

    /**
     * A null voucher leaves the view unchanged. Otherwise the code is shown with the voucher's
     * message, styled as valid or invalid.
     */
    @Override public void showVoucher(Voucher promo) {
        if (promo != null) {
            mVoucherView.setVoucherCode(promo.getCode());
            if (promo.isValid()) {
                mVoucherView.showValidMessage(promo.getMessage());
            } else {
                mVoucherView.showInvalidMessage(promo.getMessage());
            }
        }
    }

    /**
     * Sends the current payment, a copy of the fragment's services and the selected service. The
     * chosen payment returns under REQUEST_PAYMENT, even when the user cancels.
     */
    @OnClick(R.id.confirm_payment_container)
    void startPaymentActivity() {
        Intent intent = new Intent(this, PaymentAndPromotionsActivity.class);
        intent.putExtra("br.com.bravono.extra.PAYMENT", presenter.getPayment());
        List<Service> listOptions = serviceFilterFragment.getServices();
        intent.putParcelableArrayListExtra("br.com.bravono.extra.SERVICE_FILTER_LIST",
                new ArrayList<>(listOptions));
        intent.putExtra("br.com.bravono.extra.SERVICE", serviceFilterFragment.getSelectedService());
        startActivityForResult(intent, REQUEST_PAYMENT);
    }

    protected void setupToolbar() {
        getToolbar().setNavigationIcon(R.drawable.ic_back_white);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    private Area getConfigArea() {
        return AreaService.getCurrentArea();
    }

    /**
     * Both branches select the service; a highlighted service also sets the map's driver pin to
     * its id.
     */
    @Override
    public void onServiceSelected(Service service) {
        if (service.isHighlighted()) {
            presenter.selectService(service);
            MapPinManager.getInstance().setDriverPin(service.getId());
        } else {
            presenter.selectService(service);
        }
    }

    @Override
    public void trackEvent() {
        tracker.send(new ConfirmationScreenServiceCardSwipeEvent());
    }

    /**
     * Finds the request's current service among the freshly loaded ones by id and selects it in
     * both the presenter and the fragment, stopping at the first match. If the request has no
     * service, the problem is reported and nothing is selected. An empty list does nothing.
     */
    @Override
    public void onServicesLoaded(@NonNull List<Service> services) {
        for (Service item : services) {
            Service oldService = presenter.getRequest().getService();
            if (oldService == null) {
                ErrorReporter.reportMessage("service == null").send();
                return;
            }
            if (oldService.getId().equals(item.getId())) {
                presenter.selectService(item);
                serviceFilterFragment.selectService(item);
                break;
            }
        }
    }

    /**
     * Driver updates need no action on this screen.
     */
    @Override
    public void onDriversUpdated(@NonNull List<Driver> drivers, @NonNull String geohash) {
    }

    /**
     * Both fare dialogs share fareDialog, so the most recent one is the one dismissFareDialog
     * closes.
     */
    @Override
    public void showFareEstimate(FareEstimate fareEstimate, double surgeMultiplier) {
        fareDialog = SurgePriceDialogFragment.newInstanceWithEstimate(fareEstimate, surgeMultiplier);
        fareDialog.show(getSupportFragmentManager(), fareDialog.getClass().getName());
    }

    @Override
    public void showEstimateFare(double surgeMultiplier) {
        fareDialog = SurgePriceDialogFragment.newInstanceWithoutEstimate(surgeMultiplier);
        fareDialog.show(getSupportFragmentManager(), fareDialog.getClass().getName());
    }

    @Override public void onBackPressed() {
        tracker.send(new ReturnFromConfirmationScreenToMapEvent());
        super.onBackPressed();
    }

    /**
     * The local pickupAddress holds the presenter's destination and dropoffAddress holds its
     * pickup. The default text is therefore the destination summary and the hint is the pickup
     * position, so a pickup address must exist. The result returns under REQUEST_PICKUP_ADDRESS,
     * and onPickupResult stores it as the destination.
     */
    @Override public void showAddressIncompleteDialog() {
        Address pickupAddress = presenter.getDestinationAddress();
        Address dropoffAddress = presenter.getPickupAddress();
        String defaultAddress = pickupAddress != null ? pickupAddress.getSummary() : null;
        Position hint = dropoffAddress.getPosition();
        AddressSearchScreen screenArgs =
                new AddressSearchScreen(null, defaultAddress, true, false, false, hint);
        Intent intent = screenArgs.build(this);
        startActivityForResult(intent, REQUEST_PICKUP_ADDRESS);
    }

    /**
     * Only OK and cancel results are handled. On OK, data must be non-null for the options,
     * address and payment cases. The payment screen may return a payment even when cancelled, so
     * that case updates the presenter too.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK_CODE) {
            switch (requestCode) {
                case REQUEST_CAR_OPTION:
                    OptionsCarActivityArgs optionsArgs = OptionsCarActivityArgs.deserializeFrom(data);
                    if (optionsArgs.getListOptions() != null) {
                        ArrayList<Option> listOption = optionsArgs.getListOptions();
                        presenter.setOptions(listOption);
                    }
                    break;
                case REQUEST_PICKUP_ADDRESS:
                    onPickupResult(data);
                    break;
                case REQUEST_DROPOFF_ADDRESS:
                    onDropoffResult(data);
                    break;
                case REQUEST_ADD_PAYMENT:
                    // After a card is added, the payment is derived for the service passed at
                    // launch, not the one currently selected.
                    Service service = rideArgs.getService();
                    presenter.setPayment(presenter.paymentFor(service));
                    break;
                case REQUEST_PAYMENT:
                        if (data.hasExtra("br.com.bravono.extra.PAYMENT")) {
                            Payment paymentExtra = data.getParcelableExtra("br.com.bravono.extra.PAYMENT");
                            presenter.setPayment(paymentExtra);
                        }
                        break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            if (requestCode == REQUEST_PAYMENT) {
                if (data != null && data.hasExtra("br.com.bravono.extra.PAYMENT")) {
                    Payment paymentExtra = data.getParcelableExtra("br.com.bravono.extra.PAYMENT");
                    presenter.setPayment(paymentExtra);
                }
            }
        }
    }

    /**
     * Launched from onPickupClick, so the chosen address becomes the pickup.
     */
    private void onDropoffResult(Intent data) {
        AddressSearchScreen result = AddressSearchScreen.fromIntent(data);
        if (result.getSelectedAddress() != null) {
            SelectableAddress address = result.getSelectedAddress();
            presenter.setPickupAddress(address);
        }
    }

    /**
     * Launched from showAddressIncompleteDialog, so the chosen address becomes the destination and
     * a destination-selected event is tracked.
     */
    private void onPickupResult(Intent data) {
        AddressSearchScreen result = AddressSearchScreen.fromIntent(data);
        if (result.getSelectedAddress() != null) {
            SelectableAddress address = result.getSelectedAddress();
            presenter.setDestinationAddress(address);
            tracker.send(new DestinationSelectedEvent());
        }
    }

    /**
     * Each pickup or destination line change re-runs the estimate.
     */
    @Override public void onPickupAddressUpdated(String address1, String address2) {
        mSearchAddressLayout.setPickupAddressLines(address1, address2);
        presenter.updateEstimate();
    }

    @Override
    public void updateAddressLayout(String address1, String address2) {
        mSearchAddressLayout.setDestinationAddressLines(address1, address2);
        presenter.updateEstimate();
    }

    /**
     * Hides the location button and registers this activity for the layout's pickup, destination
     * and removal callbacks.
     */
    @Override
    public void showSearchAddressLayout(final String address1, final String address2) {
        mSearchAddressLayout.setLocationButtonVisible(false);
        mSearchAddressLayout.setListener(this);
        mSearchAddressLayout.setPickupAddressLines(address1, address2);
    }

    @Override
    public void refreshAddresses(final String address1, final String address2) {
        mSearchAddressLayout.setDestinationAddressLines(address1, address2);
    }

    /**
     * Only hides; false leaves the container as it is.
     */
    @Override
    public void hideCarTypeContainer(boolean shouldHide) {
        if (shouldHide) {
            findViewById(R.id.confirm_car_type_container).setVisibility(View.GONE);
        }
    }

    /**
     * With no driver it returns early and leaves the container hidden. The rating is formatted
     * with one decimal in the default locale: 4.75 gives 4.8, or 4,8 where a comma is the decimal
     * separator. A rating of 0 or less leaves the rating view as it was.
     */
    @Override
    public void showDriver(boolean hasDriver, Driver driver) {
        if (!hasDriver || driver == null) {
            return;
        }
        mDriverContainer.setVisibility(View.VISIBLE);
        mDriverCarModel.setText(driver.getCar().getModel());
        mDriverCarPlate.setText(driver.getCar().getPlate());
        Picasso.with(this)
                .load(driver.getPhotoUrl())
                .transform(new CircleTransform())
                .noPlaceholder()
                .into(mDriverImage);
        mDriverName.setText(driver.getName());
        if (driver.getRating() > 0) {
            mDriverRating.setVisibility(View.VISIBLE);
            mDriverRating.setText(String.format(Locale.getDefault(), "%.1f",
                    driver.getRating()));
        }
    }

    /**
     * The container becomes visible before the area check, so it shows even without tip settings.
     * Values are truncated to int, so a default of 2.5 becomes 2. A restored tipValue other than
     * -1 takes precedence over the default.
     */
    @Override
    public void showTipView() {
        RelativeLayout tipContainer = (RelativeLayout) findViewById(R.id.tip_container);
        tipContainer.setVisibility(View.VISIBLE);
        Area area = presenter.getArea();
        if (area == null || area.requestOptions.tip == null) {
            return;
        }
        mTipView.setCurrencySymbol(area.currencySymbol);
        mTipView.setValue(tipValue != -1 ? tipValue : (int) area.requestOptions.tip.getDefaultValue());
        mTipView.setMax((int) area.requestOptions.tip.getMaxValue());
        mTipView.setMin((int) area.requestOptions.tip.getMinValue());
        mTipView.setDelta((int) area.requestOptions.tip.getIncrementValue());
    }

    @Override
    public int getTipValue() {
        return mTipView.getValue();
    }

    @Override public void onRemoveDestination(SearchAddressLayout view) {
        presenter.removeDestination();
        view.clearDestination();
    }

    /**
     * Adding a destination reuses the destination search flow.
     */
    @Override public void onAddDestination() {
        showAddressIncompleteDialog();
    }

    /**
     * No action; showSearchAddressLayout hides the location button.
     */
    @Override public void onCurrentLocationClick() {
    }

    /**
     * Requires a pickup address in the presenter. The result arrives under REQUEST_DROPOFF_ADDRESS
     * and becomes the new pickup.
     */
    @Override public void onPickupClick() {
        Address pickupAddress = presenter.getPickupAddress();
        AddressSearchScreen screenArgs =
                new AddressSearchScreen(null, pickupAddress.getSummary(), false, false, false,
                        pickupAddress.getPosition());
        startActivityForResult(screenArgs.build(this), REQUEST_DROPOFF_ADDRESS);
    }

    /**
     * Text typed in the edit dialog opened by onNegative replaces the pickup text.
     */
    @Override
    public void onValueSubmitted(String value) {
        presenter.setPickupAddressText(value);
    }

    @Override public void setPickupAddress(String address) {
        mSearchAddressLayout.setPickupAddress(address);
    }

    @Override public void setReferenceText(String reference) {
        mReferenceEditText.setText(reference);
    }

    /**
     * Refreshes the request id and passes the typed reference to the presenter before it requests
     * the ride.
     */
    @OnClick(R.id.confirm_request_button) void onClickRequestRide() {
        DeviceIdentifiers.updateRequestId(false);
        presenter.setReference(mReferenceEditText.getText().toString());
        presenter.requestRide();
    }

    /**
     * Created once and then reused. Tapping outside does not close it, and it stays referenced
     * until one of its buttons is pressed.
     */
    @Override
    public void showFavoriteSuggestDialog() {
        if (favoriteDialog == null) {
            favoriteDialog = createFavoriteDialog();
            favoriteDialog.setCanceledOnTouchOutside(false);
        }
        favoriteDialog.show();
    }

    private AlertDialog createFavoriteDialog() {
        return new AlertDialog.Builder(this)
                .setTitle(R.string.favorite_suggest_title)
                .setMessage(R.string.favorite_suggest_message)
                .setPositiveButton(R.string.yes, this::onFavoriteAccepted)
                .setNegativeButton(R.string.no, this::onFavoriteDeclined)
                .create();
    }

    /**
     * Clearing the reference stops onPostResume from showing the dialog again.
     */
    private void onFavoriteAccepted(DialogInterface dialog, int which) {
        dialog.dismiss();
        favoriteDialog = null;
        presenter.acceptFavoriteSuggestion();
    }

    private void onFavoriteDeclined(DialogInterface dialog, int which) {
        dialog.dismiss();
        favoriteDialog = null;
        presenter.declineFavoriteSuggestion();
    }

    /**
     * The positive answer reaches onPositive and retries the request. The negative label ends with
     * the pickup's first line and leads to the edit dialog in onNegative.
     */
    @Override public void showAddressIncompleteDialogWithEdit() {
        ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(
                R.string.address_incomplete_title,
                R.string.address_incomplete_message,
                getString(R.string.address_incomplete_dialog_use_negative_option) +
                        mSearchAddressLayout.getPickupAddressLine1(),
                R.string.address_incomplete_edit_option
        );
        dialog.show(getSupportFragmentManager(), dialog.getClass().getName());
    }

    /**
     * Also logs the missing location permissions to the error reporter.
     */
    @Override public void showPermissionError() {
        MessageDialogFragment messageDialog = DialogFactory.createMessageDialog(
                getText(R.string.permissions_error));
        messageDialog.showForResult(getSupportFragmentManager(), messageDialog.getClass().getName(),
                REQUEST_PERMISSION);
        ErrorReporter.log("Missing permission: ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION");
    }

    /**
     * The Visa Checkout flag comes from the presenter's area, so an area must be set. The result
     * refreshes the payment under REQUEST_ADD_PAYMENT.
     */
    @Override public void openAddPaymentMethod() {
        Intent intent = new Intent(this, AddPaymentMethodActivity.class);
        intent.putExtra("br.com.bravono.extra.DISPLAY_VISA_CHECKOUT",
                presenter.getArea().isVisaCheckoutEnabled);
        startActivityForResult(intent, REQUEST_ADD_PAYMENT);
    }

    @Override public void showMessageRes(int resId) {
        MessageDialogFragment dialogFragment = DialogFactory.createMessageDialog(getText(resId));
        dialogFragment.show(getSupportFragmentManager(), dialogFragment.getClass().getName());
    }

    @Override public void showMessage(String message) {
        MessageDialogFragment dialogFragment = DialogFactory.createMessageDialog(message);
        dialogFragment.show(getSupportFragmentManager(), dialogFragment.getClass().getName());
    }

    @Override public void showMessageForResult(int resId, int requestCode) {
        MessageDialogFragment messageDialog = DialogFactory.createMessageDialog(getText(resId));
        messageDialog.showForResult(getSupportFragmentManager(), messageDialog.getClass().getName(),
                requestCode);
    }

    /**
     * Confirming the surge closes the dialog and sends the ride request again; cancelling only
     * closes it.
     */
    @Override public void onSurgeConfirm() {
        dismissFareDialog();
        presenter.retryRideRequest();
    }

    @Override public void onSurgeCancel() {
        dismissFareDialog();
    }

    @Override
    public void dismissFareDialog() {
        DialogUtils.dismiss(fareDialog);
    }

    /**
     * From the address-incomplete dialog: positive keeps the address and retries, negative opens
     * an edit dialog prefilled with the pickup's first line.
     */
    @Override public void onPositive() {
        presenter.retryRideRequest();
    }

    @Override public void onNegative() {
        DialogFactory.createEditDialog(getString(R.string.confirm_address_dialog),
                mSearchAddressLayout.getPickupAddressLine1())
                .show(getSupportFragmentManager(), "InformPickupAddress");
    }

    /**
     * Only dialog id 10 is handled, and it closes the screen; other ids are ignored.
     */
    @Override public void onMessageClick(int dialogId, Bundle arguments) {
        switch (dialogId) {
            case 10:
                finish();
                return;
        }
    }

    @Override public void trackRideRequestedEvent() {
        presenter.trackRideRequested();
    }

    @Override
    public void onPickupSelected(@Nullable String value) {
        presenter.selectPickup(value);
    }

    /**
     * Showing a fragment dialog after state is saved throws IllegalStateException, so the message
     * is dropped instead of crashing.
     */
    @Override
    public void showGenericError(String message) {
        try {
            MessageDialogFragment dialog = DialogFactory.createMessageDialog(message);
            dialog.show(getSupportFragmentManager(), dialog.getClass().getName());
        } catch (IllegalStateException ignored) {
        }
    }

    /**
     * Same rule as showGenericError, for a string resource.
     */
    @Override
    public void showMessageResSafely(int message) {
        try {
            MessageDialogFragment dialog = DialogFactory.createMessageDialog(getText(message));
            dialog.show(getSupportFragmentManager(), dialog.getClass().getName());
        } catch (IllegalStateException ignored) {
        }
    }

    @Override public void enableRequestButton() {
        mConfirmRequestButtonView.setEnabled(true);
    }

    @Override public void disableRequestButton() {
        mConfirmRequestButtonView.setEnabled(false);
    }

    /**
     * Card clicks need no action here.
     */
    @Override public void onCardClick(@NonNull Service service) {
    }

    @Override
    public void onLocationConfirmed() {
    }

    /**
     * Starts the welcome screen as logged out, in a new task with clear top, then closes this one.
     */
    @Override public void goToWelcome() {
        WelcomeActivityArgs args = new WelcomeActivityArgs();
        args.setLoggedIn(false);
        new WelcomeActivity.IntentBuilder(this, args).withNewTask().withClearTop().start(this);
        finish();
    }

    @Override public void showPreAuthFailed() {
        MessageDialogFragment dialogFragment = DialogFactory.createMessageDialog(
                getText(R.string.dialog_attention),
                getText(R.string.pre_auth_failed_error));
        dialogFragment.show(getSupportFragmentManager(), dialogFragment.getClass().getName());
    }

    /**
     * From the unsupported-payment dialog: positive changes the payment, negative clears the typed
     * voucher code.
     */
    @Override public void onPositiveClick(int code) {
        presenter.changePayment();
    }

    @Override public void onNegativeClick(int code) {
        mVoucherView.clearInput();
    }

    /**
     * Added with commitAllowingStateLoss so it can appear even after state was saved.
     */
    @Override public void showUnsupportedPaymentDialog() {
        br.com.bravono.presentation.shared.dialogs.ConfirmDialogFragment dialogFragment = DialogFactory.createConfirmDialog(
                getText(R.string.promotion_unsupported_payment_title),
                getText(R.string.promotion_unsupported_payment_change),
                getText(R.string.promotion_unsupported_payment_remove));
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(dialogFragment, "ConfirmDialogFragment");
        transaction.commitAllowingStateLoss();
    }

    @Override public void refreshVoucherView() {
        mVoucherView.showHelpMessage();
    }

    @Override public String getVoucherCode() {
        return mVoucherView.getCode();
    }

    /**
     * Also turns off touch focus and hides the keyboard for the voucher view's window.
     */
    @Override public void clearVoucherFocus() {
        mVoucherView.clearFocus();
        mVoucherView.setFocusableInTouchMode(false);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mVoucherView.getWindowToken(), 0);
    }

    /**
     * false dismisses the dialog from the most recent true call, so a true call must come first;
     * otherwise loadingDialog is null.
     */
    @Override public void setLoading(boolean value) {
        if (value) {
            loadingDialog = LoadingDialogFragment.showIn(getSupportFragmentManager());
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override public boolean isVoucherLoaded() {
        return voucherLoaded;
    }

    @Override public void setVoucherLoaded(boolean value) {
        voucherLoaded = value;
    }

    @Override public void openHome() {
        new HomeActivityArgs().start(this);
    }

    /**
     * Setter used by the base-class override above; injection sets the field directly.
     */
    protected void setPresenter(@NonNull ConfirmAddressContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @NonNull protected ConfirmAddressContract.Presenter getPresenter() {
        return presenter;
    }
}
