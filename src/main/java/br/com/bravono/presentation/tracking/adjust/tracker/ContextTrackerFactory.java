/*
 * Builds an AdjustTracker from an Android Context. get and provideTracker fetch the Context from
 * the stored provider only when a tracker is built, not when the factory is created, and
 * newTracker takes a Context directly. Every call returns a new AdjustTracker.
 */
package br.com.bravono.presentation.tracking.adjust.tracker;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContextTrackerFactory implements Factory<AdjustTracker> {
  private final Provider<Context> contextProvider;

  public ContextTrackerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AdjustTracker get() {
    return provideTracker(contextProvider);
  }

  public static AdjustTracker provideTracker(Provider<Context> contextProvider) {
    return new AdjustTracker(contextProvider.get());
  }

  public static ContextTrackerFactory create(Provider<Context> contextProvider) {
    return new ContextTrackerFactory(contextProvider);
  }

  public static AdjustTracker newTracker(Context context) {
    return new AdjustTracker(context);
  }
}
