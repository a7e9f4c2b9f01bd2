/*
 * Builds the receipt presenter by resolving three injected providers and passing their values to
 * ReceiptModule.providesReceiptPresenter, refusing a null result. A factory instance holds the
 * module and the providers. get, newPresenter and the static helpers all end in providePresenter,
 * so each call resolves the providers again and asks the module for a new presenter.
 */
package br.com.bravono.presentation.receipt;

import br.com.bravono.application.SchedulerProvider;
import br.com.bravono.domain.usecases.GetReceipt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReceiptPresenterFactory implements Factory {
    private final ReceiptModule module;
    private final Provider<SchedulerProvider> application;
    private final Provider<ReceiptInteractor> view;
    private final Provider<GetReceipt> useCase;

    @Override
    public Object get() {
        // Returns a fresh presenter on every call; nothing is cached here.
        return this.newPresenter();
    }

    public ReceiptPresenterFactory(ReceiptModule module, Provider<SchedulerProvider> application, Provider<ReceiptInteractor> view, Provider<GetReceipt> useCase) {
        this.module = module;
        this.application = application;
        this.view = view;
        this.useCase = useCase;
    }

    public ReceiptContract.Presenter newPresenter() {
        return newPresenterFromProviders(module, this.application, this.view, this.useCase);
    }

    public static ReceiptContract.Presenter newPresenterFromProviders(ReceiptModule module, Provider<SchedulerProvider> application, Provider<ReceiptInteractor> view, Provider<GetReceipt> useCase) {
        // Each provider's get runs once per presenter, evaluated left to right as application,
        // view, useCase.
        return providePresenter(module, application.get(), view.get(), useCase.get());
    }

    public static ReceiptPresenterFactory createFactory(ReceiptModule module, Provider<SchedulerProvider> application, Provider<ReceiptInteractor> view, Provider<GetReceipt> useCase) {
        return new ReceiptPresenterFactory(module, application, view, useCase);
    }

    public static ReceiptContract.Presenter providePresenter(ReceiptModule module, SchedulerProvider application, ReceiptInteractor view, GetReceipt useCase) {
        // A null from the module throws with this message instead of reaching callers.
        return Preconditions.checkNotNull(module.providesReceiptPresenter(application, view, useCase), "Cannot return null from a non-@Nullable @Provides method");
    }
}
