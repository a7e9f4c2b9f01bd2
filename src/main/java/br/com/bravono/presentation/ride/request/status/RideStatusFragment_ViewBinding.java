/*
 * Connects RideStatusFragment's view fields to the views in an inflated layout and clears them
 * again. The constructor looks up each view by id and assigns it to the fragment, and unbind sets
 * every one of those fields back to null.
 */
package br.com.bravono.presentation.ride.request.status;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zebstudios.yaxi.R;

public class RideStatusFragment_ViewBinding implements Unbinder {
  private RideStatusFragment target;

  @UiThread
  public RideStatusFragment_ViewBinding(RideStatusFragment target, View source) {
    this.target = target;

    // The layout must contain every id listed here, in the same layout that onCreateView inflates.
    target.mRootView = Utils.findRequiredView(source, R.id.rl_root_view, "field 'mRootView'");
    target.mHeaderView = Utils.findRequiredView(source, R.id.rl_header_view, "field 'mHeaderView'");
    target.mHeadersContainer = Utils.findRequiredView(source, R.id.ll_headers_container, "field 'mHeadersContainer'");
    target.mMessageContainer = Utils.findRequiredView(source, R.id.rl_message_container, "field 'mMessageContainer'");
    target.mStatusMessageTextView = Utils.findRequiredViewAsType(source, R.id.tv_status_message, "field 'mStatusMessageTextView'", TextView.class);
    target.mDriverContainer = Utils.findRequiredView(source, R.id.rl_driver_container, "field 'mDriverContainer'");
    target.mDriverProfilePictureImageView = Utils.findRequiredViewAsType(source, R.id.im_driver_profile_picture, "field 'mDriverProfilePictureImageView'", ImageView.class);
    target.mDriverNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'mDriverNameTextView'", TextView.class);
    target.mDriverRatingTextView = Utils.findRequiredViewAsType(source, R.id.tv_driver_rating, "field 'mDriverRatingTextView'", TextView.class);
    target.mDriverRatingStarIcon = Utils.findRequiredViewAsType(source, R.id.im_start_icon, "field 'mDriverRatingStarIcon'", ImageView.class);
    target.mVehicleDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_description, "field 'mVehicleDescriptionTextView'", TextView.class);
    target.mVehiclePlateTextView = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_plate, "field 'mVehiclePlateTextView'", TextView.class);
    target.mPinCodeContainer = Utils.findRequiredView(source, R.id.ll_pin_code_container, "field 'mPinCodeContainer'");
    target.mPinCodeTextView = Utils.findRequiredViewAsType(source, R.id.tv_pin_code, "field 'mPinCodeTextView'", TextView.class);
    target.mDriverPhoneButton = Utils.findRequiredView(source, R.id.im_driver_phone_button, "field 'mDriverPhoneButton'");
    target.mToggleCardsButton = Utils.findRequiredView(source, R.id.toggle_cards_button, "field 'mToggleCardsButton'");
    target.mToggleCardsButtonImage = Utils.findRequiredView(source, R.id.toggle_cards_button_image, "field 'mToggleCardsButtonImage'");
    target.mCardsContainer = Utils.findRequiredView(source, R.id.rl_cards_container, "field 'mCardsContainer'");
    target.mTooltipRideInfo = Utils.findRequiredViewAsType(source, R.id.tooltip_ride_info, "field 'mTooltipRideInfo'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    RideStatusFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds on to
    // the fragment.
    this.target = null;

    // Every field set in the constructor is cleared here; a field added there needs a matching
    // line in this list.
    target.mRootView = null;
    target.mHeaderView = null;
    target.mHeadersContainer = null;
    target.mMessageContainer = null;
    target.mStatusMessageTextView = null;
    target.mDriverContainer = null;
    target.mDriverProfilePictureImageView = null;
    target.mDriverNameTextView = null;
    target.mDriverRatingTextView = null;
    target.mDriverRatingStarIcon = null;
    target.mVehicleDescriptionTextView = null;
    target.mVehiclePlateTextView = null;
    target.mPinCodeContainer = null;
    target.mPinCodeTextView = null;
    target.mDriverPhoneButton = null;
    target.mToggleCardsButton = null;
    target.mToggleCardsButtonImage = null;
    target.mCardsContainer = null;
    target.mTooltipRideInfo = null;
  }
}
