/*
 * Connects EditAccountActivity's layout to its fields and click handlers. Each view is looked up
 * by id in the source view and cast to the field's type. The dial code view, save button and
 * change-password text get debounced click listeners that call the matching activity methods.
 * unbind reverses this by nulling the fields and listeners, and it can succeed only once.
 */
package br.com.bravono.presentation.account.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zebstudios.yaxi.R;

public class EditAccountActivity_ViewBinding implements Unbinder {
  private EditAccountActivity target;

  private View phoneDdiInputView;
  private View saveChangesButtonView;
  private View changePasswordView;

  @UiThread
  public EditAccountActivity_ViewBinding(EditAccountActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditAccountActivity_ViewBinding(final EditAccountActivity target, View source) {
    this.target = target;

    View view;
    target.mNameInput = Utils.findRequiredViewAsType(source, R.id.user_name_input, "field 'mNameInput'", EditText.class);
    target.mPhoneInput = Utils.findRequiredViewAsType(source, R.id.user_phone_input, "field 'mPhoneInput'", EditText.class);
    // The dial code view is both a field and a click target, so it is fetched once, then cast into
    // the field and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.user_phone_ddi_input, "field 'mDddiSelect' and method 'startCountryCodeActivity'");
    target.mDddiSelect = Utils.castView(view, R.id.user_phone_ddi_input, "field 'mDddiSelect'", TextView.class);
    phoneDdiInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startCountryCodeActivity();
      }
    });
    target.mUserEmail = Utils.findRequiredViewAsType(source, R.id.user_email_input, "field 'mUserEmail'", EditText.class);
    target.mPasswordContainer = Utils.findRequiredViewAsType(source, R.id.user_password_container, "field 'mPasswordContainer'", RelativeLayout.class);
    // Only the listener needs this view, so it is kept here just so unbind can remove the
    // listener.
    view = Utils.findRequiredView(source, R.id.save_changes_button, "method 'onSaveButtonClicked'");
    saveChangesButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.change_password_text_view, "method 'changePasswordClicked'");
    changePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePasswordClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditAccountActivity target = this.target;
    // A second unbind fails fast because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameInput = null;
    target.mPhoneInput = null;
    target.mDddiSelect = null;
    target.mUserEmail = null;
    target.mPasswordContainer = null;

    phoneDdiInputView.setOnClickListener(null);
    phoneDdiInputView = null;
    saveChangesButtonView.setOnClickListener(null);
    saveChangesButtonView = null;
    changePasswordView.setOnClickListener(null);
    changePasswordView = null;
  }
}
