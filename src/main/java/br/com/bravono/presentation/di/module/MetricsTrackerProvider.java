/*
 * Supplies the Amplitude-typed Tracker from TrackerModule.providesAmplitudeTracker, which needs no
 * inputs. get(), provideInstance and provideMetricsTracker form a straight chain that ends in a
 * null check.
 */
package br.com.bravono.presentation.di.module;

import br.com.bravono.presentation.tracking.amplitude.event.args.AmplitudeEventArgs;
import br.com.bravono.presentation.tracking.service.Tracker;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MetricsTrackerProvider implements Factory<Tracker<AmplitudeEventArgs>> {
  private final TrackerModule module;

  public MetricsTrackerProvider(TrackerModule module) {
    this.module = module;
  }

  @Override
  public Tracker<AmplitudeEventArgs> get() {
    // Every call reaches the module, so whether the same tracker comes back depends only on
    // TrackerModule.
    return provideInstance(module);
  }

  public static Tracker<AmplitudeEventArgs> provideInstance(TrackerModule module) {
    return provideMetricsTracker(module);
  }

  public static MetricsTrackerProvider create(TrackerModule module) {
    return new MetricsTrackerProvider(module);
  }

  public static Tracker<AmplitudeEventArgs> provideMetricsTracker(TrackerModule module) {
    // A null tracker is rejected here with NullPointerException.
    return Preconditions.checkNotNull(
        module.providesAmplitudeTracker(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
