/*
 * Builds IsRecentAddress use cases from a RecentAddressesRepository provider. get() and provide()
 * both end in the provider overload of newInstance, which resolves the repository once per call
 * and wraps it in a new use case. create() and the repository overload are static alternatives for
 * constructing the factory or the use case.
 */
package br.com.bravono.domain.usecases;

import br.com.bravono.domain.location.repository.RecentAddressesRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LocationTrackingUseCaseFactory implements Factory {
  private final Provider<RecentAddressesRepository> recentAddressesRepositoryProvider;

  public LocationTrackingUseCaseFactory(
      Provider<RecentAddressesRepository> recentAddressesRepositoryProvider) {
    this.recentAddressesRepositoryProvider = recentAddressesRepositoryProvider;
  }

  /**
   * Factory is raw here, so the result is typed Object and needs a cast.
   */
  @Override
  public Object get() {
    return provide();
  }

  public IsRecentAddress provide() {
    return newInstance(recentAddressesRepositoryProvider);
  }

  public static IsRecentAddress newInstance(
      Provider<RecentAddressesRepository> recentAddressesRepositoryProvider) {
    return new IsRecentAddress(recentAddressesRepositoryProvider.get());
  }

  public static LocationTrackingUseCaseFactory create(
      Provider<RecentAddressesRepository> recentAddressesRepositoryProvider) {
    return new LocationTrackingUseCaseFactory(recentAddressesRepositoryProvider);
  }

  /**
   * Builds directly from a resolved repository, bypassing the provider.
   */
  public static IsRecentAddress newInstance(
      RecentAddressesRepository recentAddressesRepository) {
    return new IsRecentAddress(recentAddressesRepository);
  }
}
