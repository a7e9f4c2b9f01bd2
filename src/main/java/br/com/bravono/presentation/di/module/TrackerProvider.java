/*
 * Provides the Adjust-typed Tracker by handing a Context to TrackerModule.providesAdjustTracker.
 * get() goes through provideInstance, which resolves the Context, to provideTracker, which calls
 * the module and null-checks the result.
 */
package br.com.bravono.presentation.di.module;

import android.content.Context;

import javax.inject.Provider;

import br.com.bravono.presentation.tracking.adjust.event.args.AdjustEventArgs;
import br.com.bravono.presentation.tracking.service.Tracker;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrackerProvider implements Factory<Tracker<AdjustEventArgs>> {
  private final TrackerModule module;

  private final Provider<Context> contextProvider;

  public TrackerProvider(TrackerModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Tracker<AdjustEventArgs> get() {
    // The Context is resolved and the module called on every get(), and nothing is stored here.
    return provideInstance(module, contextProvider);
  }

  public static Tracker<AdjustEventArgs> provideInstance(TrackerModule module, Provider<Context> contextProvider) {
    return provideTracker(module, contextProvider.get());
  }

  public static TrackerProvider create(TrackerModule module, Provider<Context> contextProvider) {
    return new TrackerProvider(module, contextProvider);
  }

  public static Tracker<AdjustEventArgs> provideTracker(TrackerModule module, Context context) {
    // If providesAdjustTracker returns null, NullPointerException is thrown with this message.
    return Preconditions.checkNotNull(
        module.providesAdjustTracker(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
