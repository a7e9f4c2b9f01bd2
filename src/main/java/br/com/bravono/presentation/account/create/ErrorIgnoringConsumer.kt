/*
 * Error consumer for RxJava that discards every throwable it receives.
 */
package br.com.bravono.presentation.account.create

import io.reactivex.functions.Consumer

object ErrorIgnoringConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
            // ignore
        }
    }
