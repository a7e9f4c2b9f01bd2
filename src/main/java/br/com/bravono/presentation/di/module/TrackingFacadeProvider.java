/*
 * Turns a TrackerFactory into the EasyTracker through TrackerModule.providesEasyTracker. get()
 * passes the TrackerFactory Provider to provideInstance, which resolves it and calls
 * provideTrackingFacade for the module call and the null check. EasyTracker is an input type of
 * both ContextUseCaseProvider and TrackingUseCaseProvider.
 */
package br.com.bravono.presentation.di.module;

import javax.inject.Provider;

import br.com.bravono.presentation.tracking.EasyTracker;
import br.com.bravono.presentation.tracking.service.TrackerFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrackingFacadeProvider implements Factory<EasyTracker> {
  private final TrackerModule module;

  private final Provider<TrackerFactory> trackerProvider;

  public TrackingFacadeProvider(TrackerModule module, Provider<TrackerFactory> trackerProvider) {
    this.module = module;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public EasyTracker get() {
    // Each call asks the module for its result again, because no EasyTracker is held here.
    return provideInstance(module, trackerProvider);
  }

  public static EasyTracker provideInstance(TrackerModule module, Provider<TrackerFactory> trackerProvider) {
    return provideTrackingFacade(module, trackerProvider.get());
  }

  public static TrackingFacadeProvider create(TrackerModule module, Provider<TrackerFactory> trackerProvider) {
    return new TrackingFacadeProvider(module, trackerProvider);
  }

  public static EasyTracker provideTrackingFacade(TrackerModule module, TrackerFactory tracker) {
    return Preconditions.checkNotNull(
        module.providesEasyTracker(tracker),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
