/*
 * Drives the ride confirmation screen from setup to a placed ride request. init either builds a
 * Request at once from a known service or first fetches the services for the current area; restore
 * adopts an existing Request instead. start fills the view from that Request and the area set
 * through setArea. requestRide runs validateRide, then checkAddressAndConfirm, which may offer to
 * save the pickup as a favorite before confirmRide hands the request to the interactor and listens
 * for the outcome. The voucher methods look up, apply and reload vouchers on the same Payment
 * object that the ride request carries.
 */
package br.com.bravono.presentation.ride.call.confirmation;

import android.support.annotation.Nullable;

import br.com.bravono.application.SchedulerProvider;
import br.com.bravono.domain.config.model.Area;
import br.com.bravono.domain.config.model.FormField;
import br.com.bravono.domain.config.repositories.CreditCardRepository;
import br.com.bravono.domain.config.service.AreaService;
import br.com.bravono.domain.customer.repositories.CustomerRepository;
import br.com.bravono.domain.voucher.VoucherRepository;
import br.com.bravono.domain.helpers.ServiceIconsKt;
import br.com.bravono.domain.helpers.VoucherUtilsKt;
import br.com.bravono.domain.location.event.FavoriteAddressesChangedEvent;
import br.com.bravono.domain.location.model.Address;
import br.com.bravono.domain.location.model.FavoriteAddress;
import br.com.bravono.domain.location.model.Position;
import br.com.bravono.domain.ride.model.CreditCard;
import br.com.bravono.domain.ride.model.Driver;
import br.com.bravono.domain.ride.model.Option;
import br.com.bravono.domain.ride.model.Payment;
import br.com.bravono.domain.ride.model.PaymentMethod;
import br.com.bravono.domain.ride.model.PaymentMethodType;
import br.com.bravono.domain.ride.model.Request;
import br.com.bravono.domain.ride.model.Ride2;
import br.com.bravono.domain.ride.model.Service;
import br.com.bravono.domain.ride.model.Voucher;
import br.com.bravono.domain.usecases.AddFavoriteAddress;
import br.com.bravono.domain.usecases.DestroySession;
import br.com.bravono.domain.usecases.GetFareEstimate;
import br.com.bravono.domain.usecases.IsRecentAddress;
import br.com.bravono.extension.StringExtensionsKt;
import br.com.bravono.infrastructure.database.model.CreditCardRecord;
import br.com.bravono.infrastructure.network.exception.InternetNotAvailableException;
import br.com.bravono.infrastructure.network.exception.InvalidTokenException;
import br.com.bravono.infrastructure.service.utils.helpers.ErrorReporter;
import br.com.bravono.models.Country;
import br.com.bravono.presentation.address.SelectableAddress;
import br.com.bravono.presentation.address.category.SelectableAddressMappersKt;
import br.com.bravono.presentation.base.BaseContract;
import br.com.bravono.presentation.base.RxBasePresenter;
import br.com.bravono.presentation.ride.call.RideRequestListener;

import com.zebstudios.yaxi.R;

import de.greenrobot.event.EventBus;

import io.reactivex.observers.DisposableMaybeObserver;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.List;
import java.util.Map;

public class ConfirmationPresenter extends RxBasePresenter<ConfirmAddressContract.OptionsCarView> implements
        ConfirmAddressContract.Presenter {
    static final int DEFAULT_DURATION = 10;
    /** The view closes itself when this message is dismissed. */
    static final int SERVICE_ERROR_DIALOG = 10;
    private ConfirmAddressContract.Interactor callStore;
    private CreditCardRepository creditCardStore;
    /**
     * Most methods use this without a null check, so a view must be attached before they are
     * called.
     */
    private ConfirmAddressContract.OptionsCarView view;
    private final CustomerRepository sessionStore;
    private GetFareEstimate getServicesUseCase;
    /**
     * The ride being confirmed. It is null until init builds it or restore supplies it, and
     * canStart reports that state.
     */
    private Request request;
    private SchedulerProvider appDependencies;
    private Area area;
    private DestroySession getPaymentVouchersUseCase;
    private VoucherRepository voucherRepository;
    private AddFavoriteAddress saveFavoriteAddressUseCase;
    private IsRecentAddress addressValidationUseCase;
    /**
     * Kept only for the labels that showAddresses displays. The Address objects inside request are
     * separate and can be replaced later by the setters.
     */
    private SelectableAddress origin;
    private SelectableAddress destination;
    /**
     * Set only when the interactor reports a created ride. trackRideRequested does nothing until
     * then.
     */
    private Ride2 ride;

    public ConfirmationPresenter(ConfirmAddressContract.Interactor callStore,
                                 AddFavoriteAddress saveFavoriteAddressUseCase,
                                 CreditCardRepository creditCardStore,
                                 VoucherRepository voucherRepository,
                                 CustomerRepository sessionStore,
                                 SchedulerProvider appDependencies,
                                 GetFareEstimate getServicesUseCase,
                                 IsRecentAddress addressValidationUseCase,
                                 DestroySession getPaymentVouchersUseCase) {
        super(appDependencies);
        this.callStore = callStore;
        this.saveFavoriteAddressUseCase = saveFavoriteAddressUseCase;
        this.voucherRepository = voucherRepository;
        this.creditCardStore = creditCardStore;
        this.appDependencies = appDependencies;
        this.sessionStore = sessionStore;
        this.getServicesUseCase = getServicesUseCase;
        this.addressValidationUseCase = addressValidationUseCase;
        this.getPaymentVouchersUseCase = getPaymentVouchersUseCase;
    }

    @Nullable
    @Override
    protected ConfirmAddressContract.OptionsCarView getView() {
        return view;
    }

    @Override
    protected void setView(@Nullable ConfirmAddressContract.OptionsCarView view) {
        this.view = view;
    }

    @Override
    public void attachView(BaseContract.View view) {
        // The cast means any view that is not an OptionsCarView fails here with a
        // ClassCastException.
        this.view = (ConfirmAddressContract.OptionsCarView) view;
    }

    @Override
    public void init(@Nullable Request request, SelectableAddress pickup, @Nullable Service service,
                     @Nullable Driver driver, @Nullable SelectableAddress destination, @Nullable Position source,
                     @Nullable PresenterInitializedListener listener) {
        // When an earlier request is passed, its surge multiplier id is carried into the new
        // request.
        startCall(pickup, destination, service, driver,
                request != null ? request.getSurgeMultiplierId() : null, source, listener);
    }

    private void startCall(SelectableAddress origin, @Nullable SelectableAddress destination, @Nullable Service service,
                          Driver driver, String uuid, Position pin, @Nullable PresenterInitializedListener listener) {
        // This runs before any state is stored. When the user is not logged in it calls the view,
        // so the view must already be attached.
        showLoadingIfNeeded();
        this.origin = origin;
        this.destination = destination;

        // With a known service, the request is built synchronously and the listener is told at
        // once. Otherwise the listener is told only after ServicesObserver has built the request
        // from the fetched list.
        if (service != null) {
            buildRequest(service, driver, uuid, pin);
            notifyInitialized(listener);
        } else {
            // The area comes from AreaService, not from the area field, so it works before setArea
            // has been called.
            Area area = AreaService.getCurrentArea();
            executeMaybe(getServicesUseCase.execute(area, origin.getAddress(),
                    destination != null ? destination.getAddress() : null, uuid),
                    new ServicesObserver(driver, uuid, pin, listener));
        }
    }

    @Override
    public void restore(Request request, @Nullable PresenterInitializedListener listener) {
        // The given request is reused as it is, including its payment. When the request has no
        // destination, the destination field keeps whatever value it held before.
        origin = SelectableAddressMappersKt.wrapToSelectableAddress(request.getPickupAddress());
        Address destinationAddress = request.getDestinationAddress();
        if (destinationAddress != null) {
            destination = SelectableAddressMappersKt.wrapToSelectableAddress(destinationAddress);
        }
        this.request = request;

        notifyInitialized(listener);
    }

    private void notifyInitialized(@Nullable PresenterInitializedListener listener) {
        if (listener != null) {
            listener.onPresenterInitialized();
        }
    }

    private void buildRequest(Service service, Driver driver, String uuid, Position pin) {
        Request.RequestBuilder builder = new Request.RequestBuilder()
                .withPickupAddress(origin.getAddress());
        // An incomplete destination is left out of the request but stays in the destination field
        // for display.
        if (destination != null && destination.getAddress().isComplete()) {
            builder.withDestinationAddress(destination.getAddress());
        }
        if (service != null) {
            builder.withPayment(paymentFor(service));
        }
        // The surge id, driver and pin are copied even when they are null.
        builder.withSurgeMultiplierId(uuid);
        builder.withDriver(driver);
        builder.withService(service);
        builder.withPinLocation(pin);
        this.request = builder.build();
    }

    private void showLoadingIfNeeded() {
        // For a user who is not logged in, the view shows loading and the location flag is stored
        // as true.
        if (!callStore.isUserLoggedIn()) {
            view.setLoading(true);

            callStore.storeLocationFlag(true);
        }
    }

    @Override
    public Request getRequest() {
        return request;
    }

    @Override
    public void setArea(Area area) {
        this.area = area;
    }

    @Override
    public Area getArea() {
        return area;
    }

    public boolean isPickupValid() {
        // The pickup counts as valid only when a request exists and its pickup address reports
        // itself complete.
        return request != null && request.getPickupAddress() != null && request.getPickupAddress().isComplete();
    }

    public void onPlaceNameRequested() {
        showPlaceName(request);
    }

    @Override
    public boolean canStart() {
        // start and most setters dereference request, so callers check this before calling them.
        return request != null;
    }

    @Override
    public void start() {
        // Without an area, nothing else is shown; the view is asked for the location dialog with
        // the pickup position's geohash.
        if (hasArea()) {

            showAddresses();

            sendFareEstimateIfEnabled();

            showPlaceName(request);

            // A request that has a driver hides the car type picker and shows that driver.
            view.hideCarTypeContainer(request.hasDriver());
            view.showDriver(request.hasDriver(), request.getDriver());

            if (request.getPayment() != null) {
                view.showPaymentLabel(request.getPayment());
                view.showVoucher(request.getPayment().getVoucher());
            }

            // The tip view appears only when the pickup lies in the country of the current area.
            if (request.isPickupInCountry(area.country.acronym)) {
                view.showTipView();
            }
        } else {
            view.showLocationDialog(request.getPickupAddress().getPosition().getGeohash());
        }
    }

    private void sendFareEstimateIfEnabled() {
        // The view is asked to recompute the estimate only when the area enables fare estimates,
        // the chosen service has none yet and the destination is valid.
        if (area.fareEstimateEnabled) {
            if (!ServiceIconsKt.hasFareEstimate(request.getService()) && request.hasValidDestination()) {
                view.onAddressesChanged(request.getPickupAddress(), request.getDestinationAddress());
            }
        }
    }

    private void showPlaceName(Request request) {
        // Applies only to pickups of type "Place". It shows the reference and falls back to the
        // place name when the reference is empty.
        if ("Place".equals(request.getPickupAddress().getType())) {
            String placeName = request.getPickupAddress().getReference();
            if (StringExtensionsKt.isEmpty(placeName)) {
                placeName = request.getPickupAddress().getName();
            }
            view.setReferenceText(placeName);
        }
    }

    @Override
    public void removeDestination() {
        request.setDestinationAddress(null);
        view.onAddressesChanged(request.getPickupAddress(), null);
    }

    @Override
    public void setDestinationAddress(SelectableAddress address) {
        // Only the request's destination changes. The destination field that showAddresses reads
        // is not updated.
        request.setDestinationAddress(address.getAddress());
        view.updateAddressLayout(address.getLabel(), address.getDescription());
    }

    @Override
    public void setPickupAddress(SelectableAddress address) {
        request.setPickupAddress(address.getAddress());
        view.onPickupAddressUpdated(address.getLabel(), address.getDescription());
    }

    @Override
    public void selectService(Service service) {
        // An existing payment is kept, with its voucher and card. Only its payment method is
        // replaced by the one the interactor picks from the service's methods, and the voucher is
        // tied to the new service.
        request.setService(service);
        PaymentMethod paymentMethod = callStore.selectPaymentMethod(service.getPaymentMethods());
        if (request.getPayment() == null) {
            request.resetPayment(paymentFor(service));
        }
        request.getPayment().setPaymentMethod(paymentMethod);
        request.getPayment().updateVoucherService(service);

        view.showPaymentLabel(request.getPayment());
    }

    @Override
    public Payment paymentFor(Service service) {
        // Builds a fresh Payment for the service. Only a regular payment gets the stored card,
        // copied with its id, flag and last digits.
        PaymentMethod paymentMethod = callStore.selectPaymentMethod(service.getPaymentMethods());
        Payment payment = new Payment(paymentMethod);

        if (payment.isRegular() && creditCardStore.hasCreditCard()) {
            CreditCardRecord creditCard = creditCardStore.getCreditCard();

            payment.resetCreditCard(new CreditCard(creditCard.cardId, creditCard.flag, creditCard.lastDigits));
        }
        return payment;
    }

    public void setSurgeMultiplierId(@Nullable String surgeMultiplierId) {
        request.setSurgeMultiplierId(surgeMultiplierId);
    }

    @Override
    public void updateEstimate() {
        view.onAddressesChanged(request.getPickupAddress(), request.getDestinationAddress());
    }

    public boolean hasArea() {
        return area != null;
    }

    public boolean validateRide() {
        // The checks run in a fixed order, and each failure shows one message and returns false,
        // so only the first failing check is reported. From the tip step onward the request itself
        // is changed, even if a later check then fails.
        if (!callStore.hasLocationPermission()) {
            view.showPermissionError();
            return false;
        }

        Service service = request.getService();
        if (area == null) {
            view.showLocationDialog(request.getPickupAddress().getPosition().getGeohash());
            return false;
        }

        if (service == null) {
            view.showMessageRes(R.string.call_taxi_connection_error);
            return false;
        }

        if (!service.isAvailable()) {
            view.showMessageRes(R.string.unavailable_service);
            return false;
        }

        String address = request.getPickupAddress().getCountry();
        // A Costa Rica pickup may have no street; a pickup in any other country must have one.
        if (!Country.COSTA_RICA.matches(address) && StringExtensionsKt.isEmpty(request.getPickupAddress().getStreet())) {
            view.showMessageRes(R.string.confirm_address_error_address);
            return false;
        }

        if (request.isInSupportedCountry() && request.isPickupIncomplete()) {
            view.showMessageRes(R.string.confirm_address_error_reference);
            return false;
        }

        if (service.requiresDestination() && !request.hasValidDestination()) {
            view.showMessageRes(R.string.confirm_address_error_destination);
            return false;
        }

        // The tip is copied only when it is positive, so a value of 0 leaves any earlier tip
        // unchanged.
        if (view.getTipValue() > 0) {
            request.getPayment().setTip(view.getTipValue());
        }

        // A typed voucher that is not yet valid on the payment starts an asynchronous lookup and
        // stops this request, so the user must request again after the lookup ends.
        if (applyPendingVoucher()) return false;

        if (!validatePaymentMethod()) {
            return false;
        }

        if (!validateAddressFormat()) {
            return false;
        }

        return true;
    }

    public void checkAddressAndConfirm() {
        // Only a valid pickup that the interactor does not already accept goes through the
        // recent-address lookup; every other case confirms at once.
        if (request.hasValidPickup() && !callStore.isAddressValid(request.getPickupAddress())) {
            executeSingle(addressValidationUseCase.execute(request.getPickupAddress()), new BooleanObserver());
        } else {
            confirmRide();
        }
    }

    private void confirmRide() {
        // The payment method and the service id are saved before the request is handed to the
        // interactor.
        callStore.savePaymentMethod(request.getPayment().getPaymentMethod());
        callStore.saveReference(request.getService().getId());

        callStore.requestRide(request);

        // A corporate payment with the feature enabled moves to the corporate screen instead of
        // starting the call here.
        if (request.getPayment().isCorporate() && callStore.isFeatureEnabled()) {
            view.goToCorporateRide();
        } else {
            view.setLoading(true);
            requestPayment();
        }
    }

    @Override
    public void requestRide() {
        if (validateRide()) {
            checkAddressAndConfirm();
        }
    }

    @Override
    public void retryRideRequest() {
        // A retry skips validateRide and goes straight to the address check.
        checkAddressAndConfirm();
    }

    @Override
    public void acceptFavoriteSuggestion() {
        // Whether the save succeeds or fails, FavoriteAddressObserver then confirms the ride.
        FavoriteAddress favoriteAddress = new FavoriteAddress(request.getPickupAddress());
        executeSingle(saveFavoriteAddressUseCase.execute(favoriteAddress), new FavoriteAddressObserver());
    }

    @Override
    public void declineFavoriteSuggestion() {
        confirmRide();
    }

    @Override
    public void setReference(String reference) {
        request.getPickupAddress().setReference(reference);
    }

    @Override
    public void selectPickup(@Nullable String reference) {
        setReference(reference);
        view.setReferenceText(reference);
    }

    class BooleanObserver extends DisposableSingleObserver<Boolean> {
        @Override
        public void onSuccess(Boolean isRecentAddress) {
            // A recent address leads to the favorite suggestion dialog, whose accept and decline
            // actions both end in confirmRide. A lookup error is treated like a non-recent
            // address, so it does not block the ride.
            if (isRecentAddress) {
                view.showFavoriteSuggestDialog();
            } else {
                confirmRide();
            }
        }

        @Override
        public void onError(Throwable e) {
            confirmRide();
        }
    }

    public boolean validatePaymentMethod() {
        // A regular payment needs a stored card; if there is none, the add-payment screen opens.
        // If the payment's card is not valid, only the stored card id is copied into it.
        if (request.getPayment().getPaymentMethod().getType().equals(PaymentMethodType.REGULAR)) {
            if (!creditCardStore.hasCreditCard()) {
                view.openAddPaymentMethod();
                return false;
            }
            try {
                if (!request.getPayment().hasValidCreditCard() && creditCardStore.hasCreditCard()) {
                    CreditCardRecord creditCardRecord = creditCardStore.getCreditCard();
                    String card = creditCardRecord.cardId;

                    request.getPayment().setCreditCard(new CreditCard(card));
                }
            } catch (NullPointerException e) {
                ErrorReporter.report(e).send();
            }
        }

        // A corporate payment is rejected unless the logged-in customer is marked as corporate.
        if (request.getPayment().isCorporate() && !sessionStore.getCustomer().isCorporate) {
            view.showMessageRes(R.string.service_invalid_corporate_payment_method);
            return false;
        }
        // Any surge above 1 stops the request and shows the fare, with the estimate when the
        // service has one. A multiplier of 1.5 returns false; a multiplier of 1 passes.
        if (request.getService().getSurgeMultiplier() > 1) {
            if (request.getService().getFareEstimate() == null) {
                view.showEstimateFare(request.getService().getSurgeMultiplier());
            } else {
                view.showFareEstimate(request.getService().getFareEstimate(), request.getService().getSurgeMultiplier());
            }
            return false;
        }
        return true;
    }

    @Override
    public void preselectService(Service service) {
        request.setService(service);
    }

    class ServicesObserver extends DisposableMaybeObserver<List<Service>> {
        private Driver driver;
        private String surgeMultiplierId;
        private Position pinLocation;
        private PresenterInitializedListener listener;

        ServicesObserver(Driver driver,
                         String surgeMultiplierId,
                         Position pinLocation,
                         PresenterInitializedListener listener) {
            this.driver = driver;
            this.surgeMultiplierId = surgeMultiplierId;
            this.pinLocation = pinLocation;
            this.listener = listener;
        }

        @Override
        public void onSuccess(List<Service> services) {
            // The first service in the fetched list becomes the request's service.
            buildRequest(services.get(0), driver, surgeMultiplierId, pinLocation);
            notifyInitialized(listener);
        }

        @Override
        public void onError(Throwable e) {
            // An error and an empty result both show the same message with the
            // SERVICE_ERROR_DIALOG code, and the listener is not notified.
            view.showMessageForResult(R.string.call_taxi_connection_error, SERVICE_ERROR_DIALOG);
        }

        @Override
        public void onComplete() {
            view.showMessageForResult(R.string.call_taxi_connection_error, SERVICE_ERROR_DIALOG);
        }
    }


    @Override
    public void setPickupAddressText(String street) {
        // The typed street replaces the street in the pickup address, and the view shows it.
        request.getPickupAddress().setStreet(street);
        view.setPickupAddress(street);
    }

    private boolean validateAddressFormat() {
        return validateColombianAddress();
    }

    // Colombian addresses carry the house number after a dash in the street field
    private boolean validateColombianAddress() {
        String address = request.getPickupAddress().getCountry();
        if (Country.COLOMBIA.matches(address)) {
            String street = request.getPickupAddress().getStreet();
            // The added space keeps a trailing dash from producing a one-element split. "Calle
            // 10-" becomes "Calle 10- ", which splits into "Calle 10" and " ", so split[1] exists.
            if (street.endsWith("-")) {
                street += " ";
            }
            // A dash at index 0 is ignored here, so that address falls to the number check below.
            if (street.indexOf('-') > 0 ) {
                // "Calle 10-25" sets the street to "Calle 10" and the number to "25". With
                // "10-25-3", only "10" and "25" are kept.
                String[] split = street.split("-");
                request.getPickupAddress().setStreet(split.length > 1 ? split[0] : request.getPickupAddress().getStreet());
                request.getPickupAddress().setNumber(split.length > 1 ? split[1] : "");

                if (StringExtensionsKt.isEmpty(split[1])) {
                    view.showAddressIncompleteDialogWithEdit();
                    return false;
                }
            } else if (StringExtensionsKt.isEmpty(request.getPickupAddress().getNumber())) {
                view.showAddressIncompleteDialogWithEdit();
                return false;
            }
        }
        return true;
    }

    @Override
    public Address getPickupAddress() {
        return request.getPickupAddress();
    }

    @Override
    public Address getDestinationAddress() {
        return request.getDestinationAddress();
    }

    @Override
    public void setPayment(Payment payment) {
        // The previous voucher is read before the payment is replaced, so the two codes can be
        // compared. The message appears only when both vouchers exist and their codes differ.
        Voucher newVoucher = payment.getVoucher();
        Voucher previousVoucher = request.getPayment().getVoucher();
        request.setPayment(payment);
        view.showPaymentLabel(payment);
        if (previousVoucher != null && newVoucher != null) {
            if (!newVoucher.getCode().equals(previousVoucher.getCode())) {
                view.showPromotionChangedMessage();
            }
        }
        // The check runs only when the new voucher lists payment methods; it then warns if the
        // current method is not among them.
        if (VoucherUtilsKt.hasPaymentMethods(newVoucher)) {
            checkVoucherPayment(newVoucher);
        }
    }

    @Override
    public Payment getPayment() {
        return request.getPayment();
    }

    @Override
    public void setOptions(List<Option> options) {
        request.setOptions(options);

        // Joins the option names with ", ", so ["A", "B"] gives "A, B" and an empty list gives "".
        StringBuilder optionsSummary = new StringBuilder();
        for (int i = 0; i < options.size(); i++) {
            Option option = options.get(i);
            if (i > 0) {
                optionsSummary.append(", ");
            }
            optionsSummary.append(option.getName());
        }

        view.setCarOptionName(optionsSummary.toString());
    }

    private void requestPayment() {
        // Loading is cleared on a created ride and on onRequestFinished. The other callbacks only
        // show a message or navigate.
        callStore.startCall(new RideRequestListener() {
            @Override
            public void onRideCreated(Ride2 ride) {
                // Stored so that trackRideRequested can report this ride later.
                ConfirmationPresenter.this.ride = ride;
                view.trackRideRequestedEvent();
                view.setLoading(false);
                // A request with a chosen driver goes to the waiting screen; any other request
                // goes to the ride screen.
                if (request.hasDriver()) {
                    view.goToWaitingDriver();
                } else {
                    view.goToRide();
                }
            }

            @Override
            public void onErrorMessage(String message) {
                view.showGenericError(message);
            }

            @Override
            public void onCreditCardNotFound() {
                view.showMessageRes(R.string.invalid_card);
            }

            @Override
            public void onPromotionNotAvailable() {
                view.showMessageRes(R.string.unavailable_promotion_error);
                // Vouchers are reloaded with isError set, which clears the cached vouchers before
                // fetching again.
                refreshVouchers(true);
            }

            @Override
            public void onError() {
                view.showMessageRes(R.string.call_taxi_connection_error);
            }

            @Override
            public void onRequestFinished() {
                view.setLoading(false);
            }

            @Override
            public void onVoucherNotFound() {
                view.showMessageRes(R.string.invalid_voucher);
                refreshVouchers(true);
            }

            @Override
            public void onVoucherExpired() {
                view.showMessageRes(R.string.expired_voucher);
                refreshVouchers(true);
            }

            @Override
            public void onInvalidToken() {
                // An invalid token runs the session use case and then returns to the welcome
                // screen; handleVoucherError does the same.
                loadVouchers();
                view.goToWelcome();
            }

            @Override
            public void onPreAuthFailed() {
                view.showPreAuthFailed();
            }

            @Override
            public void onInvalidCorporateParameters(List<FormField> values, String reference) {
                // The form fields and the reference are not used here; the view only navigates to
                // the corporate screen.
                view.goToCorporateRide();
            }

            @Override
            public void onCustomerNotActive() {
                view.showMessageRes(R.string.corporate_registration_error);
            }
        });
    }

    @Override
    public void trackRideRequested() {
        if (ride != null) {
            callStore.trackRideRequested(ride);
        }
    }

    @Override
    public void loadVoucher() {
        refreshVouchers(false);
    }

    public void loadVouchers() {
        executeCompletable(getPaymentVouchersUseCase.execute());
    }

    @Override
    public void applyVoucher(final String voucherCode) {
        view.clearVoucherFocus();
        view.setLoading(true);
        // Removes all whitespace, so " AB 12 " becomes "AB12".
        final String trimmedVoucher = voucherCode.replaceAll("\\s", "");
        addSubscription(voucherRepository
                .findVoucher(request.getPayment().getPaymentMethod().getType().name().toLowerCase(), trimmedVoucher)
                .subscribeOn(appDependencies.io())
                .observeOn(appDependencies.ui())
                .subscribe(this::onVoucherValid,
                        error -> onVoucherFailure(trimmedVoucher, error)));
    }

    private void onVoucherValid(Voucher voucher) throws Exception {
        view.setLoading(false);
        applyVoucher(voucher);
    }

    private void onVoucherFailure(String code, Throwable error) throws Exception {
        handleVoucherError(code, error);
    }

    @Override
    public void changePayment() {
        Payment payment = request.getPayment();
        // The payment method switches to the one on the voucher, so the payment must already carry
        // a voucher.
        payment.setPaymentMethod(payment.getVoucher().getPaymentMethod());

        // A regular payment without a valid card gets the stored card, as in paymentFor.
        if (payment.isRegular() && !payment.hasValidCreditCard() && creditCardStore.hasCreditCard()) {
            CreditCardRecord creditCard = creditCardStore.getCreditCard();

            payment.resetCreditCard(new CreditCard(creditCard.cardId, creditCard.flag, creditCard.lastDigits));
        }

        setPayment(payment);
    }

    @Override
    public void clearVoucher() {
        request.getPayment().setVoucher(null);
    }

    private void handleVoucherError(String voucherCode, Throwable error) {
        view.setLoading(false);

        // An invalid token ends the session flow, and a network failure shows the connection
        // message. Any other error is shown on a voucher built from the typed code.
        if (error instanceof InvalidTokenException) {
            loadVouchers();
            view.goToWelcome();
        } else if (error instanceof InternetNotAvailableException) {
            view.showMessageRes(R.string.call_taxi_connection_error);
        } else {
            String message = error.getMessage();
            // An empty error message falls back to the expired voucher text.
            if (StringExtensionsKt.isEmpty(message)) {
                message = callStore.getString(R.string.expired_voucher);
            }

            Voucher voucher = new Voucher(voucherCode, null, null, null,
                    null, message, false);
            clearVoucher(voucher);
        }
    }

    private void applyVoucher(Voucher voucher) {
        // The voucher is saved under its own payment method, then shown and set on the payment.
        // Finally the current method is checked against the voucher.
        voucherRepository.saveVoucher(voucher.getPaymentMethod(), voucher);
        view.showVoucher(voucher);
        request.getPayment().setVoucher(voucher);
        checkVoucherPayment(voucher);
    }

    private void clearVoucher(Voucher voucher) {
        // The view shows the voucher carrying the error message, while the payment is left with no
        // voucher.
        view.showVoucher(voucher);
        request.getPayment().setVoucher(null);
    }

    private void checkVoucherPayment(Voucher voucher) {
        if (!VoucherUtilsKt.containsPaymentMethod(voucher, request.getPayment().getPaymentMethod())) {
            view.showUnsupportedPaymentDialog();
        }
    }

    private boolean applyPendingVoucher() {
        // A voucher counts as pending when the view holds a code and the payment has no valid
        // voucher.
        if (StringExtensionsKt.isNotEmpty(view.getVoucherCode()) && !request.getPayment().hasValidVoucher()) {
            applyVoucher(view.getVoucherCode());
            return true;
        }

        return false;
    }


    class FavoriteAddressObserver extends DisposableSingleObserver<List<FavoriteAddress>> {
        FavoriteAddressObserver() {
        }

        @Override
        public void onSuccess(List<FavoriteAddress> favoriteAddresses) {
            // Posts the change event so that other screens can reload their favorites, then
            // continues confirming the ride.
            EventBus.getDefault().post(new FavoriteAddressesChangedEvent());
            confirmRide();
        }

        @Override
        public void onError(Throwable e) {
            confirmRide();
        }
    }

    private void refreshVouchers(boolean isError) {
        view.setLoading(true);
        if (isError) {
            voucherRepository.clear();
            // Inside this branch !isError is false, so the voucher is marked as not loaded until
            // VouchersObserver reports back.
            view.setVoucherLoaded(!isError);
        }
        execute(voucherRepository.findVouchersByPaymentMethod(), new VouchersObserver());
    }

    class VouchersObserver extends DisposableObserver<Map<PaymentMethod, Voucher>> {
        @Override
        public void onNext(Map<PaymentMethod, Voucher> vouchers) {
            view.setLoading(false);

            // Picks the voucher stored for the current payment method. When none exists, the
            // voucher on the payment becomes null.
            Voucher voucher = vouchers.get(request.getPayment().getPaymentMethod());
            request.getPayment().setVoucher(voucher);
            view.showVoucher(request.getPayment().getVoucher());
            view.setVoucherLoaded(true);
        }

        @Override
        public void onError(Throwable e) {
            view.setLoading(false);
            // Even after an error the voucher is marked as loaded, so the view does not wait for a
            // result that will not come.
            view.setVoucherLoaded(true);
        }

        @Override
        public void onComplete() {

        }
    }

    private void showAddresses() {
        // Each label is shown only when its wrapper was set by init or restore.
        if (origin != null) {
            view.showSearchAddressLayout(origin.getLabel(), origin.getDescription());
        }

        if (destination != null) {
            view.refreshAddresses(destination.getLabel(), destination.getDescription());
        }

    }
}
