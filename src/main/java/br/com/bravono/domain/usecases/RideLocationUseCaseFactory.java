/*
 * Builds LoadRecentAddresses use cases from two providers, one for RecentAddressesRepository and
 * one for RidesRepository. get() delegates to provide(), which resolves both providers on every
 * call and passes the two repositories to the constructor in that order. create() wraps both
 * providers for injection, and the second newInstance overload takes repositories that are already
 * resolved.
 */
package br.com.bravono.domain.usecases;

import br.com.bravono.domain.location.repository.RecentAddressesRepository;
import br.com.bravono.domain.ride.model.repository.RidesRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RideLocationUseCaseFactory implements Factory {
  private final Provider<RecentAddressesRepository> recentAddressesRepositoryProvider;

  private final Provider<RidesRepository> ridesRepositoryProvider;

  public RideLocationUseCaseFactory(
      Provider<RecentAddressesRepository> recentAddressesRepositoryProvider,
      Provider<RidesRepository> ridesRepositoryProvider) {
    this.recentAddressesRepositoryProvider = recentAddressesRepositoryProvider;
    this.ridesRepositoryProvider = ridesRepositoryProvider;
  }

  /**
   * Returns Object because Factory is implemented raw.
   */
  @Override
  public Object get() {
    return provide();
  }

  public LoadRecentAddresses provide() {
    return newInstance(recentAddressesRepositoryProvider, ridesRepositoryProvider);
  }

  public static LoadRecentAddresses newInstance(
      Provider<RecentAddressesRepository> recentAddressesRepositoryProvider,
      Provider<RidesRepository> ridesRepositoryProvider) {
    // Arguments are evaluated left to right, so the recent addresses repository is fetched before
    // the rides repository.
    return new LoadRecentAddresses(recentAddressesRepositoryProvider.get(), ridesRepositoryProvider.get());
  }

  public static RideLocationUseCaseFactory create(
      Provider<RecentAddressesRepository> recentAddressesRepositoryProvider,
      Provider<RidesRepository> ridesRepositoryProvider) {
    return new RideLocationUseCaseFactory(recentAddressesRepositoryProvider, ridesRepositoryProvider);
  }

  /**
   * Builds directly from two resolved repositories, bypassing both providers.
   */
  public static LoadRecentAddresses newInstance(
      RecentAddressesRepository recentAddressesRepository,
      RidesRepository ridesRepository) {
    return new LoadRecentAddresses(recentAddressesRepository, ridesRepository);
  }
}
