/*
 * Assembles the CustomerRepository from a CustomerDataSource and a CrashReporter by calling
 * CustomerModule.provideCustomerRepository. Both inputs come from providers looked up on each
 * request. Its input types match the outputs of PreferencesRepositoryFactory2 and
 * DomainStoreFactory, and its output type is the input of DomainUseCaseFactory. A null repository
 * from the module makes checkNotNull throw NullPointerException.
 */
package br.com.bravono.infrastructure.di.factories;

import br.com.bravono.domain.crashreporter.CrashReporter;
import br.com.bravono.domain.customer.repositories.CustomerRepository;
import br.com.bravono.infrastructure.repository.impl.CustomerDataSource;
import dagger.internal.Preconditions;

public final class RideGatewayFactory implements dagger.internal.Factory<CustomerRepository> {
    private final CustomerModule module;
    /**
     * Provider of the CustomerDataSource, which is passed first to provideCustomerRepository.
     */
    private final javax.inject.Provider<CustomerDataSource> rideRepositoryProvider;
    /**
     * Provider of the CrashReporter, which is passed second.
     */
    private final javax.inject.Provider<CrashReporter> domainStoreProvider;

    public RideGatewayFactory(CustomerModule module, javax.inject.Provider<CustomerDataSource> rideRepositoryProvider, javax.inject.Provider<CrashReporter> domainStoreProvider) {
        this.module = module;
        this.rideRepositoryProvider = rideRepositoryProvider;
        this.domainStoreProvider = domainStoreProvider;
    }

    public CustomerRepository getRideGateway() {
        return provideRideGateway(module, rideRepositoryProvider, domainStoreProvider);
    }

    public static CustomerRepository provideRideGateway(CustomerModule module, javax.inject.Provider<CustomerDataSource> rideRepositoryProvider, javax.inject.Provider<CrashReporter> domainStoreProvider) {
        // Arguments are evaluated left to right, so the data source is obtained before the crash
        // reporter.
        return provideRideGateway(module, rideRepositoryProvider.get(), domainStoreProvider.get());
    }

    public static RideGatewayFactory create(CustomerModule module, javax.inject.Provider<CustomerDataSource> rideRepositoryProvider, javax.inject.Provider<CrashReporter> domainStoreProvider) {
        return new RideGatewayFactory(module, rideRepositoryProvider, domainStoreProvider);
    }

    public static CustomerRepository provideRideGateway(CustomerModule instance, CustomerDataSource rideRepository, CrashReporter domainStore) {
        return Preconditions.checkNotNull(instance.provideCustomerRepository(rideRepository, domainStore), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CustomerRepository get() {
        return getRideGateway();
    }
}
