/*
 * Compound view wrapping a floating cancel button. A tap plays a short click animation, while
 * holding the button for 1500 ms plays a long-click animation and then notifies the registered
 * LongClickListener. The touch listener starts the timer on down and removes it on up or cancel.
 * It never consumes events, so the button's normal click handling still runs.
 */
package br.com.bravono.presentation.shared.widgets;

import android.content.Context;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.zebstudios.yaxi.R;

public class HoldToCancelView extends RelativeLayout {

    private FloatingActionButton cancelButton;
    private LongClickListener longClickListener;

    public HoldToCancelView(Context context) {
        this(context, null);
    }

    public HoldToCancelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HoldToCancelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews();
    }

    public HoldToCancelView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupViews();
    }

    private void setupViews() {
        // Inflates the layout into this view, so cancel_button can be found as a child.
        inflate(getContext(), R.layout.view_hold_to_cancel, this);
        final Animation clickAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.cancel_click_animation);
        final Animation longClickAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.cancel_long_click_animation);

        // Bound to the looper of the thread that constructs the view. It is used only for this
        // view's long-click timer.
        final Handler longClickHandler = new Handler();
        // One runnable instance is reused for each press; removal in onCancelTouch clears the
        // entire handler queue.
        final Runnable longClickRunnable = this::notifyLongClick;

        cancelButton = (FloatingActionButton) findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(v -> HoldToCancelView.this.onCancelClick(clickAnimation, v));
        cancelButton.setOnTouchListener((v, event) ->
                HoldToCancelView.this.onCancelTouch(longClickAnimation, longClickHandler, longClickRunnable, v, event));
    }

    private void onCancelClick(Animation clickAnimation, View view) {
        // Checks this layout's enabled state, not the button's, so disabling the layout suppresses
        // the animation.
        if (isEnabled()) {
            cancelButton.startAnimation(clickAnimation);
        }
    }
    private boolean onCancelTouch(Animation longClickAnimation, Handler longClickHandler, Runnable longClickRunnable, View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isEnabled()) {
                longClickAnimation.reset();
                cancelButton.startAnimation(longClickAnimation);
                // Press at 0 ms and release at 900 ms: the up event removes the runnable and
                // nothing is notified. Hold past 1500 ms and notifyLongClick runs.
                longClickHandler.postDelayed(longClickRunnable, 1500);
            }
        }

        else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            longClickAnimation.cancel();
            // A null token clears every pending callback on this handler, which only ever holds
            // the long-click runnable.
            longClickHandler.removeCallbacksAndMessages(null);
        }

        // Returning false lets the button handle the event too, so a short press ends in
        // onCancelClick.
        return false;
    }

    public void setLongClickListener(LongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    private void notifyLongClick() {
        if (longClickListener != null) {
            // With no listener set, a completed hold only plays the animation.
            longClickListener.onLongClick();
        }
    }

    public interface LongClickListener {
        void onLongClick();
    }
}
