/*
 * Builds a RidesDataSource from a RidesService and a RideConverter through
 * RidesModule.provideRemoteDataSource. get() hands the stored module and both providers to
 * getFromProviders, which reads one value from each and passes them to provideRidesRepository for
 * the module call and null check. The static methods allow the same construction without a factory
 * instance, and nothing is cached between calls.
 */
package br.com.bravono.infrastructure.di.factories;

import br.com.bravono.infrastructure.network.converter.receipt.RideConverter;
import br.com.bravono.infrastructure.network.retrofit.RidesService;
import br.com.bravono.infrastructure.repository.impl.RidesDataSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RidesRepositoryFactory
        implements Factory<RidesDataSource> {
    private final RidesModule module;
    /**
     * Service provider, which is read first on each get().
     */
    private final Provider<RidesService> serviceProvider;
    /**
     * Converter provider, which is read after the service.
     */
    private final Provider<RideConverter> converterProvider;

    public RidesRepositoryFactory(RidesModule module,
                                  Provider<RidesService> serviceProvider,
                                  Provider<RideConverter> converterProvider) {
        this.module = module;
        this.serviceProvider = serviceProvider;
        this.converterProvider = converterProvider;
    }

    @Override
    public RidesDataSource get() {
        return getFromProviders(module, serviceProvider, converterProvider);
    }

    public static RidesDataSource getFromProviders(RidesModule instance,
                                                   Provider<RidesService> serviceProvider,
                                                   Provider<RideConverter> converterProvider) {
        // Java evaluates the arguments left to right, so the service is fetched before the
        // converter. If the service provider throws, the converter is never requested.
        return RidesRepositoryFactory.provideRidesRepository(instance,
                serviceProvider.get(),
                converterProvider.get()
        );
    }

    public static RidesRepositoryFactory create(RidesModule instance,
                                                Provider<RidesService> serviceProvider,
                                                Provider<RideConverter> converterProvider) {
        return new RidesRepositoryFactory(instance, serviceProvider, converterProvider);
    }

    public static RidesDataSource provideRidesRepository(RidesModule instance,
                                                         RidesService service,
                                                         RideConverter converter) {
        // checkNotNull throws a NullPointerException with this message if the module returns null.
        return Preconditions.checkNotNull(instance.provideRemoteDataSource(service, converter),
                "Cannot return null from a non-@Nullable @Provides method"
        );
    }
}
