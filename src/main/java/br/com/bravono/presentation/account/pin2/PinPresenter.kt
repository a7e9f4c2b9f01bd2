/*
 * Drives PIN editing. On create it shows the interactor's current PIN, sends a PIN of valid length
 * to the interactor, and turns the update callbacks into progress and feedback on the view.
 */
package br.com.bravono.presentation.account.pin2

import com.zebstudios.yaxi.R
import br.com.bravono.presentation.account.MyPinContract

class PinPresenter(private val view: MyPinContract.View?,
                   private val interactor: MyPinContract.Interactor?)
    : MyPinContract.Interactor.UpdateDataCallback, MyPinContract.Presenter
{
    private val pinLength = 3

    override fun onCreate(){
        view?.loadViewsWithUserPin(interactor?.getCurrentPin())
    }

    override fun validatePin(pin: String?) {
        pin?.let {
            // Only a PIN of exactly three characters is sent, so a null or other-length PIN is
            // silently ignored.
            if(it.length == pinLength){
                view?.showProgress()
                interactor?.updateUserPin(it, this)
            }
        }
    }

    override fun onSuccess() {
        view?.dismissProgress()
        view?.displayFeedbackMessage(R.string.edit_my_pin_succeeded)
    }

    override fun onError(failId: Int) {
        view?.dismissProgress()
        view?.displayFeedbackMessage(failId)
    }

    // An invalid session hides progress, shows an error and sends the user to login.
    override fun onInvalidToken() {
        view?.dismissProgress()
        view?.displayFeedbackMessage(R.string.error_invalid_session)
        view?.navitageToLogin()
    }
}
