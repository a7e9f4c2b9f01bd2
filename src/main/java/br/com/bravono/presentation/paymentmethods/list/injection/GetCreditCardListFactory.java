/*
 * Supplies a GetCreditCardList use case for dependency injection by handing a CreditCardRepository
 * from its provider to AccountModule.provideGetCreditCardList. get delegates to provide, which
 * calls the static provideUseCase. That method resolves the repository from the provider on each
 * call and passes it to provideUseCaseFromConfig. Whether repositories are shared between use
 * cases therefore depends only on the provider given to create or the constructor.
 */
package br.com.bravono.presentation.paymentmethods.list.injection;

import br.com.bravono.domain.usecases.GetCreditCardList;
import br.com.bravono.domain.config.repositories.CreditCardRepository;

public final class GetCreditCardListFactory implements dagger.internal.Factory {
  private final AccountModule module;
  private final javax.inject.Provider<CreditCardRepository> configProvider;
  
  public GetCreditCardListFactory(AccountModule module, javax.inject.Provider<CreditCardRepository> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }
  
  @Override
  public Object get() {
    return provide();
  }
  
  public GetCreditCardList provide() {
      return provideUseCase(module, configProvider);
  }
  
  public static GetCreditCardList provideUseCase(
    AccountModule module, javax.inject.Provider<CreditCardRepository> configProvider) {
    return provideUseCaseFromConfig(module, configProvider.get());
  }
  
  public static GetCreditCardListFactory create(
      AccountModule module, javax.inject.Provider<CreditCardRepository> configProvider) {
    return new GetCreditCardListFactory(module, configProvider);
  }
  
  public static GetCreditCardList provideUseCaseFromConfig(
      AccountModule module, CreditCardRepository repository) {
    // If the module returns null, this throws a NullPointerException with the given message, so
    // callers never receive a null use case.
    return dagger.internal.Preconditions.checkNotNull(module.provideGetCreditCardList(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
