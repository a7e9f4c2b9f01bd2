/*
 * Carries out the side effects of confirming a corporate ride: it stores a corporate field on the
 * RideService singleton, starts a ride request through a newly built CallTaxiPresenter, and
 * reports a created ride to FavoriteAddressAnalytics.
 */
package br.com.bravono.presentation.ride.call.corporate;

import br.com.bravono.application.EasyApp;
import br.com.bravono.domain.ride.model.CorporateField;
import br.com.bravono.domain.ride.model.Request;
import br.com.bravono.domain.ride.model.Ride2;
import br.com.bravono.domain.ride.service.RideService;
import br.com.bravono.infrastructure.service.analytics.FavoriteAddressAnalytics;
import br.com.bravono.presentation.ride.call.CallTaxiPresenter;
import br.com.bravono.presentation.ride.call.RideRequestListener;

public class CorporateCallActions implements ConfirmCorporateRideContract.Interactor {

	@Override
	public void saveCorporateField(CorporateField corporateField) {
		RideService.getInstance().setCorporateField(corporateField);
	}

	@Override
	public void startRideCall(RideRequestListener rideListener) {
		CallTaxiPresenter presenter = new CallTaxiPresenter(RideService.getInstance(), EasyApp.getInstance());
		presenter.requestRide(rideListener);
	}

	@Override
	public void trackRideRequest(Ride2 ride) {
		// Every getter in the chain below must return non-null: a null request, payment, payment
		// method, type or service throws NullPointerException. The price is sent as text, so 12.5
		// becomes "12.5".
		Request request = ride.getRequest();

		FavoriteAddressAnalytics.trackRideRequest(request.hasValidDestination(), request.getPayment().getPaymentMethod().getType().toString().toLowerCase(), request.getPayment().hasValidVoucher(), request.getService().getName().toLowerCase(), Double.toString(request.getService().getPrice()), ride.getId(), false, request.hasDriver());
	}
}
