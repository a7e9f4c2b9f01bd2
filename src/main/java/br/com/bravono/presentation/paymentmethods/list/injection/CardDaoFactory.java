/*
 * Supplies the CreditCardRecordDao from AccountModule with no inputs. Each get() calls
 * provideCreditCardRecordDao again and turns a null result into a NullPointerException. The DAO it
 * yields is the input that CardRepositoryFactory takes.
 */
package br.com.bravono.presentation.paymentmethods.list.injection;

import static dagger.internal.Preconditions.checkNotNull;

import br.com.bravono.infrastructure.database.dao.CreditCardRecordDao;
import dagger.internal.Factory;

public final class CardDaoFactory implements Factory<CreditCardRecordDao> {

    private final AccountModule module;

    public CardDaoFactory(AccountModule module) {
        this.module = module;
    }

    @Override
    public CreditCardRecordDao get() {
        return get(module);
    }

    public static CreditCardRecordDao get(AccountModule instance) {
        return proxyCardDao(instance);
    }

    public static CardDaoFactory create(AccountModule module) {
        return new CardDaoFactory(module);
    }

    public static CreditCardRecordDao proxyCardDao(AccountModule instance) {
        return checkNotNull(
                instance.provideCreditCardRecordDao(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
