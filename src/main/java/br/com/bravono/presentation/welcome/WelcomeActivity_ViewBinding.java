/*
 * Wires three views of WelcomeActivity to its click handlers and can undo that wiring. The
 * constructor finds each view under a source view, which is the window's decor view by default. It
 * stores the debug button into the activity and gives every view a debounced listener that calls
 * the matching activity method. The views are kept in fields so that unbind can detach those
 * listeners.
 */
package br.com.bravono.presentation.welcome;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zebstudios.yaxi.R;

public final class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  private View debugButtonView;

  private View loginButtonView;

  private View signUpButtonView;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when the id is not found under source.
    view = Utils.findRequiredView(source, R.id.debug_button, "field 'debugButton' and method 'onDebugButtonClick'");
    target.debugButton = Utils.castView(view, R.id.debug_button, "field 'debugButton'", ImageButton.class);
    debugButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDebugButtonClick();
      }
    });
    // The login and sign-up views are only needed for their listeners, so they are kept here but
    // not copied into the activity.
    view = Utils.findRequiredView(source, R.id.bt_login, "method 'onLoginClick'");
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_compact_signup, "method 'onSignUpClick'");
    signUpButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignUpClick();
      }
    });
  }

  @Override
  public void unbind() {
    WelcomeActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.debugButton = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer refer to it.
    debugButtonView.setOnClickListener(null);
    debugButtonView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    signUpButtonView.setOnClickListener(null);
    signUpButtonView = null;
  }
}
