/*
 * Declares the about screen's presenter and view: the presenter loads an area and supplies its
 * URLs, and the view reveals the license and privacy cards.
 */
package br.com.bravono.presentation.menu.about

import br.com.bravono.presentation.base.BaseContract

interface AboutContract {

    interface View : BaseContract.View {
        fun showLicenseCardView()
        fun showPrivacyCardView()
    }

    interface Presenter : BaseContract.Presenter {
        fun loadArea()
        fun getLicenseUrl(): String
        fun getPrivacyUrl(): String // === getConditionsUrl
    }
}
