/*
 * Connects SearchAddressLayout's annotated fields and click methods to its views. The constructor
 * looks up each required view in source, assigns the view fields, and installs click listeners
 * that forward to the layout's methods. Unbind reverses all of this. References to the clickable
 * views are kept here so their listeners can be removed later.
 */
package br.com.bravono.presentation.shared.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zebstudios.yaxi.R;

public class SearchAddressLayout_ViewBinding implements Unbinder {

    /**
     * Set to null on unbind, which marks the bindings as cleared.
     */
    private SearchAddressLayout target;
    private View locationButtonView;
    private View destinationToggleView;
    private View destinationRowView;
    private View pickupRowView;

    @UiThread
    public SearchAddressLayout_ViewBinding(SearchAddressLayout target) {
        // The layout inflates its content into itself, so it serves as both target and source.
        this(target, target);
    }

    @UiThread
    public SearchAddressLayout_ViewBinding(final SearchAddressLayout target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not a TextView. The quoted text names the
        // field in that error.
        target.mSearchPickupAddressLine1 = Utils.findRequiredViewAsType(source, R.id.tv_search_pickup_address_line_1, "field 'mSearchPickupAddressLine1'", TextView.class);
        target.mSearchPickupAddressLine2 = Utils.findRequiredViewAsType(source, R.id.tv_search_pickup_address_line_2, "field 'mSearchPickupAddressLine2'", TextView.class);
        target.mSearchDestinationAddressLine1 = Utils.findRequiredViewAsType(source, R.id.tv_search_destination_address_line_1, "field 'mSearchDestinationAddressLine1'", TextView.class);
        target.mSearchDestinationAddressLine2 = Utils.findRequiredViewAsType(source, R.id.tv_search_destination_address_line_2, "field 'mSearchDestinationAddressLine2'", TextView.class);

        View view;
        // This view both fills a field and handles a click, so it is found once as a plain View
        // and then cast for the field.
        view = Utils.findRequiredView(source, R.id.img_search_current_location, "field 'mLocationButton' and method 'currentLocationButtonClick'");
        target.mLocationButton = Utils.castView(view, R.id.img_search_current_location, "field 'mLocationButton'", ImageButton.class);
        locationButtonView = view;
        // The debouncing listener drops rapid repeat taps, so a quick double tap calls
        // currentLocationButtonClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.currentLocationButtonClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_search_destination_action, "field 'mDestinationToggle' and method 'toggleDestinationAction'");
        target.mDestinationToggle = Utils.castView(view, R.id.img_search_destination_action, "field 'mDestinationToggle'", ImageButton.class);
        destinationToggleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.toggleDestinationAction(clickedView);
            }
        });
        // The row containers have no target field. They are kept only so unbind can detach their
        // listeners.
        view = Utils.findRequiredView(source, R.id.ll_search_destination, "method 'changeDestination'");
        destinationRowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.changeDestination(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_search_pickup, "method 'onPickupAddressClick'");
        pickupRowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onPickupAddressClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchAddressLayout target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so any later unbind fails at the check above.
        this.target = null;

        // After this, calling a SearchAddressLayout setter that touches these fields throws
        // NullPointerException.
        target.mSearchPickupAddressLine1 = null;
        target.mSearchPickupAddressLine2 = null;
        target.mSearchDestinationAddressLine1 = null;
        target.mSearchDestinationAddressLine2 = null;
        target.mLocationButton = null;
        target.mDestinationToggle = null;

        // Removing the listeners drops the anonymous classes' references to target held by the
        // views.
        locationButtonView.setOnClickListener(null);
        locationButtonView = null;
        destinationToggleView.setOnClickListener(null);
        destinationToggleView = null;
        destinationRowView.setOnClickListener(null);
        destinationRowView = null;
        pickupRowView.setOnClickListener(null);
        pickupRowView = null;
    }
}
