/*
 * Binds the views of a RatingView to its fields and routes the send button's clicks to
 * onSendRating, then undoes both in unbind. The constructor looks up each required view by id
 * under source and casts it to the field's type. The send button goes into no target field, so its
 * view is kept here for unbind to detach its listener. unbind clears target first, so a second
 * call throws, and then nulls every bound field.
 */
package br.com.bravono.presentation.ride.rating;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.zebstudios.yaxi.R;

public final class RatingView_ViewBinding implements Unbinder {
  private RatingView target;

  private View sendRatingView;

  @UiThread
  public RatingView_ViewBinding(RatingView target) {
    // Uses the RatingView itself as the lookup root, so every id must be in its own view
    // hierarchy.
    this(target, target);
  }

  @UiThread
  public RatingView_ViewBinding(final RatingView target, View source) {
    this.target = target;

    View view;
    target.ratingCommentEdt = Utils.findRequiredViewAsType(source, R.id.in_ride_rating_comment, "field 'ratingCommentEdt'", EditText.class);
    target.ratingBarView = Utils.findRequiredViewAsType(source, R.id.rb_ride_rating, "field 'ratingBarView'", SimpleRatingBar.class);
    target.ratingCommentContainer = Utils.findRequiredViewAsType(source, R.id.fl_ride_rating_comment, "field 'ratingCommentContainer'", FrameLayout.class);
    target.starsLabel = Utils.findRequiredViewAsType(source, R.id.tv_stars_label, "field 'starsLabel'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ride_rating_reasons, "field 'recyclerView'", RecyclerView.class);
    target.reasonsLayout = Utils.findRequiredViewAsType(source, R.id.ll_rating_reasons, "field 'reasonsLayout'", LinearLayout.class);
    target.footerLayout = Utils.findRequiredViewAsType(source, R.id.ll_ride_rating_footer, "field 'footerLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_send_rating, "method 'onSendRating'");
    // Kept only so unbind can remove the listener, since the button has no field on the target.
    sendRatingView = view;
    // The debouncing listener drops clicks that come in quick succession, so a double tap sends
    // the rating once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendRating();
      }
    });
  }

  @Override
  public void unbind() {
    RatingView target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ratingCommentEdt = null;
    target.ratingBarView = null;
    target.ratingCommentContainer = null;
    target.starsLabel = null;
    target.recyclerView = null;
    target.reasonsLayout = null;
    target.footerLayout = null;

    sendRatingView.setOnClickListener(null);
    sendRatingView = null;
  }
}
