/*
 * Stores the notification list's RecyclerView, empty-list message and progress bar in
 * NotificationListActivity's fields. It fails at once if any id is missing or the view has a
 * different type, and unbind sets the fields back to null.
 */
package br.com.bravono.presentation.notification;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zebstudios.yaxi.R;

public final class NotificationListActivity_ViewBinding implements Unbinder {
  private NotificationListActivity target;

  @UiThread
  public NotificationListActivity_ViewBinding(NotificationListActivity target) {
    // Uses the decor view as root, so call it only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationListActivity_ViewBinding(NotificationListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType both looks up the view and checks its class, throwing with the field
    // name on a mismatch.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.notification_list, "field 'recyclerView'", RecyclerView.class);
    target.emptyMessageView = Utils.findRequiredViewAsType(source, R.id.notification_empty_list, "field 'emptyMessageView'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.notification_progress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    NotificationListActivity target = this.target;
    // unbind is single-use, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyMessageView = null;
    target.progressBar = null;
  }
}
