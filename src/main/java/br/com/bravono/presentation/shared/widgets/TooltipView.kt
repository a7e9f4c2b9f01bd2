/*
 * A FrameLayout that keeps itself just above or below another view in the same window, found by id
 * from XML attributes or set in code. Setting the anchor id looks the anchor up from the root view
 * and registers a draw listener on its view tree. On every frame, that listener recomputes the
 * anchor's position relative to this view's parent and moves this view's y to match, shifted by
 * its own vertical margins. show and dismiss fade alpha in or out and toggle enabled state and
 * visibility.
 */
package br.com.bravono.presentation.shared.widgets

import android.annotation.TargetApi
import android.content.Context
import android.graphics.PointF
import android.os.Build
import android.support.annotation.IdRes
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewCompat
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import com.zebstudios.yaxi.R

class TooltipView : FrameLayout {

    companion object {
        private const val VISIBLE_ALPHA = 1.0f
        private const val INVISIBLE_ALPHA = 0.0f
    }

    enum class Gravity {
        TOP,BOTTOM
    }

    /**
     * The margins are captured once, at registration. For example, with BOTTOM gravity, an anchor
     * at y 100 with height 40, topMargin 8 and bottomMargin 0, the tooltip's y becomes 148. With
     * TOP gravity and a tooltip height of 30, it becomes 100 - 30 + 8 = 78.
     */
    internal class AnchorDrawListener(private val mAnchor: View, private val mTopMargin: Int, private val mBottomMargin: Int, private val mTooltip: TooltipView) : ViewTreeObserver.OnDrawListener {
        override fun onDraw() {
            mTooltip.computeRelativePoint(mAnchor, mTooltip.point)
            mTooltip.y = if (mTooltip.gravity == Gravity.BOTTOM)
                mTooltip.point.y + mAnchor.height + mTopMargin - mBottomMargin
            else
                mTooltip.point.y - mTooltip.height + mTopMargin - mBottomMargin
        }
    }

    /**
     * A scratch point that computeRelativePoint fills on every draw, so the draw callback
     * allocates nothing.
     */
    private val point: PointF = PointF()

    private var anchorListener: AnchorDrawListener? = null
    private var listenedAnchor: View? = null
    private var dismissing = false

    var gravity = Gravity.TOP
        set(value) {
            field = value
            // Each gravity maps to its own drawable, and setting gravity replaces whatever
            // background was there.
            background = if (value == Gravity.BOTTOM)
                ContextCompat.getDrawable(context, R.drawable.tooltip)
            else
                ContextCompat.getDrawable(context, R.drawable.tooltip_down)
        }

    @IdRes
    var anchoredView = -1
        set(value) {
            field = value
            removeAnchorListener()
            // -1 means no anchor. Every assignment whose anchor is found registers a draw
            // listener in place of any earlier one.
            if (field !== -1) {
                val anchor = findAnchoredView(field)
                if (anchor !== null) {
                    // The margins are read from the layout params as they are now; params that are
                    // not MarginLayoutParams give zero for both.
                    val margins = findVerticalMargin()
                    val listener = AnchorDrawListener(anchor, margins.first, margins.second, this)
                    anchor.viewTreeObserver.addOnDrawListener(listener)
                    anchorListener = listener
                    listenedAnchor = anchor
                }
            }
        }

    private fun findVerticalMargin(): Pair<Int, Int> {
        val margins = layoutParams as? ViewGroup.MarginLayoutParams ?: return Pair(0, 0)
        return Pair(margins.topMargin, margins.bottomMargin)
    }

    private fun removeAnchorListener() {
        val listener = anchorListener ?: return
        val observer = listenedAnchor?.viewTreeObserver
        if (observer != null && observer.isAlive) observer.removeOnDrawListener(listener)
        anchorListener = null
        listenedAnchor = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (anchoredView != -1 && anchorListener == null) anchoredView = anchoredView
    }

    override fun onDetachedFromWindow() {
        removeAnchorListener()
        super.onDetachedFromWindow()
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setUp(context, attrs)
    }
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        setUp(context, attrs)
    }

    private fun setUp(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, br.com.bravono.R.styleable.TooltipView)
            // index 1: gravity attribute, index 0: anchor view id attribute
            gravity = Gravity.values()[ta.getInt(1, Gravity.TOP.ordinal)]
            anchoredView = ta.getResourceId(0, -1)
            ta.recycle()
        }
        // During inflation, the layout params and parent are not yet attached, so the setter's
        // lookup may miss. This one-shot pre-draw listener removes itself and reassigns the same
        // id, rerunning the setter once the view sits in the hierarchy.
        if (anchoredView !== -1) viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                viewTreeObserver.removeOnPreDrawListener(this)
                anchoredView = anchoredView
                return true
            }
        })
    }

    private fun findAnchoredView(@IdRes anchor: Int): View? {
        // Searching from the root lets the anchor live anywhere in the window, not only among this
        // view's children.
        return rootView.findViewById(anchor)
    }

    // Adds up the positions of the view and its ancestors until this tooltip's parent is reached.
    private fun computeRelativePoint(view: View, point: PointF) {
        var x = view.x
        var y = view.y
        val container = parent as View
        var current = view.parent as View
        // The anchor is expected to sit inside this view's parent. For example, an anchor at y 20
        // inside a row at y 200 inside the container gives point.y 220.
        while (current !== container) {
            x += current.x
            y += current.y
            if (current.parent === rootView)
                break
            current = current.parent as View
        }
        point.x = x
        point.y = y
    }

    fun dismiss() {
        if (visibility == View.VISIBLE) {
            // Alpha is set to fully opaque first, so the fade always runs from opaque to
            // transparent.
            dismissing = true
            alpha = 1.0f
            ViewCompat.animate(this)
                .alpha(INVISIBLE_ALPHA)
                .setDuration(resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
                .setInterpolator(AccelerateDecelerateInterpolator())
                .setListener(object : ViewPropertyAnimatorListenerAdapter() {
                    override fun onAnimationEnd(view: View?) {
                        super.onAnimationEnd(view)
                        dismissing = false
                        isEnabled = false
                        // The listener is cleared so that later animations on this view do not
                        // rerun this end handler.
                        view?.visibility = GONE
                        view?.animate()?.setListener(null)
                    }
                })
                .start()
        }
    }

    fun show() {
        if (visibility != View.VISIBLE || dismissing) {
            // The view starts transparent and is made visible before fading in over the platform's
            // short animation time; nothing happens if it is already visible and not fading out.
            dismissing = false
            ViewCompat.animate(this).setListener(null)
            alpha = INVISIBLE_ALPHA
            visibility = View.VISIBLE
            isEnabled = true
            ViewCompat.animate(this)
                .alpha(VISIBLE_ALPHA)
                .setDuration(resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
                .setInterpolator(AccelerateDecelerateInterpolator())
                .start()
        }
    }

}
