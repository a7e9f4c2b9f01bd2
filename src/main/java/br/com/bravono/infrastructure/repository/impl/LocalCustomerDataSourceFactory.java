/*
 * Dagger factory that builds a new LocalCustomerDataSource backed by the SharedPreferences its
 * provider supplies, once for each get() or provide() call.
 */
package br.com.bravono.infrastructure.repository.impl;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LocalCustomerDataSourceFactory implements Factory {
  private final Provider<SharedPreferences> preferencesProvider;

  public LocalCustomerDataSourceFactory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public LocalCustomerDataSource provide() {
    return provideInstance(preferencesProvider);
  }

  public static LocalCustomerDataSource provideInstance(
      Provider<SharedPreferences> preferencesProvider) {
    return new LocalCustomerDataSource(preferencesProvider.get());
  }

  public static LocalCustomerDataSourceFactory create(
      Provider<SharedPreferences> preferencesProvider) {
    return new LocalCustomerDataSourceFactory(preferencesProvider);
  }

  /**
   * Direct construction from already resolved SharedPreferences, bypassing the provider.
   */
  public static LocalCustomerDataSource newInstance(SharedPreferences preferences) {
    return new LocalCustomerDataSource(preferences);
  }
}
