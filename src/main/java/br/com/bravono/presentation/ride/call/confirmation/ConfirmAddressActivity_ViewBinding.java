/*
 * Binds the confirmation screen's views to fields of ConfirmAddressActivity with Butter Knife and
 * routes three click targets to its methods. The constructor looks up each view by resource id
 * under a source view and throws if any is missing or of the wrong type. It keeps the three
 * clickable views so unbind can detach their listeners. unbind nulls every bound field and
 * listener, and it works once per binding: a second call throws.
 */
package br.com.bravono.presentation.ride.call.confirmation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.bravono.presentation.shared.widgets.SearchAddressLayout;
import br.com.bravono.presentation.shared.widgets.TipView;
import br.com.bravono.presentation.shared.widgets.VoucherView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zebstudios.yaxi.R;

public class ConfirmAddressActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null here is how unbind detects that the
   * bindings were already cleared.
   */
  private ConfirmAddressActivity target;

  /**
   * Held only so unbind can remove its click listener; the matching field on the target is cleared
   * separately.
   */
  private View confirmRequestButton;

  private View carTypeContainer;

  private View paymentContainer;

  @UiThread
  public ConfirmAddressActivity_ViewBinding(ConfirmAddressActivity target) {
    // Searches the activity's whole window decor view, so the content view must already be set or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmAddressActivity_ViewBinding(final ConfirmAddressActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class; the quoted text names the field in that error message.
    target.mSearchAddressLayout = Utils.findRequiredViewAsType(source, R.id.search, "field 'mSearchAddressLayout'", SearchAddressLayout.class);
    target.mViewPaymentLabel = Utils.findRequiredViewAsType(source, R.id.confirm_payment_name, "field 'mViewPaymentLabel'", TextView.class);
    target.mReferenceEditText = Utils.findRequiredViewAsType(source, R.id.confirm_reference_edit_text, "field 'mReferenceEditText'", EditText.class);
    target.mCarOption = Utils.findRequiredViewAsType(source, R.id.confirm_car_type_name, "field 'mCarOption'", TextView.class);
    target.mDriverContainer = Utils.findRequiredViewAsType(source, R.id.confirm_driver_container, "field 'mDriverContainer'", RelativeLayout.class);
    target.mDriverName = Utils.findRequiredViewAsType(source, R.id.confirm_driver_name, "field 'mDriverName'", TextView.class);
    target.mDriverCarPlate = Utils.findRequiredViewAsType(source, R.id.confirm_driver_car_plate, "field 'mDriverCarPlate'", TextView.class);
    target.mDriverRating = Utils.findRequiredViewAsType(source, R.id.confirm_driver_rating, "field 'mDriverRating'", TextView.class);
    target.mDriverCarModel = Utils.findRequiredViewAsType(source, R.id.confirm_driver_car_model, "field 'mDriverCarModel'", TextView.class);
    target.mDriverImage = Utils.findRequiredViewAsType(source, R.id.confirm_driver_image, "field 'mDriverImage'", ImageView.class);
    target.mTipView = Utils.findRequiredViewAsType(source, R.id.tip_view, "field 'mTipView'", TipView.class);
    target.mVoucherView = Utils.findRequiredViewAsType(source, R.id.confirm_promotion_name, "field 'mVoucherView'", VoucherView.class);
    // The request button view is looked up once and used twice: cast to LinearLayout for the
    // target's field, and given the click listener below.
    view = Utils.findRequiredView(source, R.id.confirm_request_button, "field 'mConfirmRequestButtonView' and method 'onClickRequestRide'");
    target.mConfirmRequestButtonView = Utils.castView(view, R.id.confirm_request_button, "field 'mConfirmRequestButtonView'", LinearLayout.class);
    confirmRequestButton = view;
    // DebouncingOnClickListener ignores further clicks until a posted re-enable has run on the
    // main thread, so a quick double tap calls onClickRequestRide once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRequestRide();
      }
    });
    // The car type and payment containers have no field on the target; they are bound only to
    // carry their click handlers.
    view = Utils.findRequiredView(source, R.id.confirm_car_type_container, "method 'onClickCarOption'");
    carTypeContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCarOption();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_payment_container, "method 'startPaymentActivity'");
    paymentContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startPaymentActivity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmAddressActivity target = this.target;
    // Calling unbind twice fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchAddressLayout = null;
    target.mViewPaymentLabel = null;
    target.mReferenceEditText = null;
    target.mCarOption = null;
    target.mDriverContainer = null;
    target.mDriverName = null;
    target.mDriverCarPlate = null;
    target.mDriverRating = null;
    target.mDriverCarModel = null;
    target.mDriverImage = null;
    target.mTipView = null;
    target.mVoucherView = null;
    target.mConfirmRequestButtonView = null;

    // Clearing the listeners drops the anonymous listeners, and with them their references to the
    // target activity.
    confirmRequestButton.setOnClickListener(null);
    confirmRequestButton = null;
    carTypeContainer.setOnClickListener(null);
    carTypeContainer = null;
    paymentContainer.setOnClickListener(null);
    paymentContainer = null;
  }
}
