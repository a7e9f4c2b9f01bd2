/*
 * Runs RxJava sources for presenters so that the upstream work is subscribed on the provider's io
 * scheduler and results arrive on its ui scheduler. Each execute variant covers one source type,
 * taking either a ready disposable observer or plain callbacks. Every variant registers the
 * resulting Disposable in one shared CompositeDisposable. destroy() disposes that composite's
 * contents, which stops callbacks after teardown.
 */
package br.com.bravono.presentation.base

import br.com.bravono.application.SchedulerProvider
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.observers.DisposableMaybeObserver
import io.reactivex.observers.DisposableObserver
import io.reactivex.observers.DisposableSingleObserver

abstract class RxBasePresenter<T>(val schedulerProvider: SchedulerProvider) : BasePresenter<T>() {

    /**
     * Holds every subscription started by the execute methods, so destroy() can cancel them all in
     * one call.
     */
    private val subscriptions = CompositeDisposable()

    /**
     * subscribeWith returns the same observer it was given, so the caller's observer is itself the
     * Disposable that gets tracked.
     */
    protected fun <Output> execute(
        observable: Observable<Output>,
        subscription: DisposableObserver<Output>
    ) {
        observable
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribeWith(subscription)
            .also {
                addSubscription(it)
            }
    }

    /**
     * The empty default onError means errors reach only this lambda and are silently dropped
     * unless a handler is passed.
     */
    protected fun <Output> execute(
        single: Observable<Output>,
        onSuccess: (result: Output) -> Unit = {},
        onError: (throwable: Throwable) -> Unit = {},
        onComplete: () -> Unit = {}
    ) {
        single.subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(onSuccess, onError, onComplete)
            .also {
                addSubscription(it)
            }
    }

    protected fun <Output> executeSingle(
        single: Single<Output>,
        subscription: DisposableSingleObserver<Output>
    ) {
        single.subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribeWith(subscription)
            .also {
                addSubscription(it)
            }
    }

    /**
     * A Single ends with exactly one success or error, so there is no onComplete callback here.
     */
    protected fun <Output> executeSingle(
        single: Single<Output>,
        onSuccess: (result: Output) -> Unit = {},
        onError: (throwable: Throwable) -> Unit = {}
    ) {
        single.subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(onSuccess, onError)
            .also {
                addSubscription(it)
            }
    }

    protected fun <Output> executeMaybe(
        maybe: Maybe<Output>,
        subscription: DisposableMaybeObserver<Output>
    ) {
        maybe.subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribeWith(subscription)
            .also {
                addSubscription(it)
            }
    }

    protected fun executeCompletable(
        completable: Completable,
        subscription: DisposableCompletableObserver
    ) {
        completable.subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribeWith(subscription)
            .also {
                addSubscription(it)
            }
    }

    @JvmOverloads
    protected fun executeCompletable(
        completable: Completable,
        onError: (throwable: Throwable) -> Unit = {},
        onSuccess: () -> Unit = {}
    ) {
        completable.subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ onSuccess() }, { throwable -> onError(throwable) })
            .also {
                addSubscription(it)
            }
    }

    /**
     * Subscribing with lambdas requests items without bound, so a fast Flowable is not throttled
     * by the ui thread.
     */
    protected fun <Output> executeFlowable(
        flowable: Flowable<Output>,
        onNext: (result: Output) -> Unit = {},
        onError: (throwable: Throwable) -> Unit = {}
    ) {
        flowable.subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ result -> onNext(result) }, { throwable -> onError(throwable) })
            .also {
                addSubscription(it)
            }
    }

    override fun destroy() {
        super.destroy()
        // clear() disposes all tracked subscriptions but keeps the composite usable, so later
        // execute calls still subscribe and are tracked.
        subscriptions.clear()
    }

    /**
     * Returns the result of CompositeDisposable.add; this class only ever calls clear(), never
     * dispose(), on the composite, so this returns true.
     */
    fun addSubscription(disposable: Disposable) = subscriptions.add(disposable)

}
