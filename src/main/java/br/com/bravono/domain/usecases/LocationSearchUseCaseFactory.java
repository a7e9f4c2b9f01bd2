/*
 * Builds GetRecentAddresses use cases from a RecentAddressesRepository provider. get() delegates
 * to provide(), which resolves the provider through newInstance on every call and returns a new
 * use case. create() builds the factory for injection, and the repository overload of newInstance
 * skips the provider.
 */
package br.com.bravono.domain.usecases;

import br.com.bravono.domain.location.repository.RecentAddressesRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LocationSearchUseCaseFactory implements Factory {
  /**
   * Not resolved in the constructor; resolving waits for newInstance.
   */
  private final Provider<RecentAddressesRepository> recentAddressesRepositoryProvider;

  public LocationSearchUseCaseFactory(
      Provider<RecentAddressesRepository> recentAddressesRepositoryProvider) {
    this.recentAddressesRepositoryProvider = recentAddressesRepositoryProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public GetRecentAddresses provide() {
    return newInstance(recentAddressesRepositoryProvider);
  }

  public static GetRecentAddresses newInstance(
      Provider<RecentAddressesRepository> recentAddressesRepositoryProvider) {
    // Calls Provider.get() each time, so two provide() calls give two separate use case objects.
    return new GetRecentAddresses(recentAddressesRepositoryProvider.get());
  }

  public static LocationSearchUseCaseFactory create(
      Provider<RecentAddressesRepository> recentAddressesRepositoryProvider) {
    return new LocationSearchUseCaseFactory(recentAddressesRepositoryProvider);
  }

  public static GetRecentAddresses newInstance(
      RecentAddressesRepository recentAddressesRepository) {
    return new GetRecentAddresses(recentAddressesRepository);
  }
}
