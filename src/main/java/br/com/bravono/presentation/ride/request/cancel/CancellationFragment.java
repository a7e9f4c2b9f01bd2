/*
 * Shows a hold-to-cancel button during a taxi search and drives the cancellation of the current
 * ride. A long press shows a progress dialog, records a tracking event for the current ride and
 * customer, and asks RideService for a payment check. The answer comes back later as a
 * PaymentUpdateEvent on the main thread. On success it opens CancelReasonActivity and finishes the
 * host activity; otherwise it restores the button and shows an error toast. The host sets the
 * button's visibility through setCancelButtonVisible, and that value survives recreation through
 * the saved instance state.
 */
package br.com.bravono.presentation.ride.request.cancel;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import br.com.bravono.domain.customer.repositories.CustomerRepository;
import br.com.bravono.domain.event.PaymentUpdateEvent;
import br.com.bravono.domain.ride.model.Ride2;
import br.com.bravono.domain.ride.service.RideService;
import br.com.bravono.infrastructure.service.utils.helpers.DialogUtils;
import br.com.bravono.models.Customer;
import br.com.bravono.presentation.home.Injector;
import br.com.bravono.presentation.shared.fragment.BaseFragment;
import br.com.bravono.presentation.shared.widgets.HoldToCancelView;
import br.com.bravono.presentation.shared.widgets.core.ProgressDialogs;
import br.com.bravono.presentation.tracking.event.RideCancelTrackingEvent;

import com.zebstudios.yaxi.R;

import de.greenrobot.event.EventBus;

/**
 * Responsible for dealing with the cancellation of the ride.
 * This fragment doesn't handle the cancel reason feature.
 */
public class CancellationFragment extends BaseFragment {

    public static final String TAG = CancellationFragment.class.getSimpleName();

    private static final String CANCEL_BUTTON_VISIBILITY_KEY = "cancel_button_visibility";

    /**
     * flag that determines when the cancel button should be shown.
     */
    private boolean cancelButtonVisible = false;

    /**
     * Assigned in onViewCreated and read by cancelRide for the customer id in the tracking event.
     */
    private CustomerRepository customerSession;

    /**
     * view that contains the cancel ride button (hold to cancel)
     */
    private HoldToCancelView holdToCancelView;

    /**
     * dialog shown while the user waits for the cancellation request to succeed
     */
    private Dialog progressDialog;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_taxi_cancel, container, false);

        holdToCancelView = view.findViewById(R.id.hold_to_cancel);
        // when the user long clicks on the cancel button, we should make the ride be canceled
        holdToCancelView.setLongClickListener(CancellationFragment.this::cancelRide);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.customerSession = Injector.provideCustomerRepository(getContext());

        // fetches the cancel button visibility from saved instance
        if (savedInstanceState != null) {
            cancelButtonVisible = savedInstanceState.getBoolean(CANCEL_BUTTON_VISIBILITY_KEY);
            setCancelButtonVisible(cancelButtonVisible);
        }
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // saves value from cancel button visibility
        outState.putBoolean(CANCEL_BUTTON_VISIBILITY_KEY, cancelButtonVisible);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered in onAttach and unregistered in onDetach, so onEventMainThread receives
        // PaymentUpdateEvent only while the fragment is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Keeps the progress dialog from outliving the fragment; progressDialog is still null here
        // if no cancellation was ever started.
        DialogUtils.dismiss(progressDialog);
    }

    private void cancelRide() {
        // A new dialog is created and assigned on every long press, replacing the previous
        // reference.
        if (isAdded()) {
            progressDialog = ProgressDialogs.create(getActivity(), getString(R.string.search_taxi_progress_cancel_request), false);
            progressDialog.show();
        }

        // Tracking needs the activity, so the event is recorded only while one is present.
        if (getActivity() != null) {
            Ride2 ridePayload = RideService.getInstance().getCurrentRide();
            Customer currentCustomer = customerSession.getCustomer();
            Injector.provideEasyTracker(getActivity())
                    .send(new RideCancelTrackingEvent(ridePayload, currentCustomer.id));
        }

        // Requested even when the fragment is not attached; the outcome arrives asynchronously as
        // a PaymentUpdateEvent.
        RideService.getInstance().requestPaymentCheck();
    }

    /**
     * sets the cancel ride feature button visibility
     */
    public void setCancelButtonVisible(boolean visible) {
        // Stored so onSaveInstanceState can persist the value the host last chose.
        cancelButtonVisible = visible;
        // The button is disabled as well as hidden; the failure path in onEventMainThread
        // re-enables it without changing its visibility.
        holdToCancelView.setEnabled(visible);
        holdToCancelView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Callback for the cancellation result event. Must stay public since EventBus finds it
     * by reflection.
     */
    public void onEventMainThread(PaymentUpdateEvent paymentUpdateEvent) {
        // On success the progress dialog is left open and dismissed only in onDestroy, after the
        // host activity finishes.
        if (paymentUpdateEvent.isSuccess()) {
            startActivity(new Intent(getActivity(), CancelReasonActivity.class));
            getActivity().finish();
        } else {
            // On failure the dialog is dismissed and the button re-enabled, so the user can hold
            // to cancel again.
            DialogUtils.dismiss(progressDialog);
            Toast.makeText(app, R.string.search_taxi_error_cancel_request, Toast.LENGTH_LONG).show();
            holdToCancelView.setEnabled(true);
        }
    }

}
