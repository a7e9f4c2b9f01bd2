package br.com.bravono.presentation.account

/**
 * The PIN screen: shows the customer's current PIN and saves the one typed in its place.
 */
interface MyPinContract {

    interface View {
        fun loadViewsWithUserPin(pin: String?)

        fun showProgress()

        fun dismissProgress()

        fun displayFeedbackMessage(stringId: Int)

        fun navitageToLogin()
    }

    interface Presenter {
        fun onCreate()

        fun validatePin(pin: String?)
    }

    interface Interactor {
        fun getCurrentPin(): String?

        fun updatePin(newPin: String?)

        fun updateUserPin(typedPin: String?, listener: UpdateDataCallback?)

        interface UpdateDataCallback {
            fun onSuccess()

            fun onInvalidToken()

            fun onError(errorId: Int)
        }
    }
}
