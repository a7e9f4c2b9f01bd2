/*
 * A ViewPager that sizes its own height to its content when the parent's height spec is not exact.
 * It measures the current page's view, adds the heights of top and bottom decor views and the
 * padding, and then forces that height. While swiping, it blends the heights of the two visible
 * pages and lays itself out again on each change. Page views are found by asking the adapter,
 * which must implement ObjectAtPosition, for the object at a position and matching it to a child
 * with isViewFromObject. An autoMeasuredHeight of 0 means nothing is cached, which triggers a
 * fresh measurement.
 */
package br.com.bravono.presentation.shared.widgets.wcviewpager

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import br.com.bravono.presentation.extensions.findChild

class AutoMeasuredViewPager : ViewPager {
    /**
     * Cached together with autoMeasuredHeight and only recomputed when that value is 0.
     */
    private var decorHeight: Int = 0
    /**
     * Last width spec from onMeasure, reused to measure page views outside layout at the pager's
     * width.
     */
    private var widthMeasuredSpec: Int = 0
    private var autoMeasuredHeight: Int = 0
    /**
     * Page index of the last onPageScrolled call; -1 makes the first scroll always measure both
     * pages.
     */
    private var scrollingPosition = -1
    private var animateHeight = false
    private var leftHeight: Int = 0
    private var rightHeight: Int = 0

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    private fun init() {
        addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            private var scrollState = 0

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                // Only selections made while idle clear the cache; during a drag or settle,
                // onPageScrolled sets the height instead.
                if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                    autoMeasuredHeight = 0
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                scrollState = state
            }
        })
    }

    override fun setAdapter(adapter: PagerAdapter?) {
        if (adapter is ObjectAtPosition) {
            autoMeasuredHeight = 0
            super.setAdapter(adapter)
        } else {
            // Fails early because getViewAtPosition casts the adapter to ObjectAtPosition without
            // a check.
            throw IllegalArgumentException("WrapContentViewPage requires that PagerAdapter will implement ObjectAtPosition")
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // This first pass gives page and decor children measured sizes before the height is
        // computed from them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        widthMeasuredSpec = widthMeasureSpec

        val hMode = View.MeasureSpec.getMode(heightMeasureSpec)

        var heightMeasureSpec = heightMeasureSpec
        // An EXACTLY spec from the parent is kept; only UNSPECIFIED and AT_MOST are replaced.
        if (hMode == View.MeasureSpec.UNSPECIFIED || hMode == View.MeasureSpec.AT_MOST) {
            if (autoMeasuredHeight == 0) {
                autoMeasuredHeight = measureHeight()
                decorHeight = computeDecorHeight()
            }
            // For example, a 300 px page, 48 px top decor and 8 px padding at top and bottom give
            // an exact 364 px.
            val height = autoMeasuredHeight + decorHeight + paddingBottom + paddingTop
            heightMeasureSpec =
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    private fun measureHeight(): Int {
        // Returns 0 when there is no adapter, no object or no matching child, which leaves the
        // cache empty so the next measure tries again.
        getViewAtPosition(currentItem)?.let {
            return measureViewHeight(it)
        } ?: return 0
    }

    // Sums the measured heights of decor children docked to the top or bottom
    private fun computeDecorHeight() = (0 until childCount)
        .map { getChildAt(it) }
        .map { child ->
            val params = child.layoutParams as? ViewPager.LayoutParams
            if (params == null || !params.isDecor) return@map 0

            val childGravity = params.gravity and Gravity.VERTICAL_GRAVITY_MASK
            when (childGravity) {
                Gravity.TOP, Gravity.BOTTOM -> child.measuredHeight
                else -> 0
            }
        }.sum()

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        if (scrollingPosition != position) {
            scrollingPosition = position
            val leftView = getViewAtPosition(position)
            val rightView = getViewAtPosition(position + 1)
            if (leftView != null && rightView != null) {
                leftHeight = measureViewHeight(leftView)
                rightHeight = measureViewHeight(rightView)
                animateHeight = true
            } else {
                animateHeight = false
            }
        }
        if (animateHeight) {
            // A linear blend by swipe offset: a left page of 200 and a right page of 400 at offset
            // 0.25 give 200*0.75 + 400*0.25 = 250.
            val height = ((leftHeight * (1 - positionOffset)) + (rightHeight * positionOffset)).toInt()
            // Layout is requested only when the height changes, so two pages of equal height cause
            // no layout per frame.
            if (autoMeasuredHeight != height) {
                autoMeasuredHeight = height
                requestLayout()
                invalidate()
            }
        }
    }

    private fun measureViewHeight(view: View): Int {
        // Uses the pager's width minus horizontal padding with an unbounded height, which gives
        // the view's natural height.
        val widthMeasureSpec =
            getChildMeasureSpec(widthMeasuredSpec, paddingLeft + paddingRight, view.layoutParams.width)
        val heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        view.measure(widthMeasureSpec, heightMeasureSpec)
        return view.measuredHeight
    }

    private fun getViewAtPosition(position: Int): View? {
        val adapter = adapter
        if (adapter != null) {
            val adapterInterface = adapter as ObjectAtPosition
            val `object` = adapterInterface.getObjectAtPosition(position)
            if (`object` != null) {
                return viewFromObject(`object`, adapter)
            }
        }
        return null
    }

    private fun viewFromObject(`object`: Any, adapter: PagerAdapter): View? =
        findChild { child -> adapter.isViewFromObject(child, `object`) }
}
