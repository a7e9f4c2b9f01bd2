/*
 * Supplies GetCorporateFieldOptionAnswer to dependency injection from one
 * CorporateFieldOptionAnswersRepository provider. create stores the provider, get and
 * createInstance read it on every build, and newInstance takes an existing repository instead.
 */
package br.com.bravono.domain.usecases;

import br.com.bravono.domain.corporate.CorporateFieldOptionAnswersRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class DomainUseCaseFactory2 implements Factory {
    private final Provider<CorporateFieldOptionAnswersRepository> corporateFieldOptionAnswersRepositoryProvider;

    /**
     * Raw Factory override that returns a new GetCorporateFieldOptionAnswer on each call, built
     * through createInstance.
     */
    @Override
    public Object get() {
        return createInstance();
    }

    public DomainUseCaseFactory2(
            final Provider<CorporateFieldOptionAnswersRepository> corporateFieldOptionAnswersRepositoryProvider) {
        this.corporateFieldOptionAnswersRepositoryProvider = corporateFieldOptionAnswersRepositoryProvider;
    }

    public GetCorporateFieldOptionAnswer createInstance() {
        return provideInstance(corporateFieldOptionAnswersRepositoryProvider);
    }

    public static GetCorporateFieldOptionAnswer provideInstance(
            final Provider<CorporateFieldOptionAnswersRepository> corporateFieldOptionAnswersRepositoryProvider) {
        // The repository is requested from the provider at build time, not when the factory is
        // created. Whether successive builds get the same repository depends on how the provider
        // is bound.
        return new GetCorporateFieldOptionAnswer(corporateFieldOptionAnswersRepositoryProvider.get());
    }

    public static DomainUseCaseFactory2 create(
            final Provider<CorporateFieldOptionAnswersRepository> corporateFieldOptionAnswersRepositoryProvider) {
        return new DomainUseCaseFactory2(corporateFieldOptionAnswersRepositoryProvider);
    }

    /**
     * Use this when the repository is already at hand; no provider is involved.
     */
    public static GetCorporateFieldOptionAnswer newInstance(
            final CorporateFieldOptionAnswersRepository corporateFieldOptionAnswersRepository) {
        return new GetCorporateFieldOptionAnswer(corporateFieldOptionAnswersRepository);
    }
}
