/*
 * Builds ReceiptPresenter instances directly with its constructor, taking the scheduler provider,
 * interactor and GetReceipt use case from injected providers. No module or null check is involved.
 * get and newState resolve the providers and construct a new presenter on each call.
 */
package br.com.bravono.presentation.receipt;

import br.com.bravono.application.SchedulerProvider;
import br.com.bravono.domain.usecases.GetReceipt;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReceiptStateFactory implements Factory {
    private final Provider<SchedulerProvider> application;
    private final Provider<ReceiptContract.Interactor> source;
    private final Provider<GetReceipt> useCase;

    @Override
    public Object get() {
        return this.newState();
    }

    public ReceiptStateFactory(Provider<SchedulerProvider> application, Provider<ReceiptContract.Interactor> source, Provider<GetReceipt> useCase) {
        this.application = application;
        this.source = source;
        this.useCase = useCase;
    }

    public ReceiptPresenter newState() {
        return newStateFromProviders(this.application, this.source, this.useCase);
    }

    public static ReceiptPresenter newStateFromProviders(Provider<SchedulerProvider> application, Provider<ReceiptContract.Interactor> source, Provider<GetReceipt> useCase) {
        // Providers are resolved on every call, so each result is a separate presenter.
        return new ReceiptPresenter(application.get(), source.get(), useCase.get());
    }

    public static ReceiptStateFactory createFactory(Provider<SchedulerProvider> application, Provider<ReceiptContract.Interactor> source, Provider<GetReceipt> useCase) {
        return new ReceiptStateFactory(application, source, useCase);
    }

    public static ReceiptPresenter provideState(SchedulerProvider application, ReceiptContract.Interactor source, GetReceipt useCase) {
        // Same construction as newStateFromProviders, but with values the caller has already
        // resolved.
        return new ReceiptPresenter(application, source, useCase);
    }
}
