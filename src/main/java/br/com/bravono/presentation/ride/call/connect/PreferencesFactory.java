/*
 * Creates ConnectPreferencesImpl directly from a Context, without ConnectModule, taking the
 * Context from its provider on each get, so every call returns a new instance.
 * newConnectPreferencesImpl does the same from an already resolved Context, and create wraps the
 * provider in a factory.
 */
package br.com.bravono.presentation.ride.call.connect;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferencesFactory implements Factory<ConnectPreferencesImpl> {
  private final Provider<Context> contextProvider;

  public PreferencesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectPreferencesImpl get() {
    return provideInstance(contextProvider);
  }

  public static ConnectPreferencesImpl provideInstance(Provider<Context> contextProvider) {
    return new ConnectPreferencesImpl(contextProvider.get());
  }

  public static PreferencesFactory create(Provider<Context> contextProvider) {
    return new PreferencesFactory(contextProvider);
  }

  public static ConnectPreferencesImpl newConnectPreferencesImpl(Context context) {
    return new ConnectPreferencesImpl(context);
  }
}
