/*
 * Builds CreateSession objects for dependency injection from five providers. Four of them have the
 * same types as the DestroySession factory's providers, and a NetworkClient provider takes the
 * place of that factory's Context provider. create stores the providers, and get or createInstance
 * reads each one once per build. provideInstance works from providers without a factory object,
 * while newInstance takes dependencies that are already built. The provider fields are the only
 * state, so the factory can be reused.
 */
package br.com.bravono.domain.usecases;

import br.com.bravono.domain.config.repositories.CreditCardRepository;
import br.com.bravono.domain.customer.repositories.CustomerRepository;
import br.com.bravono.infrastructure.network.info.NetworkClient;
import br.com.bravono.presentation.tracking.EasyTracker;
import br.com.bravono.presentation.tracking.amplitude.settings.AmplitudeSettings;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class TrackingUseCaseFactory implements Factory {
    private final Provider<CreditCardRepository> configProvider;

    private final Provider<CustomerRepository> domainProvider;

    private final Provider<EasyTracker> trackingProvider;

    private final Provider<AmplitudeSettings> trackingStatsProvider;

    private final Provider<NetworkClient> networkProvider;

    /**
     * Raw Factory override that returns a new CreateSession on each call, built through
     * createInstance.
     */
    @Override
    public Object get() {
        return createInstance();
    }

    public TrackingUseCaseFactory(
            final Provider<CreditCardRepository> configProvider,
            final Provider<CustomerRepository> domainProvider,
            final Provider<EasyTracker> trackingProvider,
            final Provider<AmplitudeSettings> trackingStatsProvider,
            final Provider<NetworkClient> networkProvider) {
        this.configProvider = configProvider;
        this.domainProvider = domainProvider;
        this.trackingProvider = trackingProvider;
        this.trackingStatsProvider = trackingStatsProvider;
        this.networkProvider = networkProvider;
    }

    /**
     * Passes the stored providers, in field order, to the static builder.
     */
    public CreateSession createInstance() {
        return provideInstance(configProvider, domainProvider, trackingProvider, trackingStatsProvider, networkProvider);
    }

    public static CreateSession provideInstance(
            final Provider<CreditCardRepository> configProvider,
            final Provider<CustomerRepository> domainProvider,
            final Provider<EasyTracker> trackingProvider,
            final Provider<AmplitudeSettings> trackingStatsProvider,
            final Provider<NetworkClient> networkProvider) {
        // Providers are read from left to right in the CreateSession constructor's argument order,
        // one get() each per build. Any sharing of dependencies between builds comes from the
        // providers' bindings.
        return new CreateSession(configProvider.get(), domainProvider.get(), trackingProvider.get(), trackingStatsProvider.get(), networkProvider.get());
    }

    /**
     * Only keeps the providers, so none of the five dependencies is requested until a build.
     */
    public static TrackingUseCaseFactory create(
            final Provider<CreditCardRepository> configProvider,
            final Provider<CustomerRepository> domainProvider,
            final Provider<EasyTracker> trackingProvider,
            final Provider<AmplitudeSettings> trackingStatsProvider,
            final Provider<NetworkClient> networkProvider) {
        return new TrackingUseCaseFactory(configProvider, domainProvider, trackingProvider, trackingStatsProvider, networkProvider);
    }

    /**
     * Skips the providers and passes ready dependencies, in the same order, to CreateSession.
     */
    public static CreateSession newInstance(
            final CreditCardRepository configRepository,
            final CustomerRepository domainRepository,
            final EasyTracker tracking,
            final AmplitudeSettings trackingStats,
            final NetworkClient network) {
        return new CreateSession(configRepository, domainRepository, tracking, trackingStats, network);
    }
}
