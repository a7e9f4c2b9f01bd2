/*
 * Produces AmplitudeTracker objects with no inputs. The factory holds no state, so getInstance
 * returns one shared INSTANCE, while get, provideSession and newSession each construct a separate
 * tracker rather than reusing one.
 */
package br.com.bravono.presentation.tracking.session;

import br.com.bravono.presentation.tracking.amplitude.tracker.AmplitudeTracker;
import dagger.internal.Factory;

public final class SessionFactory implements Factory<AmplitudeTracker> {
  private static final SessionFactory INSTANCE = new SessionFactory();

  @Override
  public AmplitudeTracker get() {
    return provideSession();
  }

  public static AmplitudeTracker provideSession() {
    return new AmplitudeTracker();
  }

  public static SessionFactory getInstance() {
    return INSTANCE;
  }

  public static AmplitudeTracker newSession() {
    return new AmplitudeTracker();
  }
}
