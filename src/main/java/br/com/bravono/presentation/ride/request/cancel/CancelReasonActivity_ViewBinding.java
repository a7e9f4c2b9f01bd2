/*
 * Connects a CancelReasonActivity to its layout: the constructor looks up the reasons list and the
 * send button in a root view, stores the list on the activity and routes button clicks to the
 * activity's send method, and unbind undoes all three. The one-argument constructor uses the
 * window's decor view as root, so the activity's content view must already be set.
 */
package br.com.bravono.presentation.ride.request.cancel;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zebstudios.yaxi.R;

public final class CancelReasonActivity_ViewBinding implements Unbinder {
  private CancelReasonActivity target;

  /**
   * Kept so unbind can remove the click listener from the same button.
   */
  private View sendButtonView;

  @UiThread
  public CancelReasonActivity_ViewBinding(CancelReasonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancelReasonActivity_ViewBinding(final CancelReasonActivity target, View source) {
    this.target = target;

    target.reasonsListView = Utils.findRequiredViewAsType(source, R.id.lv_reasons, "field 'reasonsListView'", ListView.class);
    View view;
    // findRequiredView throws if btn_confirm is missing from the layout.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'sendCancelReason$passenger_10_33_3_421_yaxiRelease'");
    sendButtonView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a burst of clicks reaches the activity
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendCancelReason$passenger_10_33_3_421_yaxiRelease();
      }
    });
  }

  @Override
  public void unbind() {
    CancelReasonActivity target = this.target;
    // A second unbind call fails here rather than touching a target that was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reasonsListView = null;

    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
  }
}
