/*
 * Builds AddFavoriteAddress use cases from a FavoriteAddressesRepository provider. Each get() or
 * provide() call resolves the provider again through newInstance and constructs a new use case
 * around whatever repository it returns. create() wraps a provider for injection code.
 */
package br.com.bravono.domain.usecases;

import br.com.bravono.domain.location.repository.FavoriteAddressesRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LocationFetchUseCaseFactory implements Factory {
  private final Provider<FavoriteAddressesRepository> favoriteAddressesRepositoryProvider;

  public LocationFetchUseCaseFactory(
      Provider<FavoriteAddressesRepository> favoriteAddressesRepositoryProvider) {
    this.favoriteAddressesRepositoryProvider = favoriteAddressesRepositoryProvider;
  }

  /**
   * Returns Object because Factory is used without a type argument; provide() gives the typed
   * result.
   */
  @Override
  public Object get() {
    return provide();
  }

  public AddFavoriteAddress provide() {
    return newInstance(favoriteAddressesRepositoryProvider);
  }

  public static AddFavoriteAddress newInstance(
      Provider<FavoriteAddressesRepository> favoriteAddressesRepositoryProvider) {
    return new AddFavoriteAddress(favoriteAddressesRepositoryProvider.get());
  }

  public static LocationFetchUseCaseFactory create(
      Provider<FavoriteAddressesRepository> favoriteAddressesRepositoryProvider) {
    return new LocationFetchUseCaseFactory(favoriteAddressesRepositoryProvider);
  }

  /**
   * Lets the use case be built from a repository that is already at hand, with no provider
   * involved.
   */
  public static AddFavoriteAddress newInstance(
      FavoriteAddressesRepository favoriteAddressesRepository) {
    return new AddFavoriteAddress(favoriteAddressesRepository);
  }
}
