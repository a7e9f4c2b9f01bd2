/*
 * Supplies ConnectPreferences by asking ConnectModule, passing a Context read from its provider on
 * each get; nothing is cached here. The static methods let callers build the value without a
 * factory object. proxyProvideConnectPreferences rejects a null result from the module with a
 * NullPointerException carrying the given message.
 */
package br.com.bravono.presentation.ride.call.connect;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConnectPreferencesFactory implements Factory<ConnectContract.ConnectPreferences> {
  private final ConnectModule module;

  private final Provider<Context> contextProvider;

  public ConnectPreferencesFactory(ConnectModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectContract.ConnectPreferences get() {
    return provideInstance(module, contextProvider);
  }

  public static ConnectContract.ConnectPreferences provideInstance(
      ConnectModule module, Provider<Context> contextProvider) {
    return proxyProvideConnectPreferences(module, contextProvider.get());
  }

  public static ConnectPreferencesFactory create(
      ConnectModule module, Provider<Context> contextProvider) {
    return new ConnectPreferencesFactory(module, contextProvider);
  }

  public static ConnectContract.ConnectPreferences proxyProvideConnectPreferences(
      ConnectModule module, Context context) {
    return Preconditions.checkNotNull(
        module.provideConnectPreferences(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
