/*
 * Supplies a CreditCardRecordDao from PaymentAndPromotionsModule.provideCreditCardRecordDao: get()
 * calls provideDao(), which goes through the static provideDao to requireDao. The factory holds
 * only the module and keeps no result, so each get() calls the module again.
 */
package br.com.bravono.presentation.ride.call.payment;

import br.com.bravono.infrastructure.database.dao.CreditCardRecordDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DaoFactory implements Factory<CreditCardRecordDao> {
  private final PaymentAndPromotionsModule module;

  @Override
  public CreditCardRecordDao get() {
    return provideDao();
  }

  public DaoFactory(PaymentAndPromotionsModule module) {
    this.module = module;
  }

  public CreditCardRecordDao provideDao() {
    return provideDao(module);
  }

  public static CreditCardRecordDao provideDao(PaymentAndPromotionsModule module) {
    return requireDao(module);
  }

  public static DaoFactory create(PaymentAndPromotionsModule module) {
    return new DaoFactory(module);
  }

  public static CreditCardRecordDao requireDao(PaymentAndPromotionsModule module) {
    // Rejects a null DAO from the module with a NullPointerException instead of returning it.
    return Preconditions.checkNotNull(
        module.provideCreditCardRecordDao(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
