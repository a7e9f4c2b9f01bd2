/*
 * Drives a card view's vertical slide from touch drags and from animators, reporting a clamped
 * 0–100 progress and state changes to a SliderListener. An animated value v is applied as
 * translationY = -v, so 0 is the open rest position. A value equal to the card's height shifts it
 * up by its full height, and that animation ends with the card hidden and CLOSED. Touches on the
 * card go through onTouch, which ignores them while a slide animation runs; onMove lets outside
 * touch code feed drags in. The first layout pass records the height and snaps the card closed
 * before any interaction.
 */
package br.com.bravono.presentation.ride.request.status;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import br.com.bravono.application.EasyApp;
import br.com.bravono.infrastructure.service.utils.helpers.DialogUtils;

/**
 * Displays a custom view that can be swiped to open or close. The methods {@link #animateOpen()}
 * and {@link #animateClose()} animate the movements.
 * The interface {@link SliderListener} receives the progress and the state changes of the card.
 */
class CardSlider implements
        Animator.AnimatorListener,
        ValueAnimator.AnimatorUpdateListener,
        View.OnTouchListener {

    private static final int ANIMATION_DURATION = 300;
    private static final int RESET_DURATION = ANIMATION_DURATION;
    private ValueAnimator mSlideAnimator;
    private ValueAnimator mResetAnimator;
    /**
     * End value of the latest animation; onAnimationEnd treats any non-zero target as closing.
     */
    private float mTargetTranslation;
    private float mDownRawY;
    /**
     * Cleared when a press starts more than mMaxDragDistance below the card, blocking drag updates
     * until the next ACTION_UP.
     */
    private boolean mCanSlide;
    /**
     * translationY at ACTION_DOWN; each move adds the finger's travel to it.
     */
    private float mStartTranslation;
    private float mHeight;
    private TimeInterpolator mInterpolator;
    private SliderListener mListener;
    private STATES mState;
    private View mCard;
    /**
     * 300 dp in pixels; on a density-2 screen this is 600 px.
     */
    private float mMaxDragDistance;
    private float mMinRawY;
    private int mTouchSlop;

    /**
     * @param itemView node where the animations will occur.
     * @param listener receives the progress and the state changes.
     */
    CardSlider(@NonNull final View itemView, @NonNull SliderListener listener) {
        mCanSlide = true;
        mInterpolator = new DecelerateInterpolator();
        mState = STATES.INIT;
        // Touch slop of 3 dp, used by onMove before revealing the card.
        mTouchSlop = DialogUtils.dpToPx(EasyApp.getInstance(), 3);
        mListener = listener;
        mCard = itemView;
        mMaxDragDistance = 300.0f * mCard.getResources().getDisplayMetrics().density;
        this.setup();
    }

    private void setup() {
        mCard.setOnTouchListener(this);
        initAnimators();
        mCard.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Height is only known after layout, so the pivot and the closed offset are set
                // here; the resetHeight call in setup may run before layout, when the height can
                // still be 0.
                mHeight = mCard.getHeight();
                mCard.setPivotY(mHeight);
                resetHeight();

                // Listen only to the first layout pass.
                ViewTreeObserver observer = mCard.getViewTreeObserver();
                DialogUtils.removeOnGlobalLayoutListener(observer, this);
            }
        });

        resetHeight();
    }

    public boolean isOpen() {
        return mCard.getVisibility() == View.VISIBLE;
    }

    boolean isAnimating() {
        // Only the slide animator counts; the 1 ms reset animator does not block touches.
        return (this.mSlideAnimator != null) && mSlideAnimator.isRunning();
    }

    public void animateOpen() {
        mTargetTranslation = 0.0f;
        // Starts from the negated current translation so the first animated frame matches the
        // card's position before easing to 0.
        mSlideAnimator.setFloatValues(-mCard.getTranslationY(), mTargetTranslation);
        mSlideAnimator.start();
    }

    void resetHeight() {
        // A 1 ms animator from height to height jumps the card to the closed offset and, through
        // onAnimationEnd, hides it and reports the state.
        mTargetTranslation = mCard.getHeight();
        mResetAnimator.setFloatValues(mTargetTranslation, mTargetTranslation);
        mResetAnimator.start();
    }

    void animateClose() {
        mTargetTranslation = mCard.getHeight();
        mSlideAnimator.setFloatValues(-mCard.getTranslationY(), mTargetTranslation);
        mSlideAnimator.start();
    }

    void toggle() {
        // Leaving INIT first lets onAnimationEnd report OPENED or CLOSED instead of INIT.
        mState = STATES.DRAGGING;
        if (this.isOpen()) {
            animateClose();
        } else {
            animateOpen();
        }
    }

    private void initAnimators() {
        this.mSlideAnimator = ValueAnimator.ofFloat();
        this.mSlideAnimator.setDuration(ANIMATION_DURATION);
        this.mSlideAnimator.setInterpolator(this.mInterpolator);
        this.mSlideAnimator.addUpdateListener(this);
        this.mSlideAnimator.addListener(this);

        this.mResetAnimator = ValueAnimator.ofFloat();
        this.mResetAnimator.setDuration(1);
        this.mResetAnimator.setInterpolator(new LinearInterpolator());
        this.mResetAnimator.addUpdateListener(this);
        this.mResetAnimator.addListener(this);
    }

    @Override
    public final boolean onTouch(View card, MotionEvent motionEvent) {
        // Returning false while sliding leaves the touch unconsumed.
        return !this.isAnimating() && this.handleTouch(motionEvent);
    }

    boolean onMove(MotionEvent motionEvent) {
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // A downward travel past the slop makes the card visible before the drag is applied.
            if (motionEvent.getRawY() - mDownRawY > mTouchSlop) {
                mCard.setVisibility(View.VISIBLE);
            }
        }
        return this.handleTouch(motionEvent);
    }

    private boolean handleTouch(MotionEvent motionEvent) {
        float distanceBelowCard = motionEvent.getRawY() - (float)mCard.getBottom();
        switch(motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_CANCEL:
            default:
                break;
            case MotionEvent.ACTION_DOWN:
                if (mState == STATES.INIT) {
                    mState = STATES.DRAGGING;
                    notifyStateChanged();
                }
                mHeight = mCard.getHeight();
                mDownRawY = motionEvent.getRawY();
                mStartTranslation = mCard.getTranslationY();
                mMinRawY = mHeight;
                // Example: with a 600 px limit, a press 700 px below the card's bottom disables
                // sliding for this gesture.
                if (mMaxDragDistance < distanceBelowCard) {
                    mCanSlide = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                float originalY = -mCard.getTranslationY();
                // An OPENED card animates to its height plus its top offset and then ends CLOSED;
                // any other state animates to 0 and ends OPENED.
                if (mState == STATES.OPENED) {
                    mTargetTranslation = mCard.getHeight() + mCard.getTop();
                } else {
                    mTargetTranslation = 0.0f;
                }
                mSlideAnimator.setFloatValues(originalY, mTargetTranslation);
                mSlideAnimator.start();
                mCanSlide = true;
                mMinRawY = 0.0f;
                break;
            case MotionEvent.ACTION_MOVE:
                float draggingDistance = motionEvent.getRawY() - mDownRawY;
                float newTranslation = mStartTranslation + draggingDistance;
                // Example: height 400, start -400, finger moved 100 px down gives newTranslation
                // -300 and percentage 75.
                float percentage = 100.0f * newTranslation / -mCard.getHeight();
                // Only positions above the rest point are applied, so a drag cannot push the card
                // below its open position.
                if (newTranslation < 0.0f && mCanSlide) {
                    updateProgress(percentage);
                    this.mCard.setTranslationY(newTranslation);
                }
                if (motionEvent.getRawY() < mMinRawY) {
                    mMinRawY = motionEvent.getRawY();
                }
            }

        return true;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.applyTranslation(((Float)valueAnimator.getAnimatedValue()).floatValue());
    }

    private void applyTranslation(float translation) {
        this.mCard.setTranslationY(-translation);
        // top minus y equals the applied value, so a value of 200 on a 400 px card reports 50.
        if (mHeight > 0.0f) {
            this.updateProgress((mCard.getTop() - mCard.getY()) * 100.0f / mHeight);
        }
    }

    private void updateProgress(float percentage) {
        // Clamped so listeners only ever receive 0 to 100.
        if (percentage > 100.0f) {
            percentage = 100.0f;
        } else if (percentage < 0.0f) {
            percentage = 0.0f;
        }

        if (mListener != null) {
            mListener.onProgress(percentage);
        }
    }

    private void notifyStateChanged() {
        if (mListener != null) {
            mListener.onStateChanged(mState);
        }
    }

    @Override
    public final void onAnimationStart(Animator valueAnimator) {
        // Any non-INIT state becomes DRAGGING while animating; INIT is kept so the initial reset
        // reports INIT.
        mState = (mState != STATES.INIT) ? STATES.DRAGGING : STATES.INIT;
        if (mCard.getVisibility() != View.VISIBLE) {
            mCard.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onAnimationEnd(Animator valueAnimator) {
        mState = (mState != STATES.INIT) ? STATES.OPENED : STATES.INIT;
        // A non-zero target means a close, so the card is hidden and marked CLOSED unless still
        // INIT.
        if (mTargetTranslation != 0.0f) {
            mState = (mState != STATES.INIT) ? STATES.CLOSED : STATES.INIT;
            if (mCard.getVisibility() != View.GONE) {
                mCard.setVisibility(View.GONE);
            }
        }
        notifyStateChanged();
    }

    @Override
    public final void onAnimationCancel(Animator valueAnimator) {}

    @Override
    public final void onAnimationRepeat(Animator valueAnimator) {}

    /**
     * Receives progress from updateProgress and states from notifyStateChanged; CardSlider checks
     * for a null listener before each call.
     */
    interface SliderListener {
        void onProgress(float progress);

        void onStateChanged(STATES state);

    }

    /**
     * All possible states of the card. They can be:
     * <ul>
     *     <li><i>INIT</i>: state when the card hasn't been touched.</li>
     *     <li><i>OPENED</i>: state when the card has been pulled up/opened.</li>
     *     <li><i>CLOSED</i>: state when the card has been pulled down/closed.</li>
     *     <li><i>DRAGGING</i>: state when the card is being touched or is moving.</li>
     *     <li><i>IDLE</i>: not set by this class.</li>
     * </ul>
     */
    public enum STATES { INIT, OPENED, CLOSED, DRAGGING, IDLE }

}
