/*
 * Lets AutoMeasuredViewPager fetch the page object at an adapter position.
 */
package br.com.bravono.presentation.shared.widgets.wcviewpager

/**
 * Interface is required to wrap any object into ViewPager
 */
interface ObjectAtPosition {
    fun getObjectAtPosition(position: Int): Any?
}
