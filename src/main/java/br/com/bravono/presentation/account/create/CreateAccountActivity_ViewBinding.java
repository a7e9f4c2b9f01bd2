/*
 * Connects CreateAccountActivity's view fields and handlers to a layout. The constructor looks up
 * each view by id, stores it on the activity and attaches listeners that call back into it, and
 * unbind reverses this once. The four views that carry listeners are also kept here so that their
 * listeners can be detached later.
 */
package br.com.bravono.presentation.account.create;

import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zebstudios.yaxi.R;

public final class CreateAccountActivity_ViewBinding implements Unbinder {
  private CreateAccountActivity target;

  private View phoneView;
  private View ddiView;

  private View facebookButton;
  private View completeButton;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set when this runs.
   */
  @UiThread
  public CreateAccountActivity_ViewBinding(CreateAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateAccountActivity_ViewBinding(final CreateAccountActivity target, View source) {
    this.target = target;

      // A missing id or a view of the wrong type makes the lookup fail at once, and the quoted
      // text names the field or method in the error.
      target.nameField = Utils.findRequiredViewAsType(source, R.id.user, "field 'nameField'", EditText.class);
      target.emailField = Utils.findRequiredViewAsType(source, R.id.email, "field 'emailField'", EditText.class);
      target.passwordField = Utils.findRequiredViewAsType(source, R.id.password, "field 'passwordField'", EditText.class);
      View view = Utils.findRequiredView(source, R.id.phone, "field 'phoneField' and method 'phoneEditorAction'");
      target.phoneField = Utils.castView(view, R.id.phone, "field 'phoneField'", TextInputEditText.class);
    phoneView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        return target.phoneEditorAction(actionId);
      }
    });
    view = Utils.findRequiredView(source, R.id.ddi, "field 'ddiLabel' and method 'onDDIClick'");
      target.ddiLabel = Utils.castView(view, R.id.ddi, "field 'ddiLabel'", TextView.class);
    ddiView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // released on the main thread, so a fast double tap runs onDDIClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDDIClick();
      }
    });
      target.termsOfUse = Utils.findRequiredViewAsType(source, R.id.tv_terms, "field 'termsOfUse'", TextView.class);
      target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'toolbar'", Toolbar.class);
      target.passwordImage = Utils.findRequiredViewAsType(source, R.id.ic_password, "field 'passwordImage'", ImageView.class);
      target.passwordContainer = Utils.findRequiredViewAsType(source, R.id.password_container, "field 'passwordContainer'", TextInputLayout.class);
    // The Facebook and complete buttons have no field on the activity; they are kept only so that
    // unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.fb_button, "method 'onFacebookClick'");
    facebookButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFacebookClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.complete, "method 'onCompleteClick'");
    completeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCompleteClick();
      }
    });
  }

  @Override
  public void unbind() {
    CreateAccountActivity target = this.target;
    // A null target means unbind already ran; clearing it before the rest of the work makes any
    // later call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

      target.nameField = null;
      target.emailField = null;
      target.passwordField = null;
      target.phoneField = null;
      target.ddiLabel = null;
      target.termsOfUse = null;
      target.toolbar = null;
      target.passwordImage = null;
      target.passwordContainer = null;

    ((TextView) phoneView).setOnEditorActionListener(null);
    phoneView = null;
    // Each listener is removed before its reference is dropped, because the anonymous listeners
    // hold target and a view still holding one would keep the activity reachable.
    ddiView.setOnClickListener(null);
    ddiView = null;
    facebookButton.setOnClickListener(null);
    facebookButton = null;
    completeButton.setOnClickListener(null);
    completeButton = null;
  }
}
