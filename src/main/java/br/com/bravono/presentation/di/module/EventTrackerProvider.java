/*
 * Builds the Firebase-typed Tracker by handing a Context to TrackerModule.providesFirebaseTracker.
 * get() delegates to provideInstance, which pulls the Context from its Provider and calls
 * provideEventTracker, where the module result is null-checked.
 */
package br.com.bravono.presentation.di.module;

import android.content.Context;

import javax.inject.Provider;

import br.com.bravono.presentation.tracking.firebase.event.args.FirebaseEventArgs;
import br.com.bravono.presentation.tracking.service.Tracker;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EventTrackerProvider implements Factory<Tracker<FirebaseEventArgs>> {
  private final TrackerModule module;

  private final Provider<Context> contextProvider;

  public EventTrackerProvider(TrackerModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Tracker<FirebaseEventArgs> get() {
    // Each call resolves the Context and asks the module again, because this class keeps no
    // tracker.
    return provideInstance(module, contextProvider);
  }

  public static Tracker<FirebaseEventArgs> provideInstance(TrackerModule module, Provider<Context> contextProvider) {
    return provideEventTracker(module, contextProvider.get());
  }

  public static EventTrackerProvider create(TrackerModule module, Provider<Context> contextProvider) {
    return new EventTrackerProvider(module, contextProvider);
  }

  public static Tracker<FirebaseEventArgs> provideEventTracker(TrackerModule module, Context context) {
    // Throws NullPointerException with the message below if the module returns null.
    return Preconditions.checkNotNull(
        module.providesFirebaseTracker(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
