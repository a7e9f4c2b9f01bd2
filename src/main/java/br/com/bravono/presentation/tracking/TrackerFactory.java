package br.com.bravono.presentation.tracking;

import br.com.bravono.presentation.tracking.service.TrackerService;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TrackerFactory implements Factory<EasyTracker> {
  private final Provider<TrackerService> sessionProvider;

  public TrackerFactory(Provider<TrackerService> sessionProvider) {
    this.sessionProvider = sessionProvider;
  }

  @Override
  public EasyTracker get() {
    return provideTracker(sessionProvider);
  }

  public static EasyTracker provideTracker(Provider<TrackerService> sessionProvider) {
    return new EasyTracker(sessionProvider.get());
  }

  public static TrackerFactory create(Provider<TrackerService> sessionProvider) {
    return new TrackerFactory(sessionProvider);
  }

  public static EasyTracker newTracker(TrackerService session) {
    return new EasyTracker(session);
  }
}
