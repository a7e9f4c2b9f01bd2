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

  @Override
  public Object get() {
    return provide();
  }

  public SaveRecentAddress provide() {
    return newInstance(favoriteAddressesRepositoryProvider);
  }

  public static SaveRecentAddress newInstance(
      Provider<FavoriteAddressesRepository> favoriteAddressesRepositoryProvider) {
    return new SaveRecentAddress(favoriteAddressesRepositoryProvider.get());
  }

  public static LocationRouteUseCaseFactory create(
      Provider<FavoriteAddressesRepository> favoriteAddressesRepositoryProvider) {
    return new LocationRouteUseCaseFactory(favoriteAddressesRepositoryProvider);
  }

  public static SaveRecentAddress newInstance(
      FavoriteAddressesRepository favoriteAddressesRepository) {
    return new SaveRecentAddress(favoriteAddressesRepository);
  }
}
