/*
 * Binds ShowCaseView's background, title and description views from a given source view and clears
 * them on unbind. No listeners are installed, so unbind only nulls the three fields.
 */
package br.com.bravono.presentation.home;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zebstudios.yaxi.R;

public final class ShowCaseView_ViewBinding implements Unbinder {
  private ShowCaseView target;

  @UiThread
  public ShowCaseView_ViewBinding(ShowCaseView target, View source) {
    this.target = target;

    target.background = Utils.findRequiredView(source, R.id.showcase_background, "field 'background'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.showcase_title, "field 'titleView'", TextView.class);
    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.showcase_description, "field 'descriptionView'", TextView.class);
  }

  @Override
  public void unbind() {
    ShowCaseView target = this.target;
    // A second unbind throws here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.background = null;
    target.titleView = null;
    target.descriptionView = null;
  }
}
