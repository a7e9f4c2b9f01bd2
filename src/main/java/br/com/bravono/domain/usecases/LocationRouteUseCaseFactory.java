/*
 * Builds UpdateFavoriteAddress use cases from a FavoriteAddressesRepository provider. A call to
 * get() or provide() goes through the provider overload of newInstance, which calls Provider.get()
 * and constructs a new use case each time. create() wraps a provider, and the second newInstance
 * takes the repository directly.
 */
package br.com.bravono.domain.usecases;

import br.com.bravono.domain.location.repository.FavoriteAddressesRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LocationRouteUseCaseFactory implements Factory {
  private final Provider<FavoriteAddressesRepository> favoriteAddressesRepositoryProvider;

  public LocationRouteUseCaseFactory(
      Provider<FavoriteAddressesRepository> favoriteAddressesRepositoryProvider) {
    this.favoriteAddressesRepositoryProvider = favoriteAddressesRepositoryProvider;
  }

  /**
   * Untyped entry point for the raw Factory interface; it returns the same thing provide() does.
   */
  @Override
  public Object get() {
    return provide();
  }

  public UpdateFavoriteAddress provide() {
    return newInstance(favoriteAddressesRepositoryProvider);
  }

  public static UpdateFavoriteAddress newInstance(
      Provider<FavoriteAddressesRepository> favoriteAddressesRepositoryProvider) {
    // One Provider.get() per built use case, so the repository instance depends on the provider's
    // scope.
    return new UpdateFavoriteAddress(favoriteAddressesRepositoryProvider.get());
  }

  public static LocationRouteUseCaseFactory create(
      Provider<FavoriteAddressesRepository> favoriteAddressesRepositoryProvider) {
    return new LocationRouteUseCaseFactory(favoriteAddressesRepositoryProvider);
  }

  public static UpdateFavoriteAddress newInstance(
      FavoriteAddressesRepository favoriteAddressesRepository) {
    return new UpdateFavoriteAddress(favoriteAddressesRepository);
  }
}
