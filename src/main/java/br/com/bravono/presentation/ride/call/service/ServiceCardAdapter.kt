/*
 * Feeds a pager with one card fragment per service, creating each lazily in getItem and caching it
 * in an array so the same instance is returned for a position. getObjectAtPosition reads that
 * array without creating anything, so it gives null for a position not yet built or out of range.
 */
package br.com.bravono.presentation.ride.call.service

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import br.com.bravono.domain.ride.model.Service
import br.com.bravono.presentation.shared.widgets.wcviewpager.ObjectAtPosition

class ServiceCardAdapter(
    private val filterValues: List<Service>,
    supportFragmentManager: FragmentManager) :
        FragmentStatePagerAdapter(supportFragmentManager), ObjectAtPosition {

    interface OnClickCardCallback {
        fun onCardClick(filter: Service)
    }

    private val cards = arrayOfNulls<ServiceCardFragment>(filterValues.size)

    override fun getObjectAtPosition(position: Int): ServiceCardFragment? {
        return this.cards.getOrNull(position)
    }

    override fun getItem(position: Int): Fragment? {
        if(cards.size <= position){
            return null
        }
        var card = cards[position]
        if (card == null) {
            card = ServiceCardFragment.newInstance(filterValues[position])
            this.cards[position] = card
        }
        return card
    }

    override fun getCount(): Int {
        return filterValues.size
    }

    fun getCardFragment(position: Int) = getItem(position) as ServiceCardFragment

    /**
     * Null only when the list is empty; an out-of-range position still throws.
     */
    fun getServiceAtPosition(position: Int) = if(count==0) null else filterValues[position]

}
