/*
 * Connects PaymentAndPromotionsActivity to its views. The constructor looks up the payment list by
 * id into mViewPaymentMethods and makes the save button call manageData. unbind clears that field
 * and the click listener, and it throws if it is run twice.
 */
package br.com.bravono.presentation.ride.call.payment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zebstudios.yaxi.R;

public class PaymentAndPromotionsActivity_ViewBinding implements Unbinder {
  private PaymentAndPromotionsActivity target;

  private View saveChangesView;

  @UiThread
  public PaymentAndPromotionsActivity_ViewBinding(PaymentAndPromotionsActivity target) {
    // The decor view holds everything set by setContentView, so this lookup works only after
    // onCreate's setContentView, which is where ButterKnife.bind(this) is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentAndPromotionsActivity_ViewBinding(final PaymentAndPromotionsActivity target,
      final View source) {
    this.target = target;

    View view;
    target.mViewPaymentMethods = Utils.findRequiredViewAsType(source, R.id.lv_payment_methods, "field 'mViewPaymentMethods'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_save_changes, "method 'manageData'");
    saveChangesView = view;
    // The listener is debounced, so a quick double tap calls manageData only once and avoids a
    // second setResult and finish.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View v) {
        target.manageData();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentAndPromotionsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPaymentMethods = null;

    saveChangesView.setOnClickListener(null);
    saveChangesView = null;
  }
}
