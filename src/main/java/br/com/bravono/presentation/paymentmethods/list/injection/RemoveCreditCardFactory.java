/*
 * Builds a RemoveCreditCard use case for injection from AccountModule and a CreditCardRepository
 * provider. The instance method get goes through provide and the static provideUseCase, which
 * fetches a repository from the provider on every call. provideUseCaseFromConfig then asks the
 * module for the use case. The static create and provideUseCaseFromConfig let callers build the
 * factory, or the use case directly, without an existing instance.
 */
package br.com.bravono.presentation.paymentmethods.list.injection;

import br.com.bravono.domain.usecases.RemoveCreditCard;
import br.com.bravono.domain.config.repositories.CreditCardRepository;

public final class RemoveCreditCardFactory implements dagger.internal.Factory {
  private final AccountModule module;
  private final javax.inject.Provider<CreditCardRepository> configProvider;

  public RemoveCreditCardFactory(AccountModule module, javax.inject.Provider<CreditCardRepository> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public RemoveCreditCard provide() {
      return provideUseCase(module, configProvider);
  }

  public static RemoveCreditCard provideUseCase(
    AccountModule module, javax.inject.Provider<CreditCardRepository> configProvider) {
    return provideUseCaseFromConfig(module, configProvider.get());
  }

  public static RemoveCreditCardFactory create(
      AccountModule module, javax.inject.Provider<CreditCardRepository> configProvider) {
    return new RemoveCreditCardFactory(module, configProvider);
  }

  public static RemoveCreditCard provideUseCaseFromConfig(
      AccountModule module, CreditCardRepository repository) {
    // A null result from provideRemoveCreditCard fails here with a NullPointerException instead of
    // reaching the injection site.
    return dagger.internal.Preconditions.checkNotNull(module.provideRemoveCreditCard(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
