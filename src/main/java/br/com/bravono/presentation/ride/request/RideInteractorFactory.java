/*
 * Builds RideInteractor instances from four providers. get resolves every provider again and
 * constructs a new interactor each time, so each call also runs the constructor's service start.
 * newRideInteractor takes dependencies that are already resolved, and create only wraps the
 * providers in a factory.
 */
package br.com.bravono.presentation.ride.request;

import br.com.bravono.application.SchedulerProvider;
import br.com.bravono.domain.location.repository.LocationRepository;
import br.com.bravono.domain.usecases.DestroySession;
import br.com.bravono.presentation.tracking.amplitude.settings.AmplitudeSettings;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RideInteractorFactory implements Factory<RideInteractor> {
  private final Provider<AmplitudeSettings> trackingProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  /**
   * Despite its name this supplies the SchedulerProvider, which becomes the interactor's
   * schedulers argument.
   */
  private final Provider<SchedulerProvider> appProvider;

  private final Provider<DestroySession> useCaseProvider;

  public RideInteractorFactory(Provider<AmplitudeSettings> trackingProvider,
      Provider<LocationRepository> locationRepositoryProvider, Provider<SchedulerProvider> appProvider,
      Provider<DestroySession> useCaseProvider) {
    this.trackingProvider = trackingProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.appProvider = appProvider;
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public RideInteractor get() {
    return newInstance(trackingProvider, locationRepositoryProvider, appProvider, useCaseProvider);
  }

  public static RideInteractorFactory create(Provider<AmplitudeSettings> trackingProvider,
      Provider<LocationRepository> locationRepositoryProvider, 
      Provider<SchedulerProvider> appProvider, Provider<DestroySession> useCaseProvider) {
    return new RideInteractorFactory(trackingProvider, locationRepositoryProvider, appProvider, useCaseProvider);
  }

  public static RideInteractor newInstance(Provider<AmplitudeSettings> trackingProvider,
      Provider<LocationRepository> locationRepositoryProvider, 
      Provider<SchedulerProvider> appProvider, Provider<DestroySession> useCaseProvider) {
    // Arguments follow the constructor order: tracking settings, location repository, schedulers,
    // then the session use case.
    return new RideInteractor(trackingProvider.get(), locationRepositoryProvider.get(), appProvider.get(), useCaseProvider.get());
  }

  public static RideInteractor newRideInteractor(AmplitudeSettings tracking,
      LocationRepository locationRepository, SchedulerProvider schedulers, DestroySession useCase) {
    // Builds the interactor directly from resolved values, skipping the providers.
    return new RideInteractor(tracking, locationRepository, schedulers, useCase);
  }
}
