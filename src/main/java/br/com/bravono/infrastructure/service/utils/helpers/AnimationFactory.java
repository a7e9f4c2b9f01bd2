/*
 * Loads the app's XML view animations and can attach a Runnable that runs when each one ends. The
 * four slide factories force fill-after, so the view keeps its end state after the animation, such
 * as hidden after slideUpFadeHide. reveal, fadeIn and fadeOut leave fill-after to whatever the XML
 * sets. Every factory hands its Runnable to addEndListener, which installs a listener only when
 * the Runnable is non-null.
 */
package br.com.bravono.infrastructure.service.utils.helpers;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zebstudios.yaxi.R;

public class AnimationFactory {

    public static Animation slideUpShow(Context context, Runnable onEndListener) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_up_show);
        // Keeps the view at the animation's end position after it finishes instead of snapping
        // back.
        animation.setFillAfter(true);
        addEndListener(animation, onEndListener);

        return animation;
    }

    public static Animation slowlySlideUpShow(Context context, Runnable onEndListener) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.slowly_slide_up_show);
        animation.setFillAfter(true);
        addEndListener(animation, onEndListener);

        return animation;
    }

    public static Animation slideUpFadeHide(Context context, Runnable onEndListener) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_up_fade_hide);
        animation.setFillAfter(true);
        addEndListener(animation, onEndListener);

        return animation;
    }

    public static Animation slideLeftShow(Context context, Runnable onEndListener) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_left_show);
        animation.setFillAfter(true);
        addEndListener(animation, onEndListener);

        return animation;
    }

    public static Animation reveal(Context context, Runnable onEndListener) {
        // Fill-after is not forced here; whatever the XML resource specifies applies.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.reveal);
        addEndListener(animation, onEndListener);

        return animation;
    }

    public static Animation fadeIn(Context context, Runnable onEndListener) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        addEndListener(animation, onEndListener);

        return animation;
    }

    public static Animation fadeOut(Context context, Runnable onEndListener) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_out);
        addEndListener(animation, onEndListener);

        return animation;
    }

    /**
     * An Animation holds a single listener, so this replaces any listener already set. A null
     * Runnable leaves the current listener untouched.
     */
    public static void addEndListener(Animation animation, final Runnable onEndListener) {
        if (onEndListener != null) {
            animation.setAnimationListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    onEndListener.run();
                }
            });
        }
    }
}
