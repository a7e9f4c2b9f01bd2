/*
 * Builds ConfirmAddressModelImpl for Dagger from two repository providers. get and provideInstance
 * create a new instance on every call, pulling values from both providers at that moment.
 * newConfirmAddressModelImpl takes values already in hand, and create only stores the providers.
 */
package br.com.bravono.presentation.ride.call.confirmation;

import br.com.bravono.domain.customer.repositories.CustomerRepository;
import br.com.bravono.domain.location.repository.FavoriteAddressesRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ConfirmAddressModelImpl_Factory implements Factory<ConfirmAddressModelImpl> {
  private final Provider<FavoriteAddressesRepository> favoriteAddressesRepositoryProvider;

  private final Provider<CustomerRepository> customerRepositoryProvider;

  public ConfirmAddressModelImpl_Factory(
      Provider<FavoriteAddressesRepository> favoriteAddressesRepositoryProvider,
      Provider<CustomerRepository> customerRepositoryProvider) {
    this.favoriteAddressesRepositoryProvider = favoriteAddressesRepositoryProvider;
    this.customerRepositoryProvider = customerRepositoryProvider;
  }

  @Override
  public ConfirmAddressModelImpl get() {
    // No caching: every get returns a new ConfirmAddressModelImpl, so any sharing must come from a
    // scope around this factory.
    return new ConfirmAddressModelImpl(
        favoriteAddressesRepositoryProvider.get(), customerRepositoryProvider.get());
  }

  public static ConfirmAddressModelImpl provideInstance(
      Provider<FavoriteAddressesRepository> favoriteAddressesRepositoryProvider,
      Provider<CustomerRepository> customerRepositoryProvider) {
    return new ConfirmAddressModelImpl(
        favoriteAddressesRepositoryProvider.get(), customerRepositoryProvider.get());
  }

  public static ConfirmAddressModelImpl_Factory create(
      Provider<FavoriteAddressesRepository> favoriteAddressesRepositoryProvider,
      Provider<CustomerRepository> customerRepositoryProvider) {
    // Nothing is resolved here; the providers are first asked for values in get.
    return new ConfirmAddressModelImpl_Factory(
        favoriteAddressesRepositoryProvider, customerRepositoryProvider);
  }

  /**
   * For callers that already hold both repositories and need no providers.
   */
  public static ConfirmAddressModelImpl newConfirmAddressModelImpl(
      FavoriteAddressesRepository favoriteAddressesRepository,
      CustomerRepository customerRepository) {
    return new ConfirmAddressModelImpl(favoriteAddressesRepository, customerRepository);
  }
}
