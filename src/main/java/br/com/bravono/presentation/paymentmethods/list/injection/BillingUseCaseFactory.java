/*
 * Supplies a VisaCheckoutLoader from AccountModule, built from an AreaRepository and a
 * GlobalRepository. The instance get() fetches both repositories from their providers on each call
 * and hands them to proxyBillingUseCase, which calls the module and refuses a null result. The
 * create method and the static methods let a caller build the factory, or get a loader, without
 * holding an instance.
 */
package br.com.bravono.presentation.paymentmethods.list.injection;

import static dagger.internal.Preconditions.checkNotNull;

import br.com.bravono.domain.config.repositories.AreaRepository;
import br.com.bravono.domain.config.repositories.GlobalRepository;
import br.com.bravono.domain.usecases.VisaCheckoutLoader;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class BillingUseCaseFactory implements Factory<VisaCheckoutLoader> {

    private final AccountModule module;

    private final Provider<AreaRepository> areaRepositoryProvider;

    private final Provider<GlobalRepository> globalRepositoryProvider;

    public BillingUseCaseFactory(
            AccountModule module,
            Provider<AreaRepository> areaRepositoryProvider,
            Provider<GlobalRepository> globalRepositoryProvider) {
        this.module = module;
        this.areaRepositoryProvider = areaRepositoryProvider;
        this.globalRepositoryProvider = globalRepositoryProvider;
    }

    @Override
    public VisaCheckoutLoader get() {
        // Nothing is cached here: each call returns whatever the module builds from fresh provider
        // lookups.
        return get(module, areaRepositoryProvider, globalRepositoryProvider);
    }

    public static VisaCheckoutLoader get(
            AccountModule instance,
            Provider<AreaRepository> areaRepositoryProvider,
            Provider<GlobalRepository> globalRepositoryProvider) {
        // The area repository is requested before the global repository.
        return proxyBillingUseCase(
                instance, areaRepositoryProvider.get(), globalRepositoryProvider.get());
    }

    public static BillingUseCaseFactory create(
            AccountModule module,
            Provider<AreaRepository> areaRepositoryProvider,
            Provider<GlobalRepository> globalRepositoryProvider) {
        return new BillingUseCaseFactory(module, areaRepositoryProvider, globalRepositoryProvider);
    }

    public static VisaCheckoutLoader proxyBillingUseCase(
            AccountModule instance,
            AreaRepository areaRepository,
            GlobalRepository globalRepository) {
        // checkNotNull throws a NullPointerException with this message if the module returns null,
        // and otherwise returns the loader unchanged.
        return checkNotNull(
                instance.provideVisaCheckoutLoader(areaRepository, globalRepository),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
