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

import java.util.List;

public interface ConfirmAddressContract {
  interface ConfirmAddressModel {
    void startCall(Ride2.RideListener callback);

    boolean isAddressValid(Address address);

    void savePaymentMethod(PaymentMethod paymentMethod);

    void requestRide(Request request);

    String getString2(int messageId);

    void trackRideRequested(Ride2 ride);

    void saveReference(String reference);

    Customer getCustomer();

    void storeLocationFlag(boolean accessCheckEnabled);

    boolean isUserLoggedIn();

    boolean hasLocationPermission();

    boolean isFeatureEnabled();

    PaymentMethod selectPaymentMethod(List<PaymentMethod> paymentMethods);

    interface ServicesListener {
      void onServicesLoaded(List<Service> services);

      void onNoServices();
    }
  }

  interface ConfirmAddressView extends BaseContract.Presenter {
    void goToRide();

    void showArea(Area area);

    void requestRide(Request request,
        @Nullable PresenterInitializedListener listener);

    void confirmRide(SelectableAddress pickup, SelectableAddress destination, Service service, Driver driver,
        String referenceText, Position position,
        @Nullable PresenterInitializedListener listener);

    Payment getPayment();

    void showOptions(List<Option> options);

    void onCardClick(Service payment);

    void onServiceSelected(Service payment);

    void onValueSubmitted(String value);

    Address getPickupAddress();

    Area getArea();

    void setCarOptionName(String option);

    void showPaymentLabel(Payment currentPayment);

    void showDestinationAddress(SelectableAddress address);

    void showAddress(SelectableAddress address);

    void showLocationDialog(String message);

    void onCurrentLocationClick();

    void onPickupClick();

    boolean isPickupValid();

    Payment getPaymentFor(Service service);

    interface PresenterInitializedListener {
      void onPresenterInitialized();
    }

    Request getCurrentRequest();

    void openAddPaymentMethod();

    void showTipView();

    void resetTip();

    void hideErrorMessage();

    void onRideRequestRetry();

    void dismissFareDialog();

    void onPositive();

    void onNegative();

    Address getDestinationAddress();

    boolean hasFareEstimate();

    boolean isRequestPending();

    boolean hasDriver();

    void onPickupSelected(@Nullable String text);
  }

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

    void showMessageSafely(String s);

    void openHome();

    void showPermissionError();

    void showMessageResSafely(final int messageId);

    void onVoucherActionDone(String message);

    void setVoucherLoaded(boolean isLoaded);

    void onAddressesChanged(final Address pickup, final Address destination);

    void refreshAddresses(String pickupAddress,
                          String pickupStreet);

    void goToRide();

    void goToCorporateRide();

    void refreshVoucherView();

    void clearVoucherFocus();

    void goToWaitingDriver();

    void hideCarTypeContainer(final boolean shouldHide);

    void setPickupAddress2(String pickupAddress);

    boolean isVoucherLoaded();

    void setReferenceText(String reference);

    String getVoucherCode();

    void showDriver(boolean mapCentered, Driver driver);

    void showEstimateFare(double fareEstimate);

    void showPromotionChangedMessage();

    void showVoucher(Voucher voucher);

    void showFareEstimate(FareEstimate fareEstimate, double fareEstimate1);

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
  }
}
