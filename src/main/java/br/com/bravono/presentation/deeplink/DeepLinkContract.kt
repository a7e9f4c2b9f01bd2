/*
 * Splits the deep-link screen into a view that can open home, splash, login or payment and close
 * itself, and a presenter that takes the link, the login result and detachment.
 */
package br.com.bravono.presentation.deeplink

import br.com.bravono.models.deeplink.DeepLink

/**
 *   Contract for interaction between View and Presenter
 */
interface DeepLinkContract {
    interface View {

        fun startHomeScreen()

        fun startSplashScreen()

        fun startLoginRequest()

        fun startPaymentScreen()

        fun finishView()
    }

    interface Presenter {
        fun onCreateView(view: View, deepLink: DeepLink)

        fun onLoginRequestResult(isSuccessful: Boolean)

        fun detachView()
    }
}
