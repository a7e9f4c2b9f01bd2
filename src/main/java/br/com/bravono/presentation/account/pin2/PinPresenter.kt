package br.com.bravono.presentation.account.pin2

import com.zebstudios.yaxi.R
import br.com.bravono.presentation.account.MyPinContract

class PinPresenter(private val view: MyPinContract.PinView?,
                   private val interactor: MyPinContract.Interaction?)
    : MyPinContract.Interaction.UpdateDataCallback, MyPinContract.PinPresenterContract
{
    private val pinLength = 3

    override fun onCreate(){
        view?.setPin(interactor?.getPin())
    }

    override fun validatePin(pin: String?) {
        pin?.let {
            if(it.length == pinLength){
                view?.showLoading()
                interactor?.updatePin(it, this)
            }
        }
    }

    override fun onSuccess() {
        view?.hideLoading()
        view?.showMessage(R.string.edit_my_pin_succeeded)
    }

    override fun onFail(failId: Int) {
        view?.hideLoading()
        view?.showMessage(failId)
    }

    override fun onTokenExpired() {
        view?.showMessage(R.string.error_invalid_session)
        view?.logout()
    }
}
