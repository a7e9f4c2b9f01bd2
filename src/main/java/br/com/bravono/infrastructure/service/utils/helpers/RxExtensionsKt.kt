/*
 * Builds Singles and Observables that emit a fixed value or error as soon as they are subscribed.
 */
package br.com.bravono.infrastructure.service.utils.helpers

import io.reactivex.Observable
import io.reactivex.Single

/**
 * The default Throwable carries no message.
 */
fun <T> withSingleError(error: Throwable = Throwable()): Single<T> = Single.create { it.onError(error) }

fun <T : Any> withSingleSuccess(parameter: T): Single<T> = Single.create { it.onSuccess(parameter) }

/**
 * Emits the value once and never calls onComplete.
 */
fun <T : Any> withObservableSuccess(parameter: T): Observable<T> = Observable.create { it.onNext(parameter) }

fun <T> withObservableError(error: Throwable = Throwable()): Observable<T> = Observable.create { it.onError(error) }
