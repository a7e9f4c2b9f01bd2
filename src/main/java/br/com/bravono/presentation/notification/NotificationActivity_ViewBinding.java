/*
 * Binds NotificationActivity to its layout. The message text, the more-detail text and the divider
 * are stored in the activity's fields. Clicks on the more-detail text go to onMoreDetailClick, and
 * clicks on the OK button go to onOkClick. The OK button is only listened to and is not stored in
 * a field. Views with listeners are kept here so that unbind can detach them, and unbind may run
 * only once.
 */
package br.com.bravono.presentation.notification;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zebstudios.yaxi.R;

public final class NotificationActivity_ViewBinding implements Unbinder {
  private NotificationActivity target;

  private View moreDetailClickView;

  private View okButtonView;

  @UiThread
  public NotificationActivity_ViewBinding(NotificationActivity target) {
    // Searches from the window's decor view, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationActivity_ViewBinding(final NotificationActivity target, View source) {
    this.target = target;

    View view;
    target.notificationMessageView = Utils.findRequiredViewAsType(source, R.id.txt_message, "field 'notificationMessageView'", TextView.class);
    // The same view is both stored in moreDetailView and given a click listener, which is why its
    // description names a field and a method.
    view = Utils.findRequiredView(source, R.id.notification_more_detail, "field 'moreDetailView' and method 'onMoreDetailClick'");
    target.moreDetailView = Utils.castView(view, R.id.notification_more_detail, "field 'moreDetailView'", TextView.class);
    moreDetailClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreDetailClick();
      }
    });
    target.dividerView = Utils.findRequiredView(source, R.id.divider, "field 'dividerView'");
    // A missing OK button throws here, even though no field holds it.
    view = Utils.findRequiredView(source, R.id.notification_ok, "method 'onOkClick'");
    okButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOkClick();
      }
    });
  }

  @Override
  public void unbind() {
    NotificationActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notificationMessageView = null;
    target.moreDetailView = null;
    target.dividerView = null;

    // Removing the listeners drops their captured reference to the activity.
    moreDetailClickView.setOnClickListener(null);
    moreDetailClickView = null;
    okButtonView.setOnClickListener(null);
    okButtonView = null;
  }
}
