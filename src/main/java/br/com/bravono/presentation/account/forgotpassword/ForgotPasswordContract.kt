package br.com.bravono.presentation.account.forgotpassword

import android.support.annotation.StringRes
import br.com.bravono.presentation.base.BaseContract
import io.reactivex.Observable

/**
 * The forgot-password screen: the send button is enabled while the typed email is valid, and a
 * recovery email is requested for it.
 */
interface ForgotPasswordContract {

    interface View : BaseContract.View {
        fun enableForgotPasswordButton()

        fun disableForgotPasswordButton()

        fun showProgressDialog()

        fun dismissProgressDialog()

        fun showSuccessDialog()

        fun showToast(@StringRes messageId: Int)

        fun openLoginScreen()
    }

    interface Presenter : BaseContract.Presenter {
        fun observeEmail(observable: Observable<CharSequence>)

        fun recoverPassword(email: String)
    }

    interface Interaction {
        fun recoverPassword(email: String?, onForgotPasswordCallback: OnForgotPasswordCallback?)

        interface OnForgotPasswordCallback {
            fun onSuccess()

            fun onErrorResId(@StringRes stringId: Int)

            fun onMessageResId(@StringRes stringId: Int)
        }
    }
}
