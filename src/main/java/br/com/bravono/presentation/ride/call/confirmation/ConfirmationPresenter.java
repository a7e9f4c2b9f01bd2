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

import com.zebstudios.yaxi.R;

import de.greenrobot.event.EventBus;

import io.reactivex.observers.DisposableMaybeObserver;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.List;
import java.util.Map;

public class ConfirmationPresenter extends RxBasePresenter<ConfirmAddressContract.OptionsCarView> implements
        ConfirmAddressContract.ConfirmAddressView {
    static final int DEFAULT_DURATION = 10;
    private ConfirmAddressContract.ConfirmAddressModel callStore;
    private CreditCardRepository creditCardStore;
    private ConfirmAddressContract.OptionsCarView view;
    private final CustomerRepository sessionStore;
    private GetFareEstimate getServicesUseCase;
    private Request request;
    private SchedulerProvider appDependencies;
    private Area area;
    private DestroySession getPaymentVouchersUseCase;
    private VoucherRepository voucherRepository;
    private AddFavoriteAddress saveFavoriteAddressUseCase;
    private IsRecentAddress addressValidationUseCase;
    private SelectableAddress origin;
    private SelectableAddress destination;

    public ConfirmationPresenter(ConfirmAddressContract.ConfirmAddressModel callStore,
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
        this.view = (ConfirmAddressContract.OptionsCarView) view;
    }

    @Override
    public void startCall(SelectableAddress origin, @Nullable SelectableAddress destination, @Nullable Service service,
                          Driver driver, String uuid, Position pin, @Nullable PresenterInitializedListener listener) {
        showLoadingIfNeeded();
        this.origin = origin;
        this.destination = destination;

        if (service != null) {
            buildRequest(service, driver, uuid, pin);
            notifyInitialized(listener);
        } else {
            Area area = AreaService.getCurrentArea();
            executeMaybe(getServicesUseCase.execute(area, origin.getAddress(),
                    destination.getAddress(), uuid), new ServicesObserver(driver, uuid, pin, listener));
        }
    }

    @Override
    public void restoreRequest(Request request, @Nullable PresenterInitializedListener listener) {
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
        if (destination != null && destination.getAddress().isComplete()) {
            builder.withDestinationAddress(destination.getAddress());
        }
        if (service != null) {
            builder.withPayment(createPayment(service));
        }
        builder.withSurgeMultiplierId(uuid);
        builder.withDriver(driver);
        builder.withService(service);
        builder.withPinLocation(pin);
        this.request = builder.build();
    }

    private void showLoadingIfNeeded() {
        if (!callStore.isUserLoggedIn()) {
            view.showLoading();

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

    @Override
    public boolean isPickupValid() {
        return request != null && request.getPickupAddress() != null && request.getPickupAddress().isComplete();
    }

    @Override
    public void onPlaceNameRequested() {
        showPlaceName(view.getCurrentRequest());
    }

    @Override
    public void onConfirmClicked() {
        if (hasArea()) {

            showAddresses();

            sendFareEstimateIfEnabled();

            showPlaceName(request);

            view.setHasDriver(request.hasDriver());
            view.showDriver(request.hasDriver(), request.getDriver());

            if (request.getPayment() != null) {
                view.showPayment(request.getPayment());
                view.showVoucher(request.getPayment().getVoucher());
            }

            if (request.isPickupInCountry(area.country.acronym)) {
                view.showCountryNotice();
            }
        } else {
            view.showAddressError(request.getPickupAddress().getPosition().getCoordinates());
        }
    }

    private void sendFareEstimateIfEnabled() {
        if (area.fareEstimateEnabled) {
            if (!ServiceIconsKt.hasFareEstimate(request.getService()) && request.hasValidDestination()) {
                view.showRoute(request.getPickupAddress(), request.getDestinationAddress());
            }
        }
    }

    private void showPlaceName(Request request) {
        if ("Place".equals(request.getPickupAddress().getType())) {
            String placeName = request.getPickupAddress().getReference();
            if (StringExtensionsKt.isEmpty(placeName)) {
                placeName = request.getPickupAddress().getName();
            }
            view.showPlaceName(placeName);
        }
    }

    @Override
    public void onDestinationCleared() {
        request.setDestinationAddress(null);
        view.showRoute(request.getPickupAddress(), null);
    }

    @Override
    public void onDestinationChanged(SelectableAddress address) {
        request.setDestinationAddress(address.getAddress());
        view.showDestination(address.getTitle(), address.getSubtitle());
    }

    @Override
    public void onOriginChanged(SelectableAddress address) {
        request.setPickupAddress(address.getAddress());
        view.showPickup(address.getTitle(), address.getSubtitle());
    }

    @Override
    public void onServiceSelected(Service service) {
        request.setService(service);
        PaymentMethod paymentMethod = callStore.selectPaymentMethod(service.getPaymentMethods());
        if (request.getPayment() == null) {
            request.resetPayment(createPayment(service));
        }
        request.getPayment().setPaymentMethod(paymentMethod);
        request.getPayment().updateVoucherService(service);

        view.showPayment(request.getPayment());
    }

    @Override
    public Payment createPayment(Service service) {
        PaymentMethod paymentMethod = callStore.selectPaymentMethod(service.getPaymentMethods());
        Payment payment = new Payment(paymentMethod);

        if (payment.isRegular() && creditCardStore.hasCreditCard()) {
            CreditCardRecord creditCard = creditCardStore.getCreditCard();

            payment.resetCreditCard(new CreditCard(creditCard.cardId, creditCard.flag, creditCard.lastDigits));
        }
        return payment;
    }

    @Override
    public void setSurgeMultiplierId(@Nullable String surgeMultiplierId) {
        request.setSurgeMultiplierId(surgeMultiplierId);
    }

    @Override
    public void updateAddresses() {
        view.showRoute(request.getPickupAddress(), request.getDestinationAddress());
    }

    @Override
    public boolean hasArea() {
        return area != null;
    }

    @Override
    public boolean validateRide() {
        if (!callStore.hasLocationPermission()) {
            view.showNoConnection();
            return false;
        }

        Service service = request.getService();
        if (area == null) {
            view.showAddressError(request.getPickupAddress().getPosition().getCoordinates());
            return false;
        }

        if (service == null) {
            view.showMessage(R.string.call_taxi_connection_error, DEFAULT_DURATION);
            return false;
        }

        if (!service.isAvailable()) {
            view.showServiceUnavailable(service.getName());
            return false;
        }

        String address = request.getPickupAddress().getCountry();
        if (!Country.COSTA_RICA.matches(address) && StringExtensionsKt.isEmpty(request.getPickupAddress().getStreet())) {
            view.showError(R.string.confirm_address_error_address);
            return false;
        }

        if (request.isInSupportedCountry() && request.isPickupIncomplete()) {
            view.showError(R.string.confirm_address_error_reference);
            return false;
        }

        if (service.requiresDestination() && !request.hasValidDestination()) {
            view.showError(R.string.confirm_address_error_destination);
            return false;
        }

        if (view.getTip() > 0) {
            request.getPayment().setTip(view.getTip());
        }

        if (applyPendingVoucher()) return false;

        if (!validatePaymentMethod()) {
            return false;
        }

        if (!validateAddressFormat()) {
            return false;
        }

        return true;
    }

    @Override
    public void checkAddressAndConfirm() {
        if (request.hasValidPickup() && !callStore.isAddressValid(request.getPickupAddress())) {
            executeSingle(addressValidationUseCase.execute(request.getPickupAddress()), new BooleanObserver());
        } else {
            confirmRide();
        }
    }

    private void confirmRide() {
        callStore.savePaymentMethod(request.getPayment().getPaymentMethod());
        callStore.saveReference(request.getService().getId());

        callStore.requestRide(request);

        if (request.getPayment().isCorporate() && callStore.isFeatureEnabled()) {
            view.showCorporateConfirmation();
        } else {
            view.showRequestingRide();
            requestPayment();
        }
    }

    @Override
    public void onConfirm() {
        if (validateRide()) {
            checkAddressAndConfirm();
        }
    }

    @Override
    public void onSaveFavorite() {
        FavoriteAddress favoriteAddress = new FavoriteAddress(request.getPickupAddress());
        executeSingle(saveFavoriteAddressUseCase.execute(favoriteAddress), new FavoriteAddressObserver());
    }

    @Override
    public void onSkipFavorite() {
        confirmRide();
    }

    @Override
    public void setReference(String reference) {
        request.getPickupAddress().setReference(reference);
    }

    class BooleanObserver extends DisposableSingleObserver<Boolean> {
        @Override
        public void onSuccess(Boolean isRecentAddress) {
            if (isRecentAddress) {
                view.showConfirmDialog();
            } else {
                confirmRide();
            }
        }

        @Override
        public void onError(Throwable e) {
            confirmRide();
        }
    }

    @Override
    public boolean validatePaymentMethod() {
        if (request.getPayment().getPaymentMethod().getType().equals(PaymentMethodType.REGULAR)) {
            if (!creditCardStore.hasCreditCard()) {
                view.showNoCreditCard();
                return false;
            }
            try {
                if (!request.getPayment().hasValidCreditCard() && creditCardStore.hasCreditCard()) {
                    CreditCardRecord creditCardRecord = creditCardStore.getCreditCard();
                    String card = creditCardRecord.cardId;

                    request.getPayment().setCreditCard(new CreditCard(card));
                }
            } catch (NullPointerException e) {
                ErrorReporter.of(e).send();
            }
        }

        if (request.getPayment().isCorporate() && !sessionStore.getCustomer().corporateEnabled) {
            view.showPaymentError(R.string.service_invalid_corporate_payment_method);
            return false;
        }
        if (request.getService().getSurgeMultiplier() > 1) {
            if (request.getService().getSurgeDescription() == null) {
                view.showPrice(request.getService().getSurgeMultiplier());
            } else {
                view.showPrice(request.getService().getSurgeDescription(), request.getService().getSurgeMultiplier());
            }
            return false;
        }
        return true;
    }

    @Override
    public void updateService(Service service) {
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
            buildRequest(services.get(0), driver, surgeMultiplierId, pinLocation);
            notifyInitialized(listener);
        }

        @Override
        public void onError(Throwable e) {
            view.showServiceError();
        }

        @Override
        public void onComplete() {
            view.showServiceError();
        }
    }


    @Override
    public void onStreetChanged(String street) {
        request.getPickupAddress().setStreet(street);
        view.showStreet(street);
    }

    private boolean validateAddressFormat() {
        return validateColombianAddress();
    }

    // Colombian addresses carry the house number after a dash in the street field
    private boolean validateColombianAddress() {
        String address = request.getPickupAddress().getCountry();
        if (Country.COLOMBIA.matches(address)) {
            String street = request.getPickupAddress().getStreet();
            if (street.endsWith("-")) {
                street += " ";
            }
            if (street.indexOf('-') > 0 ) {
                String[] split = street.split("-");
                request.getPickupAddress().setStreet(split.length > 1 ? split[0] : request.getPickupAddress().getStreet());
                request.getPickupAddress().setNumber(split.length > 1 ? split[1] : "");

                if (StringExtensionsKt.isEmpty(split[1])) {
                    view.showColombianAddressError();
                    return false;
                }
            } else if (StringExtensionsKt.isEmpty(request.getPickupAddress().getNumber())) {
                view.showColombianAddressError();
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
    public void onPaymentSelected(Payment payment) {
        Voucher newVoucher = payment.getVoucher();
        Voucher previousVoucher = request.getPayment().getVoucher();
        request.setPayment(payment);
        view.showPayment(payment);
        if (previousVoucher != null && newVoucher != null) {
            if (!newVoucher.getCode().equals(previousVoucher.getCode())) {
                view.showVoucherChanged();
            }
        }
        if (VoucherUtilsKt.hasPaymentMethods(newVoucher)) {
            checkVoucherPayment(newVoucher);
        }
    }

    @Override
    public Payment getPayment() {
        return request.getPayment();
    }

    @Override
    public void onOptionsChanged(List<Option> options) {
        request.setOptions(options);

        StringBuilder optionsSummary = new StringBuilder();
        for (int i = 0; i < options.size(); i++) {
            Option option = options.get(i);
            if (i > 0) {
                optionsSummary.append(", ");
            }
            optionsSummary.append(option.getName());
        }

        view.showOptions(optionsSummary.toString());
    }

    private void requestPayment() {
        callStore.startCall(new Ride2.RideListener() {
            @Override
            public void onRideCreated(Ride2 ride) {
                callStore.trackRideRequested(ride);
                view.hideLoading();
                if (request.hasDriver()) {
                    view.showDriverScreen();
                } else {
                    view.showRideScreen();
                }
            }

            @Override
            public void onRideError(String message) {
                view.showRideError(message);
            }

            @Override
            public void onInvalidCard() {
                view.showError(R.string.invalid_card);
            }

            @Override
            public void onUnavailablePromotion() {
                view.showError(R.string.unavailable_promotion_error);
                refreshVouchers(true);
            }

            @Override
            public void onConnectionError() {
                view.showError(R.string.call_taxi_connection_error);
            }

            @Override
            public void onRequestSent() {
                view.hideLoading();
            }

            @Override
            public void onInvalidVoucher() {
                view.showError(R.string.invalid_voucher);
                refreshVouchers(true);
            }

            @Override
            public void onExpiredVoucher() {
                view.showError(R.string.expired_voucher);
                refreshVouchers(true);
            }

            @Override
            public void onTokenInvalid() {
                loadVouchers();
                view.showLoginRequired();
            }

            @Override
            public void onRetryRequired() {
                view.showConnectionRetry();
            }

            @Override
            public void onCorporateFormRequired(List<FormField> values, String reference) {
                view.showCorporateConfirmation();
            }

            @Override
            public void onCorporateRegistrationError() {
                view.showError(R.string.corporate_registration_error);
            }
        });
    }

    @Override
    public void loadVouchers() {
        executeCompletable(getPaymentVouchersUseCase.execute());
    }

    @Override
    public void redeemVoucher(final String voucherCode) {
        view.hideVoucherError();
        view.setLoading(true);
        final String trimmedVoucher = voucherCode.replaceAll("\\s", "");
        executeCompletable(voucherRepository
                .findVoucher(sessionStore.getCustomer().id, voucherCode)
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
    public void onPaymentUpdated() {
        Payment payment = request.getPayment();
        payment.setPaymentMethod(payment.getVoucher().getPaymentMethod());

        if (payment.isRegular() && !payment.hasValidCreditCard() && creditCardStore.hasCreditCard()) {
            CreditCardRecord creditCard = creditCardStore.getCreditCard();

            payment.resetCreditCard(new CreditCard(creditCard.cardId, creditCard.flag, creditCard.lastDigits));
        }

        onPaymentSelected(payment);
    }

    @Override
    public void onVoucherRemoved() {
        request.getPayment().setVoucher(null);
    }

    private void handleVoucherError(String voucherCode, Throwable error) {
        view.setLoading(false);

        if (error instanceof InvalidTokenException) {
            loadVouchers();
            view.showLoginRequired();
        } else if (error instanceof InternetNotAvailableException) {
            view.showError(R.string.call_taxi_connection_error);
        } else {
            String message = error.getMessage();
            if (StringExtensionsKt.isEmpty(message)) {
                message = callStore.getString2(R.string.expired_voucher);
            }

            Voucher voucher = new Voucher(voucherCode, null, null, null,
                    null, message, false);
            clearVoucher(voucher);
        }
    }

    private void applyVoucher(Voucher voucher) {
        voucherRepository.saveVoucher(voucher.getPaymentMethod(), voucher);
        view.showVoucher(voucher);
        request.getPayment().setVoucher(voucher);
        checkVoucherPayment(voucher);
    }

    private void clearVoucher(Voucher voucher) {
        view.showVoucher(voucher);
        request.getPayment().setVoucher(null);
    }

    private void checkVoucherPayment(Voucher voucher) {
        if (!VoucherUtilsKt.containsPaymentMethod(voucher, request.getPayment().getPaymentMethod())) {
            view.showVoucherNotAllowed();
        }
    }

    private boolean applyPendingVoucher() {
        if (StringExtensionsKt.isNotEmpty(view.getVoucherCode()) && !request.getPayment().hasValidVoucher()) {
            redeemVoucher(view.getVoucherCode());
            return true;
        }

        return false;
    }


    class FavoriteAddressObserver extends DisposableSingleObserver<List<FavoriteAddress>> {
        FavoriteAddressObserver() {
        }

        @Override
        public void onSuccess(List<FavoriteAddress> favoriteAddresses) {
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
            view.setVouchersLoading(isError);
        }
        executeObservable(voucherRepository.findVouchersByPaymentMethod(), new VouchersObserver());
    }

    class VouchersObserver extends DisposableObserver<Map<PaymentMethod, Voucher>> {
        @Override
        public void onNext(Map<PaymentMethod, Voucher> vouchers) {
            view.setLoading(false);

            Voucher voucher = vouchers.get(request.getPayment().getPaymentMethod());
            request.getPayment().setVoucher(voucher);
            view.showVoucher(request.getPayment().getVoucher());
            view.setVouchersLoading(false);
        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onComplete() {

        }
    }

    private void showAddresses() {
        if (origin != null) {
            view.showOrigin(origin.getTitle(), origin.getSubtitle());
        }

        if (destination != null) {
            view.showDropOff(destination.getTitle(), destination.getSubtitle());
        }

    }
}
