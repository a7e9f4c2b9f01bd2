/*
 * Creates the GetCustomer use case from a CustomerRepository, looking up the repository provider
 * on each request and passing the result to CustomerModule.provideGetCustomer. The chain runs from
 * get() to getDomainUseCase(), then to the overload that takes a provider. It ends in the overload
 * that takes a value, which throws NullPointerException on a null result. No GetCustomer is kept
 * between calls.
 */
package br.com.bravono.infrastructure.di.factories;

import br.com.bravono.domain.customer.repositories.CustomerRepository;
import br.com.bravono.domain.usecases.GetCustomer;
import dagger.internal.Preconditions;

public final class DomainUseCaseFactory implements dagger.internal.Factory<GetCustomer> {
    private final CustomerModule module;
    /**
     * Supplies the CustomerRepository that becomes the only argument to provideGetCustomer.
     */
    private final javax.inject.Provider<CustomerRepository> rideGatewayProvider;

    public DomainUseCaseFactory(CustomerModule module, javax.inject.Provider<CustomerRepository> rideGatewayProvider) {
        this.module = module;
        this.rideGatewayProvider = rideGatewayProvider;
    }

    public GetCustomer getDomainUseCase() {
        return provideDomainUseCase(module, rideGatewayProvider);
    }

    public static GetCustomer provideDomainUseCase(CustomerModule module, javax.inject.Provider<CustomerRepository> rideGatewayProvider) {
        return provideDomainUseCase(module, rideGatewayProvider.get());
    }

    public static DomainUseCaseFactory create(CustomerModule module, javax.inject.Provider<CustomerRepository> rideGatewayProvider) {
        return new DomainUseCaseFactory(module, rideGatewayProvider);
    }

    public static GetCustomer provideDomainUseCase(CustomerModule instance, CustomerRepository rideGateway) {
        return Preconditions.checkNotNull(instance.provideGetCustomer(rideGateway), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public GetCustomer get() {
        return getDomainUseCase();
    }
}
