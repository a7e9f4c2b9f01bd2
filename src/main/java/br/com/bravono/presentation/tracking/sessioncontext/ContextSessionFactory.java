/*
 * Builds a FirebaseTracker from an Android Context. get and provideSession read the Context from
 * the stored provider only when a tracker is built, and newSession takes a Context directly. Every
 * call creates a new tracker.
 */
package br.com.bravono.presentation.tracking.sessioncontext;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContextSessionFactory implements Factory<FirebaseTracker> {
  private final Provider<Context> contextProvider;

  public ContextSessionFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FirebaseTracker get() {
    return provideSession(contextProvider);
  }

  public static FirebaseTracker provideSession(Provider<Context> contextProvider) {
    return new FirebaseTracker(contextProvider.get());
  }

  public static ContextSessionFactory create(Provider<Context> contextProvider) {
    return new ContextSessionFactory(contextProvider);
  }

  public static FirebaseTracker newSession(Context context) {
    return new FirebaseTracker(context);
  }
}
