/*
 * Compound view with a pickup row and a destination row, each showing two address lines, plus a
 * current-location button and a destination add/remove toggle. The hasDestination flag decides
 * three things: the toggle icon, the destination text color, and which listener callback the
 * toggle sends. Views are bound in init, and click handlers forward to the Listener only when one
 * is set. The displayed lines and the flag are saved in a Bundle that wraps the superclass state
 * and are replayed through the public setters on restore.
 */
package br.com.bravono.presentation.shared.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import br.com.bravono.extension.StringExtensionsKt;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zebstudios.yaxi.R;

public class SearchAddressLayout extends FrameLayout {

    /**
     * Bundle keys used by onSaveInstanceState and onRestoreInstanceState.
     */
    private static final String STATE_SUPER = "super";

    private static final String STATE_DESTINATION = "destination";

    private static final String STATE_DESTINATION_LINE_1 = "destination_address_line_1";
    private static final String STATE_DESTINATION_LINE_2 = "destination_address_line_2";

    private static final String STATE_PICKUP_LINE_1 = "pickup_address_line_1";
    private static final String STATE_PICKUP_LINE_2 = "pickup_address_line_2";

    public interface Listener {
        void onAddDestination();

        void onPickupClick();

        void onRemoveDestination(SearchAddressLayout addressLayout);

        void onCurrentLocationClick();
    }

    @BindView(R.id.tv_search_pickup_address_line_1)
    TextView mSearchPickupAddressLine1;
    @BindView(R.id.tv_search_pickup_address_line_2)
    TextView mSearchPickupAddressLine2;

    @BindView(R.id.tv_search_destination_address_line_1)
    TextView mSearchDestinationAddressLine1;
    @BindView(R.id.tv_search_destination_address_line_2)
    TextView mSearchDestinationAddressLine2;

    @BindView(R.id.img_search_current_location)
    ImageButton mLocationButton;
    @BindView(R.id.img_search_destination_action)
    ImageButton mDestinationToggle;

    private Listener listener;

    /**
     * These colors are parsed once in init as fixed ARGB values, not read from resources.
     */
    private int destinationTextColor;
    private int secondaryTextColor;

    private int highlightColor;

    /**
     * Becomes true only through the destination setters and false only through clearDestination.
     * init sets neither, so before the first call the destination row shows whatever the layout
     * defines.
     */
    private boolean hasDestination;

    public SearchAddressLayout(Context context) {
        super(context);
        init(context);
    }

    public SearchAddressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SearchAddressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SearchAddressLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // A Bundle replaces the superclass's Parcelable, which is nested under STATE_SUPER.
        // onRestoreInstanceState must unwrap it the same way.
        Bundle bundle = new Bundle();

        bundle.putParcelable(STATE_SUPER, super.onSaveInstanceState());
        // Whatever text is on screen is saved, including placeholders such as the searching
        // message.
        bundle.putString(STATE_PICKUP_LINE_1, mSearchPickupAddressLine1.getText().toString());
        bundle.putString(STATE_PICKUP_LINE_2, mSearchPickupAddressLine2.getText().toString());
        bundle.putString(STATE_DESTINATION_LINE_1, mSearchDestinationAddressLine1.getText().toString());
        bundle.putString(STATE_DESTINATION_LINE_2, mSearchDestinationAddressLine2.getText().toString());
        bundle.putBoolean(STATE_DESTINATION, hasDestination);

        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // The flag is read first because it decides whether the saved destination lines are
            // shown or replaced.
            hasDestination = bundle.getBoolean(STATE_DESTINATION);
            setPickupAddressLines(bundle.getString(STATE_PICKUP_LINE_1), bundle.getString(STATE_PICKUP_LINE_2));
            if (hasDestination) {
                setDestinationAddressLines(bundle.getString(STATE_DESTINATION_LINE_1), bundle.getString(STATE_DESTINATION_LINE_2));
            } else {
                // Without a destination, the saved destination text is discarded and the
                // add-destination prompt shown instead.
                clearDestination();
            }
            // Hands the superclass its own nested state. A state that is not a Bundle passes
            // through unchanged.
            state = bundle.getParcelable(STATE_SUPER);
        }
        super.onRestoreInstanceState(state);
    }

    private void init(Context context) {
        // The inflate call attaches search_container to this layout and returns this layout, so
        // the binding searches this view tree. The returned Unbinder is not kept.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.search_container, this));
        destinationTextColor = Color.parseColor("#FF444444");
        secondaryTextColor = Color.parseColor("#FFBDBDBD");
        highlightColor = Color.parseColor("#FF10A9C1");
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setPickupAddress(@StringRes int resId) {
        mSearchPickupAddressLine1.setText(resId);
        mSearchPickupAddressLine2.setVisibility(GONE);
        mSearchPickupAddressLine2.setText("");
    }

    public void setPickupAddress(String address) {
        mSearchPickupAddressLine1.setText(address);
        mSearchPickupAddressLine2.setVisibility(GONE);
        mSearchPickupAddressLine2.setText("");
    }

    public void setPickupAddressLines(String addressLine1, String addressLine2) {
        mSearchPickupAddressLine1.setText(addressLine1);
        // An empty or null second line hides the view rather than leaving a blank gap.
        if (StringExtensionsKt.isEmptyOrNull(addressLine2)) {
            mSearchPickupAddressLine2.setVisibility(GONE);
            mSearchPickupAddressLine2.setText("");
        } else {
            mSearchPickupAddressLine2.setText(addressLine2);
            mSearchPickupAddressLine2.setVisibility(VISIBLE);
        }
    }

    public void setDestinationAddress(String address) {
        mSearchDestinationAddressLine1.setText(address);
        mSearchDestinationAddressLine1.setTextColor(destinationTextColor);
        mDestinationToggle.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.btn_delete_destination));
        mSearchDestinationAddressLine2.setVisibility(GONE);
        mSearchDestinationAddressLine2.setText("");
        hasDestination = true;
    }

    public void setDestinationAddressLines(String addressLine1, String addressLine2) {
        hasDestination = true;
        mSearchDestinationAddressLine1.setText(addressLine1);
        mSearchDestinationAddressLine1.setTextColor(destinationTextColor);
        mDestinationToggle.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.btn_delete_destination));
        if (StringExtensionsKt.isEmptyOrNull(addressLine2)) {
            mSearchDestinationAddressLine2.setVisibility(GONE);
            mSearchDestinationAddressLine2.setText("");
        } else {
            mSearchDestinationAddressLine2.setText(addressLine2);
            mSearchDestinationAddressLine2.setTextColor(secondaryTextColor);
            mSearchDestinationAddressLine2.setVisibility(VISIBLE);
        }
    }

    public void showPickupSearching() {
        // getPickupAddressLine1 returns this placeholder text until a pickup setter replaces it.
        mSearchPickupAddressLine1.setText(R.string.call_taxi_searching);
        mSearchPickupAddressLine2.setVisibility(GONE);
        mSearchPickupAddressLine2.setText("");
    }

    public String getPickupAddressLine1() {
        return mSearchPickupAddressLine1.getText().toString();
    }

    public void setLocationButtonVisible(boolean visible) {
        mLocationButton.setVisibility(visible ? VISIBLE : GONE);
    }

    @OnClick(R.id.img_search_current_location)
    void currentLocationButtonClick(View v) {
        if (null == listener) {
            return;
        }
        listener.onCurrentLocationClick();
    }

    @OnClick(R.id.img_search_destination_action)
    void toggleDestinationAction(View v) {
        if (null == listener) {
            return;
        }

        // Neither callback changes hasDestination. The state moves only when the owner calls a
        // destination setter or clearDestination. This layout is passed so the owner knows which
        // instance to clear.
        if (hasDestination) {
            listener.onRemoveDestination(this);
        } else {
            listener.onAddDestination();
        }
    }

    @OnClick(R.id.ll_search_destination)
    void changeDestination(View v) {
        if (null == listener) {
            return;
        }
        // Tapping the destination row always requests an add, even when a destination is already
        // set.
        listener.onAddDestination();
    }

    public void clearDestination() {
        mDestinationToggle.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.btn_add_destination));
        mSearchDestinationAddressLine2.setVisibility(GONE);
        mSearchDestinationAddressLine2.setText("");
        mSearchDestinationAddressLine1.setTextColor(highlightColor);
        mSearchDestinationAddressLine1.setText(R.string.search_add_a_destination);
        hasDestination = false;
    }

    public void hideLocationButton() {
        mLocationButton.setVisibility(GONE);
    }

    @OnClick(R.id.ll_search_pickup)
    void onPickupAddressClick(View v) {
        if (null == listener) {
            return;
        }
        listener.onPickupClick();
    }

    public boolean hasDestinationSet() {
        return hasDestination;
    }
}
