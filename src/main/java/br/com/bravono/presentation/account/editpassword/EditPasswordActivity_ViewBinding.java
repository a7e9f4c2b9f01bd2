/*
 * Binds the three password fields of EditPasswordActivity by id and routes clicks on the save view
 * to savePasswordClicked through a debounced listener. unbind clears the fields and the listener
 * and can succeed only once.
 */
package br.com.bravono.presentation.account.editpassword;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zebstudios.yaxi.R;

public final class EditPasswordActivity_ViewBinding implements Unbinder {

  private EditPasswordActivity target;

  private View saveChangesButtonView;

  @UiThread
  public EditPasswordActivity_ViewBinding(EditPasswordActivity target) {
    // Looks views up from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPasswordActivity_ViewBinding(
      final EditPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    target.oldPassword = Utils.findRequiredViewAsType(source,
        R.id.old_password_edit_text, "field 'oldPassword'",
        EditText.class);
    target.newPassword = Utils.findRequiredViewAsType(source,
        R.id.new_password_edit_text, "field 'newPassword'",
        EditText.class);
    target.repeatNewPassword = Utils.findRequiredViewAsType(source,
        R.id.repeat_password_edit_text, "field 'repeatNewPassword'",
        EditText.class);
    // The save view is held so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.save,
        "method 'savePasswordClicked'");
    saveChangesButtonView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.savePasswordClicked();
          }
        });
  }

  @Override
  public void unbind() {
    EditPasswordActivity target = this.target;
    // The target is nulled on the first unbind, so a repeat call throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.oldPassword = null;
    target.newPassword = null;
    target.repeatNewPassword = null;

    saveChangesButtonView.setOnClickListener(null);
    saveChangesButtonView = null;
  }
}
