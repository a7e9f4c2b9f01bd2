/*
 * Assembles the service package's TrackerFactory from three trackers, one for each of the
 * Amplitude, Adjust and Firebase event argument types. The constructor and create only store the
 * three providers. get and provideTracker call each provider once and pass the results
 * positionally, and newTracker does the same with trackers already built. No result is cached.
 */
package br.com.bravono.presentation.tracking.service;

import br.com.bravono.presentation.tracking.adjust.event.args.AdjustEventArgs;
import br.com.bravono.presentation.tracking.amplitude.event.args.AmplitudeEventArgs;
import br.com.bravono.presentation.tracking.firebase.event.args.FirebaseEventArgs;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TrackerServiceFactory implements Factory<TrackerFactory> {
  /**
   * The three providers are told apart only by their event argument type, whatever the field names
   * say: Amplitude, then Adjust, then Firebase, matching the TrackerFactory constructor order.
   */
  private final Provider<Tracker<AmplitudeEventArgs>> listenerProvider;

  private final Provider<Tracker<AdjustEventArgs>> storeProvider;

  private final Provider<Tracker<FirebaseEventArgs>> serviceProvider;

  public TrackerServiceFactory(Provider<Tracker<AmplitudeEventArgs>> listenerProvider,
      Provider<Tracker<AdjustEventArgs>> storeProvider, Provider<Tracker<FirebaseEventArgs>> serviceProvider) {
    this.listenerProvider = listenerProvider;
    this.storeProvider = storeProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public TrackerFactory get() {
    return provideTracker(listenerProvider, storeProvider, serviceProvider);
  }

  public static TrackerFactory provideTracker(
      Provider<Tracker<AmplitudeEventArgs>> listenerProvider, Provider<Tracker<AdjustEventArgs>> storeProvider,
      Provider<Tracker<FirebaseEventArgs>> serviceProvider
  ) {
    // The argument order is checked by the compiler, because each Tracker has a different type
    // argument and a swapped pair would not compile.
    return new TrackerFactory(listenerProvider.get(), storeProvider.get(), serviceProvider.get());
  }

  public static TrackerServiceFactory create(Provider<Tracker<AmplitudeEventArgs>> listenerProvider,
      Provider<Tracker<AdjustEventArgs>> storeProvider, Provider<Tracker<FirebaseEventArgs>> serviceProvider) {
    return new TrackerServiceFactory(listenerProvider, storeProvider, serviceProvider);
  }

  public static TrackerFactory newTracker(Tracker<AmplitudeEventArgs> listenerProvider,
      Tracker<AdjustEventArgs> storeProvider, Tracker<FirebaseEventArgs> serviceProvider) {
    return new TrackerFactory(listenerProvider, storeProvider, serviceProvider);
  }
}
