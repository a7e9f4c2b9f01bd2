package br.com.bravono.presentation.shared.fragment

import android.support.v4.app.Fragment

/**
 * The arguments of a fragment: builds the fragment that holds them.
 */
interface FragmentArgs {

    fun build(): Fragment
}
