/*
 * Shared marker View type, plus a Presenter lifecycle of attachView, then destroy.
 */
package br.com.bravono.presentation.base

interface BaseContract {

    interface View

    interface Presenter {
        fun attachView(view: View)
        fun destroy()
    }

}
