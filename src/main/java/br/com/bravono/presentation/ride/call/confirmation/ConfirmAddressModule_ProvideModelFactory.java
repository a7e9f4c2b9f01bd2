/*
 * Supplies the Interactor for Dagger by calling
 * ConfirmAddressModule.provideConfirmAddressInteractor with the favorite address and customer
 * repositories. get resolves both providers on each call and passes the values to the module.
 * proxyProvideModel does the same with values already in hand, and provideInstance resolves the
 * providers and then defers to it. Every path rejects a null result.
 */
package br.com.bravono.presentation.ride.call.confirmation;

import br.com.bravono.domain.customer.repositories.CustomerRepository;
import br.com.bravono.domain.location.repository.FavoriteAddressesRepository;
import br.com.bravono.presentation.ride.call.confirmation.ConfirmAddressContract.Interactor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ConfirmAddressModule_ProvideModelFactory
    implements Factory<Interactor> {
  /**
   * The module's provider method, not this factory, decides which concrete Interactor is returned.
   */
  private final ConfirmAddressModule module;

  private final Provider<FavoriteAddressesRepository> favoriteAddressesRepositoryProvider;

  private final Provider<CustomerRepository> customerRepositoryProvider;

  public ConfirmAddressModule_ProvideModelFactory(
      ConfirmAddressModule module,
      Provider<FavoriteAddressesRepository> favoriteAddressesRepositoryProvider,
      Provider<CustomerRepository> customerRepositoryProvider) {
    this.module = module;
    this.favoriteAddressesRepositoryProvider = favoriteAddressesRepositoryProvider;
    this.customerRepositoryProvider = customerRepositoryProvider;
  }

  @Override
  public Interactor get() {
    // checkNotNull throws NullPointerException with this message if the module returns null, so
    // callers of get never receive null.
    return Preconditions.checkNotNull(
        module.provideConfirmAddressInteractor(
            favoriteAddressesRepositoryProvider.get(), customerRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Interactor provideInstance(
      ConfirmAddressModule module,
      Provider<FavoriteAddressesRepository> favoriteAddressesRepositoryProvider,
      Provider<CustomerRepository> customerRepositoryProvider) {
    // Providers are resolved first, then the same null check runs inside proxyProvideModel.
    return proxyProvideModel(
        module, favoriteAddressesRepositoryProvider.get(), customerRepositoryProvider.get());
  }

  public static ConfirmAddressModule_ProvideModelFactory create(
      ConfirmAddressModule module,
      Provider<FavoriteAddressesRepository> favoriteAddressesRepositoryProvider,
      Provider<CustomerRepository> customerRepositoryProvider) {
    // create stores the module and providers only; nothing is built until get.
    return new ConfirmAddressModule_ProvideModelFactory(
        module, favoriteAddressesRepositoryProvider, customerRepositoryProvider);
  }

  /**
   * Static path for values already resolved; it keeps the same non-null rule as get.
   */
  public static Interactor proxyProvideModel(
      ConfirmAddressModule instance,
      FavoriteAddressesRepository favoriteAddressesRepository,
      CustomerRepository customerRepository) {
    return Preconditions.checkNotNull(
        instance.provideConfirmAddressInteractor(
            favoriteAddressesRepository, customerRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
