/*
 * Supplies a CrashReporter by calling CustomerModule.provideCrashReporter with no arguments. The
 * DomainStore-named methods all return that CrashReporter. get() runs through getDomainStore and
 * provideDomainStore to the non-null check, repeating the module call on every request.
 */
package br.com.bravono.infrastructure.di.factories;

import br.com.bravono.domain.crashreporter.CrashReporter;
import dagger.internal.Preconditions;

public final class DomainStoreFactory implements dagger.internal.Factory<CrashReporter> {
    private final CustomerModule module;

    public DomainStoreFactory(CustomerModule module) {
        this.module = module;
    }

    public CrashReporter getDomainStore() {
        return provideDomainStore(module);
    }

    public static CrashReporter provideDomainStore(CustomerModule module) {
        return provideNonNullDomainStore(module);
    }

    public static DomainStoreFactory create(CustomerModule module) {
        return new DomainStoreFactory(module);
    }

    public static CrashReporter provideNonNullDomainStore(CustomerModule instance) {
        return Preconditions.checkNotNull(instance.provideCrashReporter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override public CrashReporter get() {
        return getDomainStore();
    }
}
