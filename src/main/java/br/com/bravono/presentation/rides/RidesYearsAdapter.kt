package br.com.bravono.presentation.rides

import android.content.Context
import android.widget.ArrayAdapter
import java.util.Calendar

private const val YEARS_SHOWN = 5

/**
 * The years whose rides can be looked up, oldest first and ending with the current year.
 */
class RidesYearsAdapter(context: Context) :
    ArrayAdapter<Int>(context, android.R.layout.simple_spinner_item, years()) {

    init {
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }

    fun getYear(position: Int): Int? = getItem(position)

    private companion object {
        fun years(): List<Int> {
            val current = Calendar.getInstance().get(Calendar.YEAR)
            return (current - YEARS_SHOWN + 1..current).toList()
        }
    }
}
