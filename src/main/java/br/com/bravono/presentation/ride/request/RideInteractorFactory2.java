/*
 * Builds the ride interactor by passing a scheduler provider, a DestroySession use case, Amplitude
 * settings and a location repository to RideModule.provideRideInteractor. get() goes through the
 * static provideInteractor, which resolves each Provider and hands the results to
 * provideInteractorInstance. That last step fails instead of returning a null interactor. The
 * factory keeps no interactor of its own, so each get() asks the module again.
 */
package br.com.bravono.presentation.ride.request;

import br.com.bravono.application.SchedulerProvider;
import br.com.bravono.domain.location.repository.LocationRepository;
import br.com.bravono.domain.usecases.DestroySession;
import br.com.bravono.presentation.tracking.amplitude.settings.AmplitudeSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RideInteractorFactory2 implements Factory<RideContract.Interactor> {
    private final RideModule module;

    private final Provider<SchedulerProvider> applicationProvider;

    private final Provider<DestroySession> useCaseProvider;

    private final Provider<AmplitudeSettings> trackingProvider;

    private final Provider<LocationRepository> locationProvider;

    /**
     * The providers are only stored here; none of them is resolved until get() or
     * provideInteractor runs.
     */
    public RideInteractorFactory2(RideModule module, Provider<SchedulerProvider> applicationProvider, Provider<DestroySession> useCaseProvider, Provider<AmplitudeSettings> trackingProvider, Provider<LocationRepository> locationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.useCaseProvider = useCaseProvider;
        this.trackingProvider = trackingProvider;
        this.locationProvider = locationProvider;
    }

    @Override
    public RideContract.Interactor get() {
        return provideInteractor(module, applicationProvider, useCaseProvider, trackingProvider, locationProvider);
    }

    public static RideContract.Interactor provideInteractor(RideModule module, Provider<SchedulerProvider> applicationProvider, Provider<DestroySession> useCaseProvider, Provider<AmplitudeSettings> trackingProvider, Provider<LocationRepository> locationProvider) {
        // Every provider's get() runs on each call, in argument order, so each request for an
        // interactor takes whatever the providers return at that moment.
        return provideInteractorInstance(module, applicationProvider.get(), useCaseProvider.get(), trackingProvider.get(), locationProvider.get());
    }

    /**
     * Gives the same factory as the constructor, for code that builds factories through a static
     * method.
     */
    public static RideInteractorFactory2 create(RideModule module, Provider<SchedulerProvider> applicationProvider, Provider<DestroySession> useCaseProvider, Provider<AmplitudeSettings> trackingProvider, Provider<LocationRepository> locationProvider) {
        return new RideInteractorFactory2(module, applicationProvider, useCaseProvider, trackingProvider, locationProvider);
    }

    public static RideContract.Interactor provideInteractorInstance(RideModule module, SchedulerProvider application, DestroySession destroySession, AmplitudeSettings tracking, LocationRepository locationRepository) {
        // Preconditions.checkNotNull throws a NullPointerException with this message when the
        // module returns null, so a caller never gets a null interactor.
        return Preconditions.checkNotNull(module.provideRideInteractor(application, destroySession, tracking, locationRepository), "Cannot return null from a non-@Nullable @Provides method");
    }
}
