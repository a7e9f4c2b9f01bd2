/*
 * Dagger factory that creates a new DriversConnectRepository around the DriversDataSource its
 * provider returns, each time get() or provide() is called.
 */
package br.com.bravono.infrastructure.repository;

import br.com.bravono.infrastructure.repository.impl.DriversDataSource;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProfileDataSourceFactory implements Factory {
  private final Provider<DriversDataSource> driversDataSourceProvider;

  public ProfileDataSourceFactory(Provider<DriversDataSource> driversDataSourceProvider) {
    this.driversDataSourceProvider = driversDataSourceProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public DriversConnectRepository provide() {
    return provideInstance(driversDataSourceProvider);
  }

  public static DriversConnectRepository provideInstance(
      Provider<DriversDataSource> driversDataSourceProvider) {
    return new DriversConnectRepository(driversDataSourceProvider.get());
  }

  /**
   * Only stores the provider; no DriversDataSource is fetched until provide() runs.
   */
  public static ProfileDataSourceFactory create(
      Provider<DriversDataSource> driversDataSourceProvider) {
    return new ProfileDataSourceFactory(driversDataSourceProvider);
  }

  public static DriversConnectRepository newInstance(DriversDataSource driversDataSource) {
    return new DriversConnectRepository(driversDataSource);
  }
}
