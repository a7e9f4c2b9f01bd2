/*
 * Builds GetAppVersion for dependency injection from a CheckUpdateDataSource provider. create
 * stores the provider, get and createInstance read it on each build, and newInstance accepts an
 * existing data source.
 */
package br.com.bravono.domain.usecases;

import br.com.bravono.infrastructure.repository.impl.CheckUpdateDataSource;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RepositoryUseCaseFactory2 implements Factory {
    private final Provider<CheckUpdateDataSource> checkUpdateDataSourceProvider;

    @Override
    public Object get() {
        return createInstance();
    }

    public RepositoryUseCaseFactory2(final Provider<CheckUpdateDataSource> checkUpdateDataSourceProvider) {
        this.checkUpdateDataSourceProvider = checkUpdateDataSourceProvider;
    }

    public GetAppVersion createInstance() {
        return provideInstance(checkUpdateDataSourceProvider);
    }

    public static GetAppVersion provideInstance(final Provider<CheckUpdateDataSource> checkUpdateDataSourceProvider) {
        // Each call asks the provider for a data source and constructs a new GetAppVersion around
        // it. Whether the data source is shared between builds depends on the provider's binding.
        return new GetAppVersion(checkUpdateDataSourceProvider.get());
    }

    public static RepositoryUseCaseFactory2 create(final Provider<CheckUpdateDataSource> checkUpdateDataSourceProvider) {
        return new RepositoryUseCaseFactory2(checkUpdateDataSourceProvider);
    }

    public static GetAppVersion newInstance(final CheckUpdateDataSource checkUpdateDataSource) {
        // Direct path for callers that already hold a CheckUpdateDataSource; no provider is read.
        return new GetAppVersion(checkUpdateDataSource);
    }
}
