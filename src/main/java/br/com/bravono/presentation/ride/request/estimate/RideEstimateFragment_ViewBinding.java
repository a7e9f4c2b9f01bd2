/*
 * Connects RideEstimateFragment to its inflated layout: the constructor looks up each required
 * view by id, stores it in the fragment's matching field and wires the share button's click to
 * shareMyRideOnClick, while unbind reverses this. The button view is also kept in its own field so
 * unbind can detach its listener after the fragment's fields are nulled.
 */
package br.com.bravono.presentation.ride.request.estimate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zebstudios.yaxi.R;

public class RideEstimateFragment_ViewBinding implements Unbinder {
  private RideEstimateFragment target;

  private View viewShareMyRideButton;

  @UiThread
  public RideEstimateFragment_ViewBinding(final RideEstimateFragment target, View source) {
    this.target = target;

    View view;
    // The description strings are used in the error raised when a required view is absent from the
    // layout.
    target.mRootView = Utils.findRequiredView(source, R.id.rl_ride_estimate_view, "field 'mRootView'");
    target.mDestinationAddress = Utils.findRequiredViewAsType(source, R.id.tv_ride_destination_address, "field 'mDestinationAddress'", TextView.class);
    target.mEta = Utils.findRequiredViewAsType(source, R.id.tv_ride_eta, "field 'mEta'", TextView.class);
    target.mRouteLength = Utils.findRequiredViewAsType(source, R.id.tv_ride_route_length, "field 'mRouteLength'", TextView.class);
    target.mFareEstimateContainer = Utils.findRequiredView(source, R.id.ll_ride_fare_estimate_container, "field 'mFareEstimateContainer'");
    target.mFareEstimate = Utils.findRequiredViewAsType(source, R.id.tv_ride_fare_estimate, "field 'mFareEstimate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share_my_ride_button, "field 'mShareMyRideButton' and method 'shareMyRideOnClick'");
    target.mShareMyRideButton = Utils.castView(view, R.id.share_my_ride_button, "field 'mShareMyRideButton'", TextView.class);
    viewShareMyRideButton = view;
    // A debouncing listener drops a click that follows another too closely, so rapid taps do not
    // open several share choosers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.shareMyRideOnClick();
      }
    });
    target.mTripDetailsContainer = Utils.findRequiredViewAsType(source, R.id.trip_details_container, "field 'mTripDetailsContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RideEstimateFragment target = this.target;
    // Guards against a second unbind, which would otherwise null fields of a fragment no longer
    // held.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mDestinationAddress = null;
    target.mEta = null;
    target.mRouteLength = null;
    target.mFareEstimateContainer = null;
    target.mFareEstimate = null;
    target.mShareMyRideButton = null;
    target.mTripDetailsContainer = null;

    // Detaching the listener drops the anonymous class's reference to the fragment.
    viewShareMyRideButton.setOnClickListener(null);
    viewShareMyRideButton = null;
  }
}
