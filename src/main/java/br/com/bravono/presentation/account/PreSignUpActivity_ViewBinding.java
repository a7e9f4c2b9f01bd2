/*
 * Binds PreSignUpActivity's four input fields by view id and clears them on unbind. The
 * single-argument constructor searches the activity's decor view, and each lookup throws when the
 * id is missing or the view has another type. unbind may run only once, because a second call
 * finds target already cleared and throws.
 */
package br.com.bravono.presentation.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zebstudios.yaxi.R;

public class PreSignUpActivity_ViewBinding implements Unbinder {
  private PreSignUpActivity target;

  @UiThread
  public PreSignUpActivity_ViewBinding(PreSignUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreSignUpActivity_ViewBinding(PreSignUpActivity target, View source) {
    this.target = target;

    target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPasswordView'", EditText.class);
    target.mConfirmPasswordView = Utils.findRequiredViewAsType(source, R.id.confirm_password, "field 'mConfirmPasswordView'", EditText.class);
    target.mPhoneNumberView = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhoneNumberView'", EditText.class);
    target.mPhoneDdiView = Utils.findRequiredViewAsType(source, R.id.input_ddi, "field 'mPhoneDdiView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreSignUpActivity target = this.target;
    // A null target marks bindings that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPasswordView = null;
    target.mConfirmPasswordView = null;
    target.mPhoneNumberView = null;
    target.mPhoneDdiView = null;
  }
}
