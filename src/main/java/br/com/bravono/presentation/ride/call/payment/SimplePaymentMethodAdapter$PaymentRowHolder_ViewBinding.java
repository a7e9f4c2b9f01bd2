/*
 * Connects a SimplePaymentMethodAdapter.PaymentRowHolder to the views of one row layout and later
 * disconnects it. The constructor looks up four views in source by id and writes them into the
 * holder's fields. unbind() clears those fields and forgets the holder, and may be called only
 * once.
 */
package br.com.bravono.presentation.ride.call.payment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zebstudios.yaxi.R;

public class SimplePaymentMethodAdapter$PaymentRowHolder_ViewBinding implements Unbinder {
  private SimplePaymentMethodAdapter.PaymentRowHolder target;

  @UiThread
  public SimplePaymentMethodAdapter$PaymentRowHolder_ViewBinding(
      SimplePaymentMethodAdapter.PaymentRowHolder target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from source or the view has another type; the
    // quoted text names the holder field in that error.
    target.mViewSelectedPayment = Utils.findRequiredViewAsType(source, R.id.rb_payment_check, "field 'mViewSelectedPayment'", RadioButton.class);
    target.mViewName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mViewName'", TextView.class);
    target.mViewDetails = Utils.findRequiredViewAsType(source, R.id.details, "field 'mViewDetails'", TextView.class);
    target.mViewChangeCard = Utils.findRequiredViewAsType(source, R.id.payment_change_card, "field 'mViewChangeCard'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimplePaymentMethodAdapter.PaymentRowHolder target = this.target;
    // target is set to null before the fields are cleared, so a second unbind() throws
    // IllegalStateException; a subclass overriding unbind must call this one, as @CallSuper marks.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewSelectedPayment = null;
    target.mViewName = null;
    target.mViewDetails = null;
    target.mViewChangeCard = null;
  }
}
