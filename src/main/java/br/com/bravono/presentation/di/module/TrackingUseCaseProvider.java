/*
 * Produces a CreateSession through DatabaseModule.provideCreateSession from a CustomerRepository,
 * an EasyTracker and AmplitudeSettings. It stores one Provider for each. get() passes them to
 * provideInstance, which resolves them and calls provideTrackingUseCase, where the module is
 * called and its result null-checked. It takes the same inputs as ContextUseCaseProvider, except
 * the Context and the RemoveExperiments use case.
 */
package br.com.bravono.presentation.di.module;

import javax.inject.Provider;

import br.com.bravono.domain.customer.repositories.CustomerRepository;
import br.com.bravono.domain.usecases.CreateSession;
import br.com.bravono.presentation.tracking.EasyTracker;
import br.com.bravono.presentation.tracking.amplitude.settings.AmplitudeSettings;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrackingUseCaseProvider implements Factory<CreateSession> {
  private final DatabaseModule module;

  private final Provider<CustomerRepository> domainProvider;

  private final Provider<EasyTracker> trackerProvider;

  private final Provider<AmplitudeSettings> trackingServiceProvider;

  public TrackingUseCaseProvider(
      DatabaseModule module,
      Provider<CustomerRepository> domainProvider,
      Provider<EasyTracker> trackerProvider,
      Provider<AmplitudeSettings> trackingServiceProvider) {
    this.module = module;
    this.domainProvider = domainProvider;
    this.trackerProvider = trackerProvider;
    this.trackingServiceProvider = trackingServiceProvider;
  }

  @Override
  public CreateSession get() {
    // Nothing is cached, so every get() yields whatever a fresh module call returns.
    return provideInstance(module, domainProvider, trackerProvider, trackingServiceProvider);
  }

  public static CreateSession provideInstance(
      DatabaseModule module,
      Provider<CustomerRepository> domainProvider,
      Provider<EasyTracker> trackerProvider,
      Provider<AmplitudeSettings> trackingServiceProvider) {
    // The repository is resolved first, then the tracker, then the settings, following Java's
    // left-to-right argument order.
    return provideTrackingUseCase(
        module, domainProvider.get(), trackerProvider.get(), trackingServiceProvider.get());
  }

  public static TrackingUseCaseProvider create(
      DatabaseModule module,
      Provider<CustomerRepository> domainProvider,
      Provider<EasyTracker> trackerProvider,
      Provider<AmplitudeSettings> trackingServiceProvider) {
    return new TrackingUseCaseProvider(module, domainProvider, trackerProvider, trackingServiceProvider);
  }

  public static CreateSession provideTrackingUseCase(
      DatabaseModule module, CustomerRepository domain, EasyTracker tracker, AmplitudeSettings trackingService) {
    // The inputs are not null-checked; only a null CreateSession triggers NullPointerException.
    return Preconditions.checkNotNull(
        module.provideCreateSession(domain, tracker, trackingService),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
