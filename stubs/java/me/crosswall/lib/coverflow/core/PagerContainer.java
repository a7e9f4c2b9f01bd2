// Stand-in for the coverflow library's PagerContainer (me.crosswall.lib:coverflow, not served here): only the members this app calls.
package me.crosswall.lib.coverflow.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.support.v4.view.ViewPager;

/**
 * A FrameLayout around a ViewPager (its child in the layout) that lets the neighbouring pages show
 * beside the current one and passes touches on them to the pager, as if made at its centre.
 */
public class PagerContainer extends FrameLayout {
    private ViewPager pager;
    private float downX;
    private float downY;

    public PagerContainer(Context context) {
        super(context);
        setClipChildren(false);
    }

    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
    }

    public PagerContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClipChildren(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ViewPager) {
                pager = (ViewPager) child;
                pager.setClipChildren(false);
                return;
            }
        }
        throw new IllegalStateException("The root child of PagerContainer must be a ViewPager");
    }

    public ViewPager getViewPager() {
        return pager;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pager == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        }
        float centerX = pager.getLeft() + pager.getWidth() / 2f;
        float centerY = pager.getTop() + pager.getHeight() / 2f;
        event.offsetLocation(centerX - downX - pager.getLeft(), centerY - downY - pager.getTop());
        return pager.dispatchTouchEvent(event);
    }
}
