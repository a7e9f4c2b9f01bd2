/*
 * Builds a CreditCardLocalDataSource through AccountModule from a CreditCardRecordDao provider,
 * such as the one CardDaoFactory supplies. Each get() asks the provider for a DAO and passes it to
 * the module, and a null result becomes a NullPointerException.
 */
package br.com.bravono.presentation.paymentmethods.list.injection;

import static dagger.internal.Preconditions.checkNotNull;

import br.com.bravono.infrastructure.database.dao.CreditCardRecordDao;
import br.com.bravono.infrastructure.repository.impl.CreditCardLocalDataSource;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CardRepositoryFactory implements Factory<CreditCardLocalDataSource> {

    private final AccountModule module;

    private final Provider<CreditCardRecordDao> creditCardRecordDaoProvider;

    public CardRepositoryFactory(
            AccountModule module, Provider<CreditCardRecordDao> creditCardRecordDaoProvider) {
        this.module = module;
        this.creditCardRecordDaoProvider = creditCardRecordDaoProvider;
    }

    @Override
    public CreditCardLocalDataSource get() {
        return get(module, creditCardRecordDaoProvider);
    }

    public static CreditCardLocalDataSource get(
            AccountModule instance, Provider<CreditCardRecordDao> creditCardRecordDaoProvider) {
        // The DAO is fetched on every call, so the number of DAO objects depends on that provider
        // rather than on this factory.
        return proxyCardRepository(instance, creditCardRecordDaoProvider.get());
    }

    public static CardRepositoryFactory create(
            AccountModule module, Provider<CreditCardRecordDao> creditCardRecordDaoProvider) {
        return new CardRepositoryFactory(module, creditCardRecordDaoProvider);
    }

    public static CreditCardLocalDataSource proxyCardRepository(
            AccountModule instance, CreditCardRecordDao creditCardRecordDao) {
        // A null from provideCreditCardLocalDataSource fails here with the fixed message; a
        // non-null data source is returned as is.
        return checkNotNull(
                instance.provideCreditCardLocalDataSource(creditCardRecordDao),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
