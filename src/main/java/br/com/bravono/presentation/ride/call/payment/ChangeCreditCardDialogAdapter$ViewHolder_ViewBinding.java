/*
 * Binds the three row views of ChangeCreditCardDialogAdapter.ViewHolder by id into its fields when
 * constructed, and unbind sets those fields back to null. The lookups fail during construction if
 * an id is missing or points to another view type. unbind may run only once, because it nulls
 * target and throws on any later call.
 */
package br.com.bravono.presentation.ride.call.payment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zebstudios.yaxi.R;

public class ChangeCreditCardDialogAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChangeCreditCardDialogAdapter.ViewHolder target;

  @UiThread
  public ChangeCreditCardDialogAdapter$ViewHolder_ViewBinding(
      final ChangeCreditCardDialogAdapter.ViewHolder target, final View source) {
    this.target = target;

    target.mFlagView = Utils.findRequiredViewAsType(source, R.id.change_card_flag, "field 'mFlagView'", ImageView.class);
    target.mCreditCardNameView = Utils.findRequiredViewAsType(source, R.id.change_card_item_name, "field 'mCreditCardNameView'", TextView.class);
    target.mCreditCardNumberView = Utils.findRequiredViewAsType(source, R.id.change_card_item_number, "field 'mCreditCardNumberView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeCreditCardDialogAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields are nulled ensures that any repeated call hits the guard
    // above.
    this.target = null;

    target.mFlagView = null;
    target.mCreditCardNameView = null;
    target.mCreditCardNumberView = null;
  }
}
