/*
 * Connects LoginActivity's annotated fields and click methods to the views in its layout, and
 * undoes this in unbind. The one-argument constructor looks up views in the window's decor view.
 * Both constructors fail if a required id is missing or has the wrong type. The forgot-password
 * and send views are kept so their listeners can be removed later. unbind clears the activity's
 * fields and those listeners, and a second call throws.
 */
package br.com.bravono.presentation.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;
import com.zebstudios.yaxi.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept only so unbind can detach the click listeners.
   */
  private View view2131362056;

  private View view2131361849;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mEmailView = Utils.findRequiredViewAsType(source, R.id.login, "field 'mEmailView'", EditText.class);
    // The forgot-password view is both a field and a click target, so it is looked up once and
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.forgot_password, "field 'mTvForgetPassword' and method 'forgotPasswordClick'");
    target.mTvForgetPassword = Utils.castView(view, R.id.forgot_password, "field 'mTvForgetPassword'", TextView.class);
    view2131362056 = view;
    // ButterKnife's debouncing listener drops a second click that arrives in the same frame, so
    // fast double taps call the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgotPasswordClick();
      }
    });
    target.mLoginButton = Utils.findRequiredViewAsType(source, R.id.fb_login_button, "field 'mLoginButton'", LoginButton.class);
    target.mPasswordText = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPasswordText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btSend, "method 'signInClick'");
    view2131361849 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signInClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Calling unbind twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmailView = null;
    target.mTvForgetPassword = null;
    target.mLoginButton = null;
    target.mPasswordText = null;

    view2131362056.setOnClickListener(null);
    view2131362056 = null;
    view2131361849.setOnClickListener(null);
    view2131361849 = null;
  }
}
