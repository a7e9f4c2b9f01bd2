/*
 * Binds RideActivity's map button, ETA pin views and network notification views to its fields and
 * routes two clicks to activity methods. The constructor finds each required view under source.
 * The center-map view serves as both a field and a click target, while the close button is bound
 * only to a method. Both clickable views are kept here so unbind can remove their listeners after
 * nulling the activity's fields.
 */
package br.com.bravono.presentation.ride.request;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zebstudios.yaxi.R;

public class RideActivity_ViewBinding implements Unbinder {
  private RideActivity target;

  private View centerMapView;

  private View closeNotificationView;

  @UiThread
  public RideActivity_ViewBinding(RideActivity target) {
    // The window's decor view is the root, so views anywhere in the activity layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RideActivity_ViewBinding(final RideActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the centerMap click. castView then checks that the view
    // is a FloatingActionButton.
    view = Utils.findRequiredView(source, R.id.center_map_button, "field 'mCenterMapButton' and method 'centerMap'");
    target.mCenterMapButton = Utils.castView(view, R.id.center_map_button, "field 'mCenterMapButton'", FloatingActionButton.class);
    centerMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.centerMap();
      }
    });
    // Bound as a plain View, so no type check is made.
    target.mEtaPin = Utils.findRequiredView(source, R.id.ll_eta_pin, "field 'mEtaPin'");
    target.mEtaPinText = Utils.findRequiredViewAsType(source, R.id.tv_eta_pin, "field 'mEtaPinText'", TextView.class);
    target.mEtaPinMinLabelText = Utils.findRequiredViewAsType(source, R.id.tv_eta_pin_min_label, "field 'mEtaPinMinLabelText'", TextView.class);
    target.mNetworkNotificationView = Utils.findRequiredView(source, R.id.connection_notification_container, "field 'mNetworkNotificationView'");
    target.mNetworkNotificationTextView = Utils.findRequiredViewAsType(source, R.id.notification_message, "field 'mNetworkNotificationTextView'", TextView.class);
    // Bound only to onCloseNotification; no field holds this view.
    view = Utils.findRequiredView(source, R.id.notification_close, "method 'onCloseNotification'");
    closeNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseNotification();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RideActivity target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterMapButton = null;
    target.mEtaPin = null;
    target.mEtaPinText = null;
    target.mEtaPinMinLabelText = null;
    target.mNetworkNotificationView = null;
    target.mNetworkNotificationTextView = null;

    centerMapView.setOnClickListener(null);
    centerMapView = null;
    closeNotificationView.setOnClickListener(null);
    closeNotificationView = null;
  }
}
