/*
 * Wires a WelcomeMigrationActivity to its layout. It looks up the message label and the save
 * button under a root view, stores them in the activity's fields, and sends debounced clicks on
 * the button to saveChangesClick. unbind undoes this and may run only once per binding.
 */
package br.com.bravono.migration;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zebstudios.yaxi.R;

public final class WelcomeMigrationActivity_ViewBinding implements Unbinder {
  private WelcomeMigrationActivity activity;

  private View saveChangeView;

  @UiThread
  public WelcomeMigrationActivity_ViewBinding(WelcomeMigrationActivity activity) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeMigrationActivity_ViewBinding(final WelcomeMigrationActivity activity, View source) {
    this.activity = activity;

    View view;
    activity.messageLabel = Utils.findRequiredViewAsType(source, R.id.create_account_message, "field 'messageLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_save_changes, "field 'saveChangeButton' and method 'saveChangesClick'");
    activity.saveChangeButton = Utils.castView(view, R.id.btn_save_changes, "field 'saveChangeButton'", Button.class);
    saveChangeView = view;
    // Clicks go through the debouncing listener, so a burst of taps does not arrive as a burst of
    // saveChangesClick calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.saveChangesClick();
      }
    });
  }

  @Override
  public void unbind() {
    WelcomeMigrationActivity activity = this.activity;
    // A null activity means the binding was already cleared, so a second unbind throws here.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.messageLabel = null;
    activity.saveChangeButton = null;

    // The button is kept separately in saveChangeView because the activity fields were just
    // nulled. Removing the listener drops its reference to the activity.
    saveChangeView.setOnClickListener(null);
    saveChangeView = null;
  }
}
