/*
 * Displays the destination, travel time, route length, an optional fare estimate and a share
 * button for a requested ride. All shown text lives in a Parcelable State object. Each setter
 * stores its value there and then redraws every view through updateViews. The state is written to
 * the saved-instance bundle and read back in onCreateView. Tapping the share button builds a
 * plain-text send intent from the stored share text and offers it in a chooser.
 */
package br.com.bravono.presentation.ride.request.estimate;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.bravono.extension.StringExtensionsKt;
import br.com.bravono.infrastructure.service.analytics.FavoriteAddressAnalytics;
import br.com.bravono.infrastructure.service.utils.helpers.AnimationFactory;
import br.com.bravono.presentation.shared.fragment.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zebstudios.yaxi.R;

public class RideEstimateFragment extends BaseFragment {

    public static final String TAG = RideEstimateFragment.class.getSimpleName();

    @BindView(R.id.tv_ride_destination_address) TextView mDestinationAddress;
    @BindView(R.id.tv_ride_eta) TextView mEta;
    @BindView(R.id.tv_ride_route_length) TextView mRouteLength;
    @BindView(R.id.share_my_ride_button) TextView mShareMyRideButton;
    @BindView(R.id.tv_ride_fare_estimate) TextView mFareEstimate;
    @BindView(R.id.ll_ride_fare_estimate_container) View mFareEstimateContainer;
    @BindView(R.id.rl_ride_estimate_view) View mRootView;
    @BindView(R.id.trip_details_container) LinearLayout mTripDetailsContainer;

    /**
     * Built in onCreateView and played each time the root view turns from hidden to visible in
     * updateViews.
     */
    private Animation mEnterAnimation;

    /**
     * Single source of the displayed text; replaced by the saved copy when the fragment view is
     * recreated.
     */
    private State mState = new State();

    private static final String STATE_KEY = "STATE_PARAM";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ride_estimate, container, false);
        ButterKnife.bind(this, view);
        if (savedInstanceState != null) {
            // Read before updateViews below so the restored values appear at once;
            // ButterKnife.bind must already have run because updateViews touches the bound views.
            mState = savedInstanceState.getParcelable(STATE_KEY);
        }
        // Must exist before updateViews, which may start it on the root view.
        mEnterAnimation = AnimationFactory.slowlySlideUpShow(getContext(), null);
        updateViews();
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (mState != null) {
            outState.putParcelable(STATE_KEY, mState);
        }

        super.onSaveInstanceState(outState);
    }

    /**
     * Resets the four trip fields but keeps shareText, so a share button already shown stays
     * visible.
     */
    public void clearState() {
        mState.destinationAddress = null;
        mState.eta = null;
        mState.routeLength = null;
        mState.fareEstimate = null;
        updateViews();
    }

    public void setDestinationAddress(String address) {
        mState.destinationAddress = address;
        updateViews();
    }

    public void setEta(String eta) {
        mState.eta = eta;
        updateViews();
    }

    public void setRouteLength(String length) {
        mState.routeLength = length;
        updateViews();
    }

    public void setFareEstimate(String estimate) {
        mState.fareEstimate = estimate;
        updateViews();
    }

    public void setShareText(String shareText) {
        mState.shareText = shareText;
        updateViews();
    }

    /**
     * The chooser is started only when some activity can take the plain ACTION_SEND intent; the
     * analytics event is tracked on every tap regardless.
     */
    @OnClick(R.id.share_my_ride_button)
    public void shareMyRideOnClick() {
        Intent sendIntent = createShareIntent();
        Intent shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_my_ride));
        FavoriteAddressAnalytics.trackShareMyRide();
        if (sendIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(shareIntent);
        }
    }

    private Intent createShareIntent() {
        // The stored share text is inserted as the format argument of the share message resource.
        String shareMessage = getString(R.string.share_my_ride_message, mState.shareText);
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        sendIntent.setType("text/plain");
        return sendIntent;
    }

    private void updateViews() {
        // A non-empty destination decides whether trip details show at all; for example, with a
        // destination and ETA set but no fare, the address and details appear and the fare
        // container is hidden.
        if (StringExtensionsKt.isNotEmpty(mState.destinationAddress)) {
            // Checked first so the enter animation plays only on the hidden-to-visible change, not
            // on every setter call.
            if (mRootView.getVisibility() != View.VISIBLE) {
                mRootView.setVisibility(View.VISIBLE);
                mRootView.startAnimation(mEnterAnimation);
            }
            mDestinationAddress.setVisibility(View.VISIBLE);
            mTripDetailsContainer.setVisibility(View.VISIBLE);
            mDestinationAddress.setText(mState.destinationAddress);
            mRouteLength.setText(mState.routeLength);
            mEta.setText(mState.eta);

            if (StringExtensionsKt.isNotEmpty(mState.fareEstimate)) {
                mFareEstimate.setText(mState.fareEstimate);
                mFareEstimateContainer.setVisibility(View.VISIBLE);
            } else {
                mFareEstimateContainer.setVisibility(View.GONE);
            }
        } else {
            mDestinationAddress.setVisibility(View.GONE);
            mTripDetailsContainer.setVisibility(View.GONE);
            mFareEstimateContainer.setVisibility(View.GONE);
            // Only the child views are hidden here; the root keeps its current visibility.
            mRootView.clearAnimation();
        }

        // Handled apart from the destination, so share text alone can reveal the root and the
        // button; this method never hides the button.
        if (StringExtensionsKt.isNotEmpty(mState.shareText)) {
            if (mRootView.getVisibility() != View.VISIBLE) {
                mRootView.setVisibility(View.VISIBLE);
                mRootView.startAnimation(mEnterAnimation);
            }
            mShareMyRideButton.setVisibility(View.VISIBLE);
        }
    }
}
