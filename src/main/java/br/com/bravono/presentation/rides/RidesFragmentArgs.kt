/*
 * Carries the month for a RidesFragment: build stores it in the argument bundle, and
 * deserializeFrom reads it back.
 */
package br.com.bravono.presentation.rides

import android.os.Bundle
import android.support.v4.app.Fragment

import br.com.bravono.presentation.shared.fragment.FragmentArgs

private const val ARG_MONTH = "month"

class RidesFragmentArgs(val month: Int) : FragmentArgs {

    override fun build(): Fragment {
        val fragment = RidesFragment()
        val bundle = Bundle()
        bundle.putInt(ARG_MONTH, month)
        fragment.arguments = bundle
        return fragment
    }

    companion object {
        /**
         * A null bundle, or one without the month key, gives month 0.
         */
        @JvmStatic
        fun deserializeFrom(bundle: Bundle?): RidesFragmentArgs = RidesFragmentArgs(bundle?.getInt(ARG_MONTH) ?: 0)
    }
}
