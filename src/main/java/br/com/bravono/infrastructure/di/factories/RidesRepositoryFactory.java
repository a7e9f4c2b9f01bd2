package br.com.bravono.infrastructure.di.factories;

import br.com.bravono.infrastructure.network.converter.receipt.ReceiptConverter2;
import br.com.bravono.infrastructure.network.retrofit.RidesService;
import br.com.bravono.infrastructure.repository.impl.RidesDataSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RidesRepositoryFactory
        implements Factory<RidesDataSource> {
    private final RidesModule module;
    private final Provider<RidesService> serviceProvider;
    private final Provider<ReceiptConverter2> converterProvider;

    public RidesRepositoryFactory(RidesModule module,
                                  Provider<RidesService> serviceProvider,
                                  Provider<ReceiptConverter2> converterProvider) {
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
                                                   Provider<ReceiptConverter2> converterProvider) {
        return RidesRepositoryFactory.provideRidesRepository(instance,
                serviceProvider.get(),
                converterProvider.get()
        );
    }

    public static RidesRepositoryFactory create(RidesModule instance,
                                                Provider<RidesService> serviceProvider,
                                                Provider<ReceiptConverter2> converterProvider) {
        return new RidesRepositoryFactory(instance, serviceProvider, converterProvider);
    }

    public static RidesDataSource provideRidesRepository(RidesModule instance,
                                                         RidesService service,
                                                         ReceiptConverter2 converter) {
        return Preconditions.checkNotNull(instance.provideRemoteDataSource(service, converter),
                "Cannot return null from a non-@Nullable @Provides method"
        );
    }
}
