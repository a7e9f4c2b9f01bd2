/*
 * Supplies a CreditCardLocalDataSource built by
 * PaymentAndPromotionsModule.provideCreditCardLocalDataSource from a CreditCardRecordDao. get()
 * runs provideRepository() on the stored module and DAO provider. That overload takes one DAO from
 * the provider and passes it to the overload that calls the module and null-checks its result. No
 * value is kept, so each get() fetches a DAO from the provider and calls the module again.
 */
package br.com.bravono.presentation.ride.call.payment;

import br.com.bravono.infrastructure.database.dao.CreditCardRecordDao;
import br.com.bravono.infrastructure.repository.impl.CreditCardLocalDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryFactory implements Factory<CreditCardLocalDataSource> {
  private final PaymentAndPromotionsModule module;

  private final Provider<CreditCardRecordDao> daoProvider;

  @Override
  public CreditCardLocalDataSource get() {
    return provideRepository();
  }

  public RepositoryFactory(
      PaymentAndPromotionsModule module, Provider<CreditCardRecordDao> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  public CreditCardLocalDataSource provideRepository() {
    return provideRepository(module, daoProvider);
  }

  public static CreditCardLocalDataSource provideRepository(
      PaymentAndPromotionsModule module, Provider<CreditCardRecordDao> daoProvider) {
    // Calls the overload taking a CreditCardRecordDao, chosen by the argument's type; the two
    // static provideRepository overloads differ only in their second parameter.
    return provideRepository(module, daoProvider.get());
  }

  public static RepositoryFactory create(
      PaymentAndPromotionsModule module, Provider<CreditCardRecordDao> daoProvider) {
    return new RepositoryFactory(module, daoProvider);
  }

  public static CreditCardLocalDataSource provideRepository(
      PaymentAndPromotionsModule module, CreditCardRecordDao dao) {
    // A null from the module throws NullPointerException here with the message below rather than
    // being returned.
    return Preconditions.checkNotNull(
        module.provideCreditCardLocalDataSource(dao),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
