/*
 * Fills the button, car image and loading image fields of a ReOfferRideAlertDialog from the given
 * root view, and clears them in unbind. Each lookup throws when its id is missing from the layout,
 * and a second unbind throws IllegalStateException.
 */
package br.com.bravono.presentation.ride.request.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zebstudios.yaxi.R;

public class ReOfferRideAlertDialog_ViewBinding implements Unbinder {
  private ReOfferRideAlertDialog target;

  @UiThread
  public ReOfferRideAlertDialog_ViewBinding(ReOfferRideAlertDialog target, View source) {
    this.target = target;

    target.mButton = Utils.findRequiredViewAsType(source, R.id.button, "field 'mButton'", Button.class);
    target.mServiceImageView = Utils.findRequiredViewAsType(source, R.id.service_car_logo, "field 'mServiceImageView'", ImageView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.service_loading, "field 'mLoadingView'", ImageView.class);
  }

  /**
   * Subclasses that override unbind must call this one so the dialog's fields still get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    ReOfferRideAlertDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButton = null;
    target.mServiceImageView = null;
    target.mLoadingView = null;
  }
}
