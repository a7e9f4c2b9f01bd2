/*
 * Builds RemoveFavoriteAddress use cases from a FavoriteAddressesRepository provider. get()
 * delegates to provide(), and provide() hands the stored provider to newInstance, which resolves
 * it once per call and wraps the repository in a new use case. create() is the static way to
 * obtain this factory.
 */
package br.com.bravono.domain.usecases;

import br.com.bravono.domain.location.repository.FavoriteAddressesRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LocationLookupUseCaseFactory implements Factory {
  /**
   * Kept as a provider so that resolving the repository waits until a use case is requested.
   */
  private final Provider<FavoriteAddressesRepository> favoriteAddressesRepositoryProvider;

  public LocationLookupUseCaseFactory(
      Provider<FavoriteAddressesRepository> favoriteAddressesRepositoryProvider) {
    this.favoriteAddressesRepositoryProvider = favoriteAddressesRepositoryProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public RemoveFavoriteAddress provide() {
    return newInstance(favoriteAddressesRepositoryProvider);
  }

  public static RemoveFavoriteAddress newInstance(
      Provider<FavoriteAddressesRepository> favoriteAddressesRepositoryProvider) {
    return new RemoveFavoriteAddress(favoriteAddressesRepositoryProvider.get());
  }

  public static LocationLookupUseCaseFactory create(
      Provider<FavoriteAddressesRepository> favoriteAddressesRepositoryProvider) {
    return new LocationLookupUseCaseFactory(favoriteAddressesRepositoryProvider);
  }

  /**
   * Overload for callers that already hold the repository.
   */
  public static RemoveFavoriteAddress newInstance(
      FavoriteAddressesRepository favoriteAddressesRepository) {
    return new RemoveFavoriteAddress(favoriteAddressesRepository);
  }
}
