/*
 * Looks up the forgot-password screen's email field and send button from a root view and stores
 * them in the activity's fields. It also attaches a debounced click handler so a tap on the send
 * button calls the activity's send method. The constructors do all the wiring, and unbind reverses
 * it; unbind may run only once.
 */
package br.com.bravono.presentation.account.forgotpassword;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zebstudios.yaxi.R;

public final class ForgotPasswordActivity_ViewBinding implements Unbinder {
  private ForgotPasswordActivity target;

  private View sendView;

  @UiThread
  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.emailView = Utils.findRequiredViewAsType(source, R.id.email, "field 'emailView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btSend, "field 'forgotPasswordButton' and method 'onButtonSendClick$passenger_10_33_3_421_yaxiRelease'");
    target.forgotPasswordButton = Utils.castView(view, R.id.btSend, "field 'forgotPasswordButton'", Button.class);
    // Keeps the button view so unbind can detach its listener after the activity's field has been
    // cleared.
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonSendClick$passenger_10_33_3_421_yaxiRelease();
      }
    });
  }

  @Override
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other steps, so a second unbind call fails at the check above.
    this.target = null;

    target.emailView = null;
    target.forgotPasswordButton = null;

    sendView.setOnClickListener(null);
    sendView = null;
  }
}
