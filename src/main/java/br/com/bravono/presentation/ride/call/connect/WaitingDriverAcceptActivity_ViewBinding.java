/*
 * Binds the five driver and car views of WaitingDriverAcceptActivity by id and clears them again
 * in unbind. The one-argument constructor searches the Activity's window decor view; the
 * two-argument form takes any root view. findRequiredViewAsType looks up each id and casts the
 * view. If the view is missing or has the wrong type, it fails with the quoted field name in its
 * message.
 */
package br.com.bravono.presentation.ride.call.connect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zebstudios.yaxi.R;

public class WaitingDriverAcceptActivity_ViewBinding implements Unbinder {
  private WaitingDriverAcceptActivity target;

  @UiThread
  public WaitingDriverAcceptActivity_ViewBinding(WaitingDriverAcceptActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaitingDriverAcceptActivity_ViewBinding(WaitingDriverAcceptActivity target, View source) {
    this.target = target;

    target.mDriverImage = Utils.findRequiredViewAsType(source, R.id.driver_photo, "field 'mDriverImage'", ImageView.class);
    target.mDriverName = Utils.findRequiredViewAsType(source, R.id.driver_name, "field 'mDriverName'", TextView.class);
    target.mCarLabel = Utils.findRequiredViewAsType(source, R.id.driver_car_label, "field 'mCarLabel'", TextView.class);
    target.mCarBrand = Utils.findRequiredViewAsType(source, R.id.driver_car_brand, "field 'mCarBrand'", TextView.class);
    target.mCarPlate = Utils.findRequiredViewAsType(source, R.id.driver_car_plate, "field 'mCarPlate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind may run only once: the first call sets target to null, and a second call finds it
    // null and throws. Clearing the fields drops the Activity's references to its views.
    WaitingDriverAcceptActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDriverImage = null;
    target.mDriverName = null;
    target.mCarLabel = null;
    target.mCarBrand = null;
    target.mCarPlate = null;
  }
}
