package br.com.bravono.presentation.ride.request.status.presenter;

import br.com.bravono.domain.ride.model.Driver;
import br.com.bravono.domain.ride.model.Ride2;
import br.com.bravono.extension.StringExtensionsKt;
import br.com.bravono.presentation.ride.request.RideState;
import br.com.bravono.presentation.ride.request.status.RideStatusContract;

import com.zebstudios.yaxi.R;

import java.util.Arrays;

public class RideStatusPresenter implements RideStatusContract.Presenter, RideStatusContract.Interactor.StateListener, RideStatusContract.Interactor.ErrorListener {

	private RideState                      mCurrentState;
	private RideStatusContract.View        mView;
	private RideStatusContract.Interactor  mInteractor;
	private Driver						   mCurrentDriver;
	private boolean						   mIsPaymentWithPinAllowed;

	public RideStatusPresenter(final RideStatusContract.View view,
							   final RideStatusContract.Interactor appInteractor) {

		mInteractor = appInteractor;
		mView = view;
	}


	@Override
	public RideState getState() {

		return mCurrentState;
	}

	@Override
	public void start(final RideState state) {

		if (getState()== null) {

			this.setState(state);
		} else {

			this.setState(getState());
		}

		mInteractor.registerStateListener(this);
		mInteractor.registerErrorListener(this);
	}

	@Override
	public void setState(final RideState state) {

		if (!state.equals(mCurrentState)) {

			mCurrentState = state;

			switch (mCurrentState) {

				case SEARCHING_DRIVERS:

					mView.clearStatus();
					showSearchingDrivers();
					break;

				case WAITING_RIDE_AUCTION:

					mView.clearStatus();
					showAuctionWaiting();
					break;

				case WAITING_DRIVER:

					showWaitingDriver();
					break;

				case IN_TRIP:

					mView.clearStatus();
					showInTrip();
					break;

				default: break;
			}
		}
	}

	@Override
	public void onStop() {

		mInteractor.stopListening();
		mView.hideStatus();
	}

	@Override
	public void onFailure(final String message) {

		mView.showFailure();
	}

	@Override
	public void onEmpty() {}

	/**
	 * Shows a waiting message
	 */
	private void showSearchingDrivers() {

		mCurrentDriver = null;

		mView.showMessages(Arrays.asList(
				R.string.ride_status_searching_drivers_message,
				R.string.ride_status_sending_ride_to_drivers_message,
				R.string.ride_status_waiting_drivers_acceptance_message));
	}

	/**
	 * Shows an informative auction waiting message
	 */
	private void showAuctionWaiting() {

		mCurrentDriver = null;

		mView.showMessage(R.string.ride_status_doing_ride_auction_across_drivers_message);
	}

	/**
	 * Present the driver info to the user
	 */
	private void showWaitingDriver() {

		if (mCurrentDriver == null) {

			mInteractor.fetchDriver(new RideStatusContract.Interactor.DriverCallback() {

				@Override
				public void onSuccess(final Ride2 ride, final boolean hasPrivacy) {

					mCurrentDriver = ride.getOffer().getDriver();
					mIsPaymentWithPinAllowed = (hasPrivacy && StringExtensionsKt.hasValue(mInteractor.getPaymentId()));

					mView.showDriver(mCurrentDriver, mInteractor.getPaymentId(), mIsPaymentWithPinAllowed);
					mView.showDriverAssigned();
					mView.showRide(ride);
				}

				@Override
				public void onEmpty() {}
			});

		} else {

			mView.showDriver(mCurrentDriver, mInteractor.getPaymentId(), mIsPaymentWithPinAllowed);
			mView.showDriverAssigned();
		}
	}

	/**
	 * Presents the ride in trip
	 */
	private void showInTrip() {

		if (mCurrentDriver == null) {

			mInteractor.fetchDriver(new RideStatusContract.Interactor.DriverCallback() {

				@Override
				public void onSuccess(final Ride2 ride, final boolean hasPrivacy) {

					mCurrentDriver = ride.getOffer().getDriver();
					mIsPaymentWithPinAllowed = (hasPrivacy && StringExtensionsKt.hasValue(mInteractor.getPaymentId()));

					mView.showDriver(mCurrentDriver, mInteractor.getPaymentId(), mIsPaymentWithPinAllowed);
					mView.showTrip();
				}

				@Override
				public void onEmpty() {
				}
			});

		} else {

			mView.showTrip();
		}
	}

	@Override
	public void unsubscribe() {

		mInteractor.unsubscribe();
	}

	@Override
	public void onNetworkStateChanged(final boolean isNetworkAvailable) {

		if (!isNetworkAvailable) {

			mView.showNoNetwork();
		}
	}
}
