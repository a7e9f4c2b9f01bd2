package br.com.bravono.presentation.base

/**
 * Base of the screens' presenters: holds the view they drive, typed by the screen's contract.
 * Subclasses set the view in attachView; destroy lets it go.
 */
abstract class BasePresenter<T> : BaseContract.Presenter {

    protected abstract var view: T?

    override fun destroy() {
        view = null
    }
}
