package br.com.bravono.presentation.tracking.session;

import dagger.internal.Factory;

public final class SessionFactory implements Factory<AmplitudeSession> {
  private static final SessionFactory INSTANCE = new SessionFactory();

  @Override
  public AmplitudeSession get() {
    return provideSession();
  }

  public static AmplitudeSession provideSession() {
    return new AmplitudeSession();
  }

  public static SessionFactory getInstance() {
    return INSTANCE;
  }

  public static AmplitudeSession newSession() {
    return new AmplitudeSession();
  }
}
