/*
 * Produces a DestroySession through DatabaseModule.provideDestroySession, which takes a Context,
 * the CustomerRepository, the EasyTracker, the AmplitudeSettings and a RemoveExperiments use case.
 * The constructor stores one Provider per input. get() hands them to provideInstance, which
 * resolves each one and passes the values to provideContextUseCase, where the module is called and
 * its result null-checked. create is the static entry point that builds this object from the same
 * six pieces.
 */
package br.com.bravono.presentation.di.module;

import android.content.Context;

import javax.inject.Provider;

import br.com.bravono.domain.customer.repositories.CustomerRepository;
import br.com.bravono.domain.usecases.DestroySession;
import br.com.bravono.domain.usecases.RemoveExperiments;
import br.com.bravono.presentation.tracking.EasyTracker;
import br.com.bravono.presentation.tracking.amplitude.settings.AmplitudeSettings;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextUseCaseProvider implements Factory<DestroySession> {
  private final DatabaseModule module;

  private final Provider<Context> contextProvider;

  private final Provider<CustomerRepository> domainProvider;

  private final Provider<EasyTracker> trackerProvider;

  private final Provider<AmplitudeSettings> trackingServiceProvider;

  private final Provider<RemoveExperiments> useCaseProvider;

  public ContextUseCaseProvider(
      DatabaseModule module,
      Provider<Context> contextProvider,
      Provider<CustomerRepository> domainProvider,
      Provider<EasyTracker> trackerProvider,
      Provider<AmplitudeSettings> trackingServiceProvider,
      Provider<RemoveExperiments> useCaseProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.domainProvider = domainProvider;
    this.trackerProvider = trackerProvider;
    this.trackingServiceProvider = trackingServiceProvider;
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public DestroySession get() {
    // Nothing is cached here, so each get() resolves every input Provider again and calls the
    // module anew.
    return provideInstance(
        module, contextProvider, domainProvider, trackerProvider, trackingServiceProvider, useCaseProvider);
  }

  public static DestroySession provideInstance(
      DatabaseModule module,
      Provider<Context> contextProvider,
      Provider<CustomerRepository> domainProvider,
      Provider<EasyTracker> trackerProvider,
      Provider<AmplitudeSettings> trackingServiceProvider,
      Provider<RemoveExperiments> useCaseProvider) {
    // Arguments are evaluated left to right, so the Context is fetched first and the
    // RemoveExperiments use case last. A Provider that throws stops the build before the module is
    // reached.
    return provideContextUseCase(
        module,
        contextProvider.get(),
        domainProvider.get(),
        trackerProvider.get(),
        trackingServiceProvider.get(),
        useCaseProvider.get());
  }

  public static ContextUseCaseProvider create(
      DatabaseModule module,
      Provider<Context> contextProvider,
      Provider<CustomerRepository> domainProvider,
      Provider<EasyTracker> trackerProvider,
      Provider<AmplitudeSettings> trackingServiceProvider,
      Provider<RemoveExperiments> useCaseProvider) {
    return new ContextUseCaseProvider(
        module, contextProvider, domainProvider, trackerProvider, trackingServiceProvider, useCaseProvider);
  }

  public static DestroySession provideContextUseCase(
      DatabaseModule module,
      Context context,
      CustomerRepository domain,
      EasyTracker tracker,
      AmplitudeSettings trackingService,
      RemoveExperiments useCase) {
    // Only the module's return value is checked, and a null input passes straight through to
    // provideDestroySession. A null result raises NullPointerException with the message below.
    return Preconditions
        .checkNotNull(
            module.provideDestroySession(context, domain, tracker, trackingService, useCase),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
