/*
 * Supplies an EasyTracker built around the service package's TrackerFactory object. get and
 * provideTracker pull that object from the stored provider, while newTracker takes one directly.
 * Each call builds a new EasyTracker, and nothing is cached here.
 */
package br.com.bravono.presentation.tracking;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TrackerFactory implements Factory<EasyTracker> {
  /**
   * The service type has the same simple name as this class, so it must be written fully
   * qualified.
   */
  private final Provider<br.com.bravono.presentation.tracking.service.TrackerFactory> sessionProvider;

  public TrackerFactory(Provider<br.com.bravono.presentation.tracking.service.TrackerFactory> sessionProvider) {
    this.sessionProvider = sessionProvider;
  }

  @Override
  public EasyTracker get() {
    return provideTracker(sessionProvider);
  }

  public static EasyTracker provideTracker(Provider<br.com.bravono.presentation.tracking.service.TrackerFactory> sessionProvider) {
    return new EasyTracker(sessionProvider.get());
  }

  public static TrackerFactory create(Provider<br.com.bravono.presentation.tracking.service.TrackerFactory> sessionProvider) {
    return new TrackerFactory(sessionProvider);
  }

  public static EasyTracker newTracker(br.com.bravono.presentation.tracking.service.TrackerFactory session) {
    return new EasyTracker(session);
  }
}
