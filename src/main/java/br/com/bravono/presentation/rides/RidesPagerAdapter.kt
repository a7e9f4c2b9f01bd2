package br.com.bravono.presentation.rides

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import java.text.DateFormatSymbols
import java.util.Locale

private const val MONTHS = 12

/**
 * One page per month of the year, January first, each a [RidesFragment] of that month; the tabs
 * show the months' short names.
 */
class RidesPagerAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {

    private val monthNames = DateFormatSymbols.getInstance(Locale.getDefault()).shortMonths

    override fun getItem(position: Int): Fragment = RidesFragmentArgs(position).build()

    override fun getCount(): Int = MONTHS

    override fun getPageTitle(position: Int): CharSequence =
        monthNames[position].toUpperCase(Locale.getDefault())
}
