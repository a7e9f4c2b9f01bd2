/*
 * Builds DestroySession objects for dependency injection from six providers. A factory made by
 * create keeps those providers and reads each one only when get or createInstance is called.
 * provideInstance builds from providers without a factory object, and newInstance takes
 * dependencies that are already built. The providers are the only state, so one factory can build
 * any number of instances.
 */
package br.com.bravono.domain.usecases;

import android.content.Context;
import br.com.bravono.domain.config.repositories.CreditCardRepository;
import br.com.bravono.domain.customer.repositories.CustomerRepository;
import br.com.bravono.presentation.tracking.EasyTracker;
import br.com.bravono.presentation.tracking.amplitude.settings.AmplitudeSettings;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContextUseCaseFactory implements Factory {
    private final Provider<CreditCardRepository> configProvider;

    private final Provider<Context> contextProvider;

    private final Provider<CustomerRepository> domainProvider;

    private final Provider<EasyTracker> trackingProvider;

    private final Provider<AmplitudeSettings> trackingStatsProvider;

    private final Provider<RemoveExperiments> removeExperimentsProvider;

    /**
     * Dagger calls this through the raw Factory interface, so the return type is Object. Each call
     * goes through createInstance and constructs a new DestroySession; nothing is cached here.
     */
    @Override
    public Object get() {
        return createInstance();
    }

    public ContextUseCaseFactory(
            final Provider<CreditCardRepository> configProvider,
            final Provider<Context> contextProvider,
            final Provider<CustomerRepository> domainProvider,
            final Provider<EasyTracker> trackingProvider,
            final Provider<AmplitudeSettings> trackingStatsProvider,
            final Provider<RemoveExperiments> removeExperimentsProvider) {
        this.configProvider = configProvider;
        this.contextProvider = contextProvider;
        this.domainProvider = domainProvider;
        this.trackingProvider = trackingProvider;
        this.trackingStatsProvider = trackingStatsProvider;
        this.removeExperimentsProvider = removeExperimentsProvider;
    }

    /**
     * Typed entry point that passes the stored providers, in field order, to the static builder.
     */
    public DestroySession createInstance() {
        return provideInstance(configProvider, contextProvider, domainProvider, trackingProvider, trackingStatsProvider, removeExperimentsProvider);
    }

    public static DestroySession provideInstance(
            final Provider<CreditCardRepository> configProvider,
            final Provider<Context> contextProvider,
            final Provider<CustomerRepository> domainProvider,
            final Provider<EasyTracker> trackingProvider,
            final Provider<AmplitudeSettings> trackingStatsProvider,
            final Provider<RemoveExperiments> removeExperimentsProvider) {
        // Each provider's get() runs once per build, from left to right in the order of
        // DestroySession's constructor. Whether two builds share a dependency depends on how that
        // provider is bound, not on this code.
        return new DestroySession(configProvider.get(), contextProvider.get(), domainProvider.get(), trackingProvider.get(), trackingStatsProvider.get(), removeExperimentsProvider.get());
    }

    /**
     * Only stores the providers. No dependency is requested until get or createInstance runs.
     */
    public static ContextUseCaseFactory create(
            final Provider<CreditCardRepository> configProvider,
            final Provider<Context> contextProvider,
            final Provider<CustomerRepository> domainProvider,
            final Provider<EasyTracker> trackingProvider,
            final Provider<AmplitudeSettings> trackingStatsProvider,
            final Provider<RemoveExperiments> removeExperimentsProvider) {
        return new ContextUseCaseFactory(configProvider, contextProvider, domainProvider, trackingProvider, trackingStatsProvider, removeExperimentsProvider);
    }

    /**
     * Skips the providers and hands already built dependencies, in the same order, straight to the
     * DestroySession constructor.
     */
    public static DestroySession newInstance(
            final CreditCardRepository configRepository,
            final Context context,
            final CustomerRepository domainRepository,
            final EasyTracker tracking,
            final AmplitudeSettings trackingStats,
            final RemoveExperiments removeExperiments) {
        return new DestroySession(configRepository, context, domainRepository, tracking, trackingStats, removeExperiments);
    }
}
