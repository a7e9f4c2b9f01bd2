/*
 * Declares the three roles of the ride confirmation screen. An Interactor reaches data and
 * services, a Presenter holds the pending request state, and OptionsCarView shows results and
 * reads user input back. The Presenter is set up through init or restore, each with an optional
 * PresenterInitializedListener for when setup completes. ConfirmAddressModelImpl in this package
 * implements Interactor.
 */
package br.com.bravono.presentation.ride.call.confirmation;

import android.support.annotation.Nullable;

import br.com.bravono.domain.config.model.Area;
import br.com.bravono.domain.location.model.Address;
import br.com.bravono.domain.location.model.Position;
import br.com.bravono.domain.ride.model.Driver;
import br.com.bravono.domain.ride.model.FareEstimate;
import br.com.bravono.domain.ride.model.Option;
import br.com.bravono.domain.ride.model.Payment;
import br.com.bravono.domain.ride.model.PaymentMethod;
import br.com.bravono.domain.ride.model.Request;
import br.com.bravono.domain.ride.model.Ride2;
import br.com.bravono.domain.ride.model.Service;
import br.com.bravono.domain.ride.model.Voucher;
import br.com.bravono.models.Customer;
import br.com.bravono.presentation.address.SelectableAddress;
import br.com.bravono.presentation.base.BaseContract;
import br.com.bravono.presentation.ride.call.RideRequestListener;

import java.util.List;

public interface ConfirmAddressContract {
  interface Interactor {
    /**
     * In ConfirmAddressModelImpl this builds a CallTaxiPresenter and requests the ride, so results
     * arrive only through the supplied RideRequestListener.
     */
    void startCall(RideRequestListener callback);

    /**
     * In ConfirmAddressModelImpl this reports whether the address is stored as a favorite; any
     * other address returns false.
     */
    boolean isAddressValid(Address address);

    void savePaymentMethod(PaymentMethod paymentMethod);

    void requestRide(Request request);

    String getString(int messageId);

    void trackRideRequested(Ride2 ride);

    void saveReference(String reference);

    Customer getCustomer();

    void storeLocationFlag(boolean accessCheckEnabled);

    boolean isUserLoggedIn();

    boolean hasLocationPermission();

    boolean isFeatureEnabled();

    /**
     * ConfirmAddressModelImpl returns the list element equal to the stored method, else the list's
     * first element. A null or empty list returns the stored method itself.
     */
    PaymentMethod selectPaymentMethod(List<PaymentMethod> paymentMethods);

    /**
     * Two outcomes of loading services: a list, or onNoServices when there is nothing to offer.
     */
    interface ServicesListener {
      void onServicesLoaded(List<Service> services);

      void onNoServices();
    }
  }

  interface Presenter extends BaseContract.Presenter {
    /**
     * Only pickup is not marked nullable. Request, service, driver, destination, source position
     * and the listener may all be null.
     */
    void init(@Nullable Request request, SelectableAddress pickup, @Nullable Service service,
        @Nullable Driver driver, @Nullable SelectableAddress destination, @Nullable Position source,
        @Nullable PresenterInitializedListener listener);

    /**
     * Unlike in init, request is not marked nullable here, so restore expects an existing request.
     */
    void restore(Request request, @Nullable PresenterInitializedListener listener);

    interface PresenterInitializedListener {
      void onPresenterInitialized();
    }

    boolean canStart();

    void start();

    void setArea(Area area);

    Area getArea();

    Request getRequest();

    Payment getPayment();

    void setPayment(Payment payment);

    /**
     * Takes a service and returns a Payment for it, separate from getPayment and setPayment, which
     * deal with the current one.
     */
    Payment paymentFor(Service service);

    void changePayment();

    Address getPickupAddress();

    Address getDestinationAddress();

    void setPickupAddress(SelectableAddress address);

    void setDestinationAddress(SelectableAddress address);

    void removeDestination();

    void setPickupAddressText(String street);

    /**
     * The reference is nullable here, while setReference does not mark it so.
     */
    void selectPickup(@Nullable String reference);

    void setReference(String reference);

    void preselectService(Service service);

    void selectService(Service service);

    void setOptions(List<Option> options);

    void updateEstimate();

    void loadVoucher();

    void applyVoucher(String voucherCode);

    void clearVoucher();

    void requestRide();

    void retryRideRequest();

    void acceptFavoriteSuggestion();

    void declineFavoriteSuggestion();

    void trackRideRequested();
  }

  /**
   * Besides the show and set methods the presenter calls, isVoucherLoaded, getVoucherCode and
   * getTipValue let it read the voucher and tip state back from the screen.
   */
  interface OptionsCarView extends BaseContract.View {
    void showMessageForResult(int message, int result);
    void setCarOptionName(String option);

    void onPickupAddressUpdated(String pickupAddressWithoutStreet,
                                String pickupStreet);

    void setLoading(boolean loading);

    void showMessageRes(final int messageId);

    void updateAddressLayout(String addressName, String addressStreet);

    void showSearchAddressLayout(String addressName, String addressStreet);

    void showMessage(String s);

    void showGenericError(String message);

    void openHome();

    void showPermissionError();

    /**
     * Takes a string resource id, like showMessageRes.
     */
    void showMessageResSafely(final int messageId);

    void setVoucherLoaded(boolean isLoaded);

    void onAddressesChanged(final Address pickup, final Address destination);

    void refreshAddresses(String destinationLabel,
                          String destinationDescription);

    void goToRide();

    void goToCorporateRide();

    void refreshVoucherView();

    void clearVoucherFocus();

    void goToWaitingDriver();

    void hideCarTypeContainer(final boolean shouldHide);

    void setPickupAddress(String pickupAddress);

    boolean isVoucherLoaded();

    void setReferenceText(String reference);

    String getVoucherCode();

    void showDriver(boolean hasDriver, Driver driver);

    void showEstimateFare(double surgeMultiplier);

    void showPromotionChangedMessage();

    void showVoucher(Voucher voucher);

    /**
     * The estimate and the surge multiplier are passed separately; showEstimateFare takes only the
     * multiplier.
     */
    void showFareEstimate(FareEstimate fareEstimate, double surgeMultiplier);

    void showPaymentLabel(Payment currentPayment);

    void showFavoriteSuggestDialog();

    void showAddressIncompleteDialog();

    void showTipView();

    int getTipValue();

    void dismissFareDialog();

    void enableRequestButton();

    void disableRequestButton();

    void goToWelcome();

    void showPreAuthFailed();

    void showUnsupportedPaymentDialog();

    void showLocationDialog(String geohash);

    void showAddressIncompleteDialogWithEdit();

    void openAddPaymentMethod();

    void trackRideRequestedEvent();

    void onPickupSelected(@Nullable String value);

    void onLocationConfirmed();
  }
}
