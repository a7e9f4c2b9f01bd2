/*
 * Binds the extra filter container and its RadioGroup on OptionsCarActivity with Butter Knife and
 * routes save button clicks to confirm. unbind clears both fields and the listener, and it throws
 * if it is called a second time.
 */
package br.com.bravono.presentation.ride.call.confirmation;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zebstudios.yaxi.R;

public final class OptionsCarActivity_ViewBinding implements Unbinder {
  private OptionsCarActivity target;

  private View saveChangesButton;

  @UiThread
  public OptionsCarActivity_ViewBinding(OptionsCarActivity target) {
    // Looks views up in the window decor view, so the activity's content must already be set or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OptionsCarActivity_ViewBinding(final OptionsCarActivity target, View source) {
    this.target = target;

    View view;
    target.extraFilterLayout = Utils.findRequiredViewAsType(source, R.id.vg_filter_extra, "field 'extraFilterLayout'", ViewGroup.class);
    target.extraFilterOptions = Utils.findRequiredViewAsType(source, R.id.vg_filter_extra_options, "field 'extraFilterOptions'", RadioGroup.class);
    // The save button has no field on the target; the view is kept here only so unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.btn_save_changes, "method 'confirm'");
    saveChangesButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    OptionsCarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.extraFilterLayout = null;
    target.extraFilterOptions = null;

    // Removing the listener drops the anonymous listener that refers to the target activity.
    saveChangesButton.setOnClickListener(null);
    saveChangesButton = null;
  }
}
