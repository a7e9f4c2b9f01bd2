/*
 * Drives the ride-status screen through its stages (searching drivers, waiting for an auction,
 * waiting for the driver, in trip), turning each RideState into calls on the view. setState is the
 * entry point: it reacts only when the state changes, and it picks a show* helper for that state.
 * The helpers for the driver stages fetch the ride from the model once, then keep the driver in
 * mCurrentDriver so later calls can reuse it. The model calls back through onRideState after start
 * has registered this presenter, and onStop or unsubscribe unregisters it.
 */
package br.com.bravono.presentation.ride.request.status.presenter;

import br.com.bravono.domain.ride.model.Driver;
import br.com.bravono.domain.ride.model.Ride2;
import br.com.bravono.extension.StringExtensionsKt;
import br.com.bravono.presentation.ride.request.RideState;
import br.com.bravono.presentation.ride.request.status.RideStatusContract;

import com.zebstudios.yaxi.R;

import java.util.Arrays;

public class RideStatusPresenter implements RideStatusContract.Presenter, RideStatusContract.Model.Listener {

	/**
	 * Stays null until start or setState runs; setState compares against it to skip repeated
	 * states.
	 */
	private RideState                      mCurrentState;
	private RideStatusContract.View        mView;
	private RideStatusContract.Model       mInteractor;
	/**
	 * A cached driver, filled by a successful fetch and cleared by the searching and auction
	 * stages; while it is null, the driver stages fetch the ride again.
	 */
	private Driver						   mCurrentDriver;
	private boolean						   mIsPaymentWithPinAllowed;

	public RideStatusPresenter(final RideStatusContract.View view,
							   final RideStatusContract.Model appInteractor) {

		mInteractor = appInteractor;
		mView = view;
	}


	@Override
	public RideState getState() {

		return mCurrentState;
	}

	@Override
	public void start(final RideState state) {

		// On a restart the current state is kept, so setState(getState()) matches mCurrentState
		// and updates nothing.
		if (getState()== null) {

			this.setState(state);
		} else {

			this.setState(getState());
		}

		mInteractor.register(this);
	}

	@Override
	public void setState(final RideState state) {

		// The state must not be null, because equals is called on it; setting the same state twice
		// triggers no view update.
		if (!state.equals(mCurrentState)) {

			mCurrentState = state;

			switch (mCurrentState) {

				case SEARCHING_DRIVERS:

					mView.closeChat();
					showSearchingDrivers();
					break;

				case WAITING_RIDE_AUCTION:

					mView.closeChat();
					showAuctionWaiting();
					break;

				// Unlike the other stages this one does not close the chat, which
				// showWaitingDriver opens once the ride loads.
				case WAITING_DRIVER:

					showWaitingDriver();
					break;

				case IN_TRIP:

					mView.closeChat();
					showInTrip();
					break;

				// Any other state is still stored in mCurrentState, but the view is left as it is.
				default: break;
			}
		}
	}

	@Override
	public void onStop() {

		mInteractor.unregister();
		mView.hideTooltip();
	}

	/**
	 * The string argument is not read; the call always shows the slider and the tooltip, and it
	 * fetches again only when no driver is cached during WAITING_DRIVER or IN_TRIP.
	 */
	@Override
	public void onRideState(final String state) {

		mView.showCardSlider();
		mView.showTooltip();

		if (mCurrentDriver == null) {

			if (mCurrentState == RideState.WAITING_DRIVER) {

				showWaitingDriver();
			} else if (mCurrentState == RideState.IN_TRIP) {

				showInTrip();
			}
		}
	}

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

		mView.showStatusMessage(R.string.ride_status_doing_ride_auction_across_drivers_message);
	}

	/**
	 * Present the driver info to the user
	 */
	private void showWaitingDriver() {

		if (mCurrentDriver == null) {

			mInteractor.fetchRideState(new RideStatusContract.Model.Callback() {

				@Override
				public void onLoaded(final Ride2 ride, final boolean isPaymentPending) {

					mCurrentDriver = ride.getOffer().getDriver();
					// PIN payment is allowed only when a payment is pending and a customer id has
					// a value; for example, pending with an empty id gives false.
					mIsPaymentWithPinAllowed = (isPaymentPending && StringExtensionsKt.hasValue(mInteractor.getCustomerId()));

					mView.showDriver(mCurrentDriver, mInteractor.getCustomerId(), mIsPaymentWithPinAllowed);
					mView.showPinCode();
					mView.openChat(ride);
				}

				@Override
				public void onError() {

					// The driver stays null here, so the next onRideState in this stage tries the
					// fetch again.
					mView.showStatusMessage(R.string.default_error_ride_message);
				}
			});

		} else {

			mView.showDriver(mCurrentDriver, mInteractor.getCustomerId(), mIsPaymentWithPinAllowed);
			mView.showPinCode();
		}
	}

	/**
	 * Presents the ride in trip
	 */
	private void showInTrip() {

		if (mCurrentDriver == null) {

			mInteractor.fetchRideState(new RideStatusContract.Model.Callback() {

				@Override
				public void onLoaded(final Ride2 ride, final boolean isPaymentPending) {

					mCurrentDriver = ride.getOffer().getDriver();
					mIsPaymentWithPinAllowed = (isPaymentPending && StringExtensionsKt.hasValue(mInteractor.getCustomerId()));

					mView.showDriver(mCurrentDriver, mInteractor.getCustomerId(), mIsPaymentWithPinAllowed);
					mView.hidePinCode();
				}

				@Override
				public void onError() {

					mView.showStatusMessage(R.string.default_error_ride_message);
				}
			});

		} else {

			// The driver view shown in an earlier stage is kept; only the PIN code is hidden.
			mView.hidePinCode();
		}
	}

	@Override
	public void unsubscribe() {

		// Only unregisters from the model and, unlike onStop, leaves the tooltip showing.
		mInteractor.unregister();
	}
}
