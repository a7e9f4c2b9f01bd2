/*
 * Creates a SplashContract.Presenter from a CheckUpdateDataSource through
 * SplashModule.providePresenter. Its input type is the output of LastVersionRepositoryFactory.
 * When that factory is the provider passed in, resolving the presenter pulls a data source, which
 * pulls a LastVersionService and then a Retrofit. Each get() repeats the chain, and a null
 * presenter makes checkNotNull throw.
 */
package br.com.bravono.infrastructure.di.factories;

import br.com.bravono.infrastructure.repository.impl.CheckUpdateDataSource;
import br.com.bravono.presentation.splash.SplashContract;
import dagger.internal.Preconditions;

public final class SplashPresenterFactory implements dagger.internal.Factory<SplashContract.Presenter> {
    private final SplashModule module;
    /**
     * Supplies the CheckUpdateDataSource handed to providePresenter, looked up once per request.
     */
    private final javax.inject.Provider<CheckUpdateDataSource> lastVersionRepositoryProvider;

    public SplashPresenterFactory(SplashModule module, javax.inject.Provider<CheckUpdateDataSource> lastVersionRepositoryProvider) {
        this.module = module;
        this.lastVersionRepositoryProvider = lastVersionRepositoryProvider;
    }

    public SplashContract.Presenter getSplashPresenter() {
        return provideSplashPresenter(module, lastVersionRepositoryProvider);
    }

    public static SplashContract.Presenter provideSplashPresenter(SplashModule module, javax.inject.Provider<CheckUpdateDataSource> lastVersionRepositoryProvider) {
        return provideSplashPresenter(module, lastVersionRepositoryProvider.get());
    }

    public static SplashPresenterFactory create(SplashModule module, javax.inject.Provider<CheckUpdateDataSource> lastVersionRepositoryProvider) {
        return new SplashPresenterFactory(module, lastVersionRepositoryProvider);
    }

    public static SplashContract.Presenter provideSplashPresenter(SplashModule instance, CheckUpdateDataSource lastVersionRepository) {
        return Preconditions.checkNotNull(instance.providePresenter(lastVersionRepository), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override public SplashContract.Presenter get() {
        return getSplashPresenter();
    }
}
