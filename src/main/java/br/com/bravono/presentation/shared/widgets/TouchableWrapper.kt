/*
 * Sits over a Google map and takes over pinch zooming. Each dispatched event updates a finger
 * count, and while more than one finger is down the events go to a scale detector instead of the
 * children, map scrolling is turned off, and span changes become throttled camera zooms. Once no
 * fingers are down, scrolling is turned back on after a short delay. A listener hears press and
 * release, and googleMap must be set for any of this to affect the map.
 */
package br.com.bravono.presentation.shared.widgets

import android.content.Context
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.FrameLayout
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import kotlin.math.ln

class TouchableWrapper(context: Context) : FrameLayout(context), ScaleGestureDetector.OnScaleGestureListener {

    private var listener: OnTouchListener? = null

    var googleMap: GoogleMap? = null
    /**
     * Set from masked actions: 1 on the first down and 0 on the last up, so any drift is reset
     * with each new gesture.
     */
    private var numberOfFingers: Int = 0
    /**
     * Event time of the last applied zoom; zooms within TIME_WINDOW ms of it are skipped.
     */
    private var lastZoomTime: Long = 0
    private val scaleGestureDetector: ScaleGestureDetector = ScaleGestureDetector(context, this)
    /**
     * Span at the last applied zoom; DEFAULT_SPAN means no baseline has been taken yet in this
     * pinch.
     */
    private var lastSpan = DEFAULT_SPAN
    private var pendingScrollEnable: Runnable? = null

    interface OnTouchListener {
        fun onMapPressed()
        fun onMapReleased()
    }

    fun setListener(listener: OnTouchListener) {
        this.listener = listener
    }

    companion object {
        private const val DEFAULT_SPAN = -1f
        private const val TIME_WINDOW = 50
        private const val SPAN_RATIO_PER_ZOOM_LEVEL = 1.55
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        listener?.let {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> it.onMapPressed()
                MotionEvent.ACTION_UP -> it.onMapReleased()
            }
        }

        updateFingerCount(event)
        updateScrolling()

        // Multi-finger events go only to the detector and never reach the map.
        return if (numberOfFingers > 1) {
            scaleGestureDetector.onTouchEvent(event)
        } else {
            super.dispatchTouchEvent(event)
        }
    }

    private fun updateFingerCount(event: MotionEvent) {
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> numberOfFingers = 1
            MotionEvent.ACTION_UP -> numberOfFingers = 0
            MotionEvent.ACTION_CANCEL -> numberOfFingers = 0
            MotionEvent.ACTION_POINTER_DOWN -> numberOfFingers++
            MotionEvent.ACTION_POINTER_UP -> numberOfFingers--
        }
    }

    override fun onScale(detector: ScaleGestureDetector?): Boolean {
        detector?.let {
            // The first callback of a pinch only records the baseline, so zooming starts from the
            // next callback.
            if (lastSpan == DEFAULT_SPAN) {
                lastSpan = it.currentSpan
            } else if (it.eventTime - lastZoomTime >= TIME_WINDOW) {
                lastZoomTime = it.eventTime

                // Measured from the span at the last applied zoom rather than the previous event,
                // so movement skipped by the throttle still counts.
                val zoomFactor = getZoomValue(it.currentSpan, lastSpan)
                googleMap?.animateCamera(CameraUpdateFactory.zoomBy(zoomFactor), TIME_WINDOW, null)

                lastSpan = it.currentSpan
            }
        }

        return false
    }

    override fun onScaleBegin(detector: ScaleGestureDetector?): Boolean {
        lastSpan = DEFAULT_SPAN
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector?) {
        lastSpan = DEFAULT_SPAN
    }

    private fun getZoomValue(currentSpan: Float, lastSpan: Float): Float {
        // Going from 100 to 200 px gives ln 2 / ln 1.55 ≈ 0.69 / 0.44 ≈ 1.58 zoom levels in; a
        // shrinking span gives a negative value and an equal span gives 0.
        return (ln((currentSpan / lastSpan).toDouble()) / ln(SPAN_RATIO_PER_ZOOM_LEVEL)).toFloat()
    }

    private fun updateScrolling() {
        // Exactly one finger leaves scrolling as it is, so after lifting one of two fingers
        // scrolling stays off until every finger is up.
        if (numberOfFingers > 1) {
            disableScrolling()
        } else if (numberOfFingers < 1) {
            enableScrolling()
        }
    }

    private fun enableScrolling() {
        googleMap?.let {
            if (!it.uiSettings.isScrollGesturesEnabled) {
                val enable = object : Runnable {
                    override fun run() {
                        it.uiSettings.isScrollGesturesEnabled = true
                    }
                }
                pendingScrollEnable = enable
                handler.postDelayed(enable, TIME_WINDOW.toLong())
            }
        }
    }

    private fun disableScrolling() {
        // Cancels any pending re-enable from enableScrolling so it cannot undo this call.
        pendingScrollEnable?.let { r -> handler.removeCallbacks(r) }

        googleMap?.let {
            if (it.uiSettings.isScrollGesturesEnabled) {
                it.uiSettings.isScrollGesturesEnabled = false
            }
        }
    }
}
