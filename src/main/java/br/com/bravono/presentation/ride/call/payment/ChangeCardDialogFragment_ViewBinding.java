/*
 * Connects ChangeCardDialogFragment to its inflated layout. The constructor looks up the card list
 * and the add-card layout by id and stores them in the fragment's fields, then makes clicks on the
 * add-card view call addCreditCardListener. unbind reverses this by clearing the fields and the
 * click listener. Because it nulls target first, a second call to unbind throws.
 */
package br.com.bravono.presentation.ride.call.payment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zebstudios.yaxi.R;

public class ChangeCardDialogFragment_ViewBinding implements Unbinder {
  private ChangeCardDialogFragment target;

  private View addNewCardView;

  @UiThread
  public ChangeCardDialogFragment_ViewBinding(final ChangeCardDialogFragment target,
      final View source) {
    this.target = target;

    View view;
    // Each quoted description names the member in the error that ButterKnife raises when the id is
    // missing or the view has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.change_card_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mVisaCheckoutAvailableLayout = Utils.findRequiredViewAsType(source, R.id.change_visa_layout, "field 'mVisaCheckoutAvailableLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.change_card_add_new_card, "method 'addCreditCardListener'");
    addNewCardView = view;
    // DebouncingOnClickListener drops a repeat click that arrives right after one already handled,
    // so a single tap produces a single addCreditCardListener call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View v) {
        target.addCreditCardListener();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeCardDialogFragment target = this.target;
    // This guard means unbind can succeed only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mVisaCheckoutAvailableLayout = null;

    addNewCardView.setOnClickListener(null);
    addNewCardView = null;
  }
}
