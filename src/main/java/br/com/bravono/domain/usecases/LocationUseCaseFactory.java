/*
 * Builds GetFavoriteAddresses use cases from a FavoriteAddressesRepository provider. get()
 * delegates to provide(), which passes the stored provider to newInstance; that resolves it and
 * constructs a new use case on every call. create() wraps a provider for injection code.
 */
package br.com.bravono.domain.usecases;

import br.com.bravono.domain.location.repository.FavoriteAddressesRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LocationUseCaseFactory implements Factory {
  /**
   * Stored unresolved so that each use case built asks the provider again.
   */
  private final Provider<FavoriteAddressesRepository> favoriteAddressesRepositoryProvider;

  public LocationUseCaseFactory(
      Provider<FavoriteAddressesRepository> favoriteAddressesRepositoryProvider) {
    this.favoriteAddressesRepositoryProvider = favoriteAddressesRepositoryProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public GetFavoriteAddresses provide() {
    return newInstance(favoriteAddressesRepositoryProvider);
  }

  public static GetFavoriteAddresses newInstance(
      Provider<FavoriteAddressesRepository> favoriteAddressesRepositoryProvider) {
    return new GetFavoriteAddresses(favoriteAddressesRepositoryProvider.get());
  }

  public static LocationUseCaseFactory create(
      Provider<FavoriteAddressesRepository> favoriteAddressesRepositoryProvider) {
    return new LocationUseCaseFactory(favoriteAddressesRepositoryProvider);
  }

  /**
   * Overload for constructing the use case around a repository the caller already has.
   */
  public static GetFavoriteAddresses newInstance(
      FavoriteAddressesRepository favoriteAddressesRepository) {
    return new GetFavoriteAddresses(favoriteAddressesRepository);
  }
}
