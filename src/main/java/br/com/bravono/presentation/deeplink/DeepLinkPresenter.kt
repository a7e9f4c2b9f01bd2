/*
 * Routes an incoming deep link to a screen. A link with no path goes to splash, HOME and ADD_CARD
 * open home or payment for a logged-in customer, and any other path falls back to splash. With no
 * session it asks the view for login instead; onLoginRequestResult then retries the stored link or
 * falls back to splash. Every navigation also finishes the view.
 */
package br.com.bravono.presentation.deeplink

import br.com.bravono.domain.customer.repositories.CustomerRepository
import br.com.bravono.models.deeplink.DeepLink
import br.com.bravono.models.deeplink.Path

class DeepLinkPresenter(
    private val customerRepository: CustomerRepository
) : DeepLinkContract.Presenter {

    private var view: DeepLinkContract.View? = null

    /**
     * Set only when the link has a path, so onLoginRequestResult must follow such an onCreateView.
     */
    private lateinit var deepLink: DeepLink

    override fun onCreateView(view: DeepLinkContract.View, deepLink: DeepLink) {
        this.view = view

        if (deepLink.path == null) {
            handleDefaultDeepLink()
            return
        }

        this.deepLink = deepLink
        handleDeepLink(deepLink)
    }

    override fun onLoginRequestResult(isSuccessful: Boolean) {
        if (isSuccessful) handleDeepLink(deepLink)
        else handleDefaultDeepLink()
    }

    override fun detachView() {
        view = null
    }

    private fun handleDeepLink(deepLink: DeepLink) {
        when (deepLink.path) {
            Path.HOME -> doWithUserSession { handleHomeDeepLink() }
            Path.ADD_CARD -> doWithUserSession { handleAddCardDeepLink() }
            else -> handleDefaultDeepLink()
        }
    }

    private fun handleHomeDeepLink() {
        view?.startHomeScreen()
        view?.finishView()
    }

    private fun handleAddCardDeepLink() {
        view?.startPaymentScreen()
        view?.finishView()
    }

    private fun handleDefaultDeepLink() {
        view?.startSplashScreen()
        view?.finishView()
    }

    private inline fun doWithUserSession(action: () -> Unit) {
        if (!hasUserSession()) {
            view?.startLoginRequest()
            return
        }
        action()
    }

    private fun hasUserSession(): Boolean = customerRepository.getCustomer().isLoggedIn
}
