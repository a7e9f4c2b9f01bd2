package br.com.bravono.infrastructure.di.factories;

import br.com.bravono.domain.factory.CustomerFactory;
import dagger.internal.Preconditions;

public final class DomainStoreFactory implements dagger.internal.Factory<CustomerFactory> {
    private final CustomerModule module;

    public DomainStoreFactory(CustomerModule module) {
        this.module = module;
    }

    public CustomerFactory getDomainStore() {
        return provideDomainStore(module);
    }

    public static CustomerFactory provideDomainStore(CustomerModule module) {
        return provideNonNullDomainStore(module);
    }

    public static DomainStoreFactory create(CustomerModule module) {
        return new DomainStoreFactory(module);
    }

    public static CustomerFactory provideNonNullDomainStore(CustomerModule instance) {
        return Preconditions.checkNotNull(instance.provideCrashReporter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override public CustomerFactory get() {
        return getDomainStore();
    }
}
