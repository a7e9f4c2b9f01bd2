/*
 * Builds a four-dollar-sign label whose leading run of signs is colored blue to show a service's
 * cost level: the first ordinal colors one sign, the next two, and so on.
 */
package br.com.bravono.presentation.ride.call.service

import android.content.Context
import android.support.v4.content.ContextCompat
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import br.com.bravono.domain.ride.model.ServiceIllustrativeCostType
import com.zebstudios.yaxi.R

private const val MASK = "\$\$\$\$"

class IllustrativeCostSpan(context: Context,
                           illustrativeCost: ServiceIllustrativeCostType) : SpannableString(MASK) {

    init {
        // Ordinal 2 gives end index 3, so signs 0 to 2 are blue; an ordinal above 3 throws
        // IndexOutOfBoundsException.
        val spanLength = computeSpanLength(illustrativeCost)
        val color = ForegroundColorSpan(ContextCompat.getColor(context, R.color.blue_text_color))
        setSpan(color, 0, spanLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }

    // End position (index plus one) of each '$' in the mask, picked by the cost type's ordinal
    private fun computeSpanLength(type: ServiceIllustrativeCostType): Int = MASK.mapIndexed {
        idx, value -> if (value == '$') idx + 1 else -1
    }.filter { it != -1 }[type.ordinal]
}
