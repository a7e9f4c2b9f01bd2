/*
 * Draws the drawer toggle icon with a numeric badge near its top-right corner. Setting counter
 * triggers a redraw only when the value changes. draw paints the arrow first. For a nonzero
 * counter it then paints a filled circle with the count centred in it.
 */
package br.com.bravono.presentation.menu.drawer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.support.v4.content.ContextCompat
import android.support.v7.graphics.drawable.DrawerArrowDrawable
import com.zebstudios.yaxi.R

class BadgeDrawerArrowDrawable(context: Context) : DrawerArrowDrawable(context) {

    var counter: Int = 0
        set(value) {
            if (value != counter) {
                field = value
                invalidateSelf()
            }
        }

    /**
     * Sets the badge scale: the text is 40% of the intrinsic height, the radius is 40% of the
     * width, and the centre is inset by half that fraction.
     */
    private val sizeFactor = 0.4f
    private val halfSizeFactor = sizeFactor / 2

    private val backgroundPaint = Paint()
    private val textPaint = Paint()

    init {
        color = ContextCompat.getColor(context, R.color.gray_106)

        backgroundPaint.color = ContextCompat.getColor(context, R.color.blue_text_color)
        backgroundPaint.isAntiAlias = true

        textPaint.color = Color.WHITE
        textPaint.isAntiAlias = true
        textPaint.typeface = Typeface.DEFAULT_BOLD
        textPaint.textAlign = Paint.Align.CENTER
        // The text size is fixed once from intrinsicHeight, so it does not follow later changes to
        // the bounds.
        textPaint.textSize = intrinsicHeight * sizeFactor
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)

        if (counter == 0) {
            return
        }

        // For bounds 24 wide and 24 high, cx = 0.8 × 24 = 19.2, cy = 0.2 × 24 = 4.8 and radius =
        // 9.6.
        val cx = (1 - halfSizeFactor) * bounds.width()
        val cy = halfSizeFactor * bounds.height()
        val radius = sizeFactor * bounds.width()

        canvas.drawCircle(cx, cy, radius, backgroundPaint)

        val textRect = Rect()

        val countValue = counter.toString()

        textPaint.getTextBounds(countValue, 0, countValue.length, textRect)
        // Align.CENTER centres the text horizontally on cx, and adding half the glyph height to
        // the baseline centres it vertically on cy.
        canvas.drawText(countValue, cx, cy + textRect.height() / 2f, textPaint)
    }
}
