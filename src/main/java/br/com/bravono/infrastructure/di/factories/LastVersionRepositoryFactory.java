/*
 * Produces a CheckUpdateDataSource by looking up a LastVersionService and passing it to
 * SplashModule.provideCheckUpdateRepository. Its input type is what LastVersionServiceFactory
 * produces, and its output type is what SplashPresenterFactory takes. Each get() looks up the
 * service provider and calls the module again. A null result is rejected by checkNotNull.
 */
package br.com.bravono.infrastructure.di.factories;

import br.com.bravono.infrastructure.network.retrofit.LastVersionService;
import br.com.bravono.infrastructure.repository.impl.CheckUpdateDataSource;
import dagger.internal.Preconditions;

public final class LastVersionRepositoryFactory implements dagger.internal.Factory<CheckUpdateDataSource> {
    private final SplashModule module;
    /**
     * Yields the LastVersionService, looked up freshly on each request.
     */
    private final javax.inject.Provider<LastVersionService> lastVersionServiceProvider;

    public LastVersionRepositoryFactory(SplashModule module, javax.inject.Provider<LastVersionService> lastVersionServiceProvider) {
        this.module = module;
        this.lastVersionServiceProvider = lastVersionServiceProvider;
    }

    public CheckUpdateDataSource getLastVersionRepository() {
        return provideLastVersionRepository(module, lastVersionServiceProvider);
    }

    public static CheckUpdateDataSource provideLastVersionRepository(SplashModule module, javax.inject.Provider<LastVersionService> lastVersionServiceProvider) {
        return provideLastVersionRepository(module, lastVersionServiceProvider.get());
    }

    public static LastVersionRepositoryFactory create(SplashModule module, javax.inject.Provider<LastVersionService> lastVersionServiceProvider) {
        return new LastVersionRepositoryFactory(module, lastVersionServiceProvider);
    }

    /**
     * Callers that already hold a LastVersionService can use this overload directly and skip the
     * provider.
     */
    public static CheckUpdateDataSource provideLastVersionRepository(SplashModule instance, LastVersionService lastVersionService) {
        return Preconditions.checkNotNull(instance.provideCheckUpdateRepository(lastVersionService), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override public CheckUpdateDataSource get() {
        return getLastVersionRepository();
    }
}
