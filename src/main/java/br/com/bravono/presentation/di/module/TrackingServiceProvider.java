/*
 * Supplies AmplitudeSettings from TrackerModule.providesAmplitudeSettings, a call without inputs,
 * through get(), provideInstance and provideTrackingService. The settings object is of the type
 * both session use-case providers take.
 */
package br.com.bravono.presentation.di.module;

import br.com.bravono.presentation.tracking.amplitude.settings.AmplitudeSettings;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrackingServiceProvider implements Factory<AmplitudeSettings> {
  private final TrackerModule module;

  public TrackingServiceProvider(TrackerModule module) {
    this.module = module;
  }

  @Override
  public AmplitudeSettings get() {
    return provideInstance(module);
  }

  public static AmplitudeSettings provideInstance(TrackerModule module) {
    return provideTrackingService(module);
  }

  public static TrackingServiceProvider create(TrackerModule module) {
    return new TrackingServiceProvider(module);
  }

  public static AmplitudeSettings provideTrackingService(TrackerModule module) {
    // A null from the module throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providesAmplitudeSettings(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
