/*
 * Wires btContinue to onContinueButton through a debouncing click listener and removes that wiring
 * in unbind.
 */
package br.com.bravono.presentation.ride.call.corporate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zebstudios.yaxi.R;

public class ConfirmCorporateRideActivity_ViewBinding implements Unbinder {
  private ConfirmCorporateRideActivity target;

  private View continueButton;

  @UiThread
  public ConfirmCorporateRideActivity_ViewBinding(ConfirmCorporateRideActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmCorporateRideActivity_ViewBinding(final ConfirmCorporateRideActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if btContinue is missing; the string names the method in that error.
    view = Utils.findRequiredView(source, R.id.btContinue, "method 'onContinueButton'");
    continueButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueButton();
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    continueButton.setOnClickListener(null);
    continueButton = null;
  }
}
