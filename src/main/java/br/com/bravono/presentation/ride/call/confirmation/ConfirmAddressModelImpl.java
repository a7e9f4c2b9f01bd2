/*
 * Implements the confirmation Interactor by delegating to app-wide singletons (EasyApp,
 * RideService, ConfigService2, DeviceIdentifiers, FavoriteAddressAnalytics) and to the two
 * injected repositories. The payment method, reference and location flag are written through
 * EasyApp and DeviceIdentifiers rather than kept here, so other code reading those objects sees
 * the same values. The class holds no state beyond the two repositories.
 */
package br.com.bravono.presentation.ride.call.confirmation;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import br.com.bravono.application.EasyApp;
import br.com.bravono.domain.config.service.ConfigService2;
import br.com.bravono.domain.customer.repositories.CustomerRepository;
import br.com.bravono.domain.location.repository.FavoriteAddressesRepository;
import br.com.bravono.domain.location.model.Address;
import br.com.bravono.domain.ride.model.PaymentMethod;
import br.com.bravono.domain.ride.model.Request;
import br.com.bravono.domain.ride.model.Ride2;
import br.com.bravono.domain.ride.service.RideService;
import br.com.bravono.infrastructure.repository.DeviceIdentifiers;
import br.com.bravono.infrastructure.service.analytics.FavoriteAddressAnalytics;
import br.com.bravono.models.Customer;
import br.com.bravono.presentation.ride.call.CallTaxiPresenter;
import br.com.bravono.presentation.ride.call.RideRequestListener;
import br.com.bravono.presentation.ride.call.confirmation.ConfirmAddressContract.Interactor;

import java.util.List;

public class ConfirmAddressModelImpl implements Interactor {

    private FavoriteAddressesRepository addressRepository;
    private CustomerRepository customerRepository;

    public ConfirmAddressModelImpl(FavoriteAddressesRepository addressRepository, CustomerRepository customerRepository) {
        this.addressRepository = addressRepository;
        this.customerRepository = customerRepository;
    }

    @Override
    public boolean isAddressValid(Address address) {
        // Valid means saved as a favorite in the repository; a correct but unsaved address returns
        // false.
        return addressRepository.isFavorite(address);
    }

    @Override
    public void savePaymentMethod(PaymentMethod payment) {
        EasyApp.getInstance().setPaymentMethod(payment);
    }

    @Override
    public void saveReference(String reference) {
        DeviceIdentifiers.setReference(reference);
    }

    @Override
    public void requestRide(Request request) {
        RideService.getInstance().requestRide(request);
    }

    @Override
    public void  startCall(RideRequestListener callback) {
        // A new CallTaxiPresenter is built on every call, with the shared RideService and
        // application instances.
        CallTaxiPresenter callTaxiPresenter = new CallTaxiPresenter(RideService.getInstance(), EasyApp.getInstance());
        callTaxiPresenter.requestRide(callback);
    }

    @Override
    public String getString(int messageId) {
        return EasyApp.getInstance().getString(messageId);
    }

    @Override
    public void storeLocationFlag(boolean accessCheckEnabled) {
        DeviceIdentifiers.setLocationFlag(accessCheckEnabled);
    }

    @Override
    public boolean isUserLoggedIn() {
        return DeviceIdentifiers.isUserLoggedIn();
    }

    @Override
    public void trackRideRequested(Ride2 ride) {
        Request request = ride.getRequest();
        // Requires the request to have a payment with a payment method and type, and a service
        // with a name; if any of these is null the call throws NullPointerException. The type and
        // service name are lowercased, and the price is sent as text, e.g. 12.5 becomes "12.5".
        FavoriteAddressAnalytics.trackRideRequest(request.hasValidDestination(), request.getPayment().getPaymentMethod().getType().toString().toLowerCase(), request.getPayment().hasValidVoucher(),
                request.getService().getName().toLowerCase(), Double.toString(request.getService().getPrice()), ride.getId(), false, request.hasDriver());
    }

    @Override
    public boolean hasLocationPermission() {
        EasyApp application = EasyApp.getInstance();
        // Both fine and coarse location must be granted; if either is missing the result is false.
        return ActivityCompat.checkSelfPermission(application, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(application, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public boolean isFeatureEnabled() {
        // Enabled here means the config reports available services.
        return ConfigService2.getInstance().hasAvailableServices();
    }

    @Override
    public PaymentMethod selectPaymentMethod(List<PaymentMethod> paymentMethods) {
        // Example: stored method B with list [A, B] returns the list's B; with [A, C] it returns
        // A; with an empty list it returns the stored B.
        PaymentMethod chosenPayment = EasyApp.getInstance().getPaymentMethod();
        if (paymentMethods == null || paymentMethods.isEmpty())
            return chosenPayment;
        for (PaymentMethod paymentMethod: paymentMethods) {
            // Matching uses equals, and the list's own element is returned rather than the stored
            // object.
            if (paymentMethod.equals(chosenPayment))
                return paymentMethod;
        }
        // The stored method is not among the available ones: fall back to the first.
        return paymentMethods.get(0);
    }

    @Override
    public Customer getCustomer() {
        return customerRepository.getCustomer();
    }
}
