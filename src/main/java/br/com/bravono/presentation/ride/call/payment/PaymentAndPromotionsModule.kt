/*
 * Dagger bindings for the credit card repository chain. A record DAO feeds the local data source,
 * PaymentRequest serves as the remote source, and ConfigRepository combines both as the
 * CreditCardRepository. None is scoped, so each injection builds a fresh chain.
 */
package br.com.bravono.presentation.ride.call.payment

import br.com.bravono.domain.config.repositories.CreditCardRepository
import br.com.bravono.infrastructure.database.dao.CreditCardRecordDao
import br.com.bravono.infrastructure.network.endpoint.customer.CreditCardRemoteDataSource
import br.com.bravono.infrastructure.network.endpoint.customer.PaymentRequest
import br.com.bravono.infrastructure.repository.ConfigRepository
import br.com.bravono.infrastructure.repository.impl.CreditCardLocalDataSource
import br.com.bravono.infrastructure.repository.impl.CreditCardLocalDataSourceImpl
import dagger.Module
import dagger.Provides

@Module
class PaymentAndPromotionsModule {

    /**
     * Built with no arguments, so each request gets a new DAO.
     */
    @Provides
    fun provideCreditCardRecordDao(): CreditCardRecordDao = CreditCardRecordDao()

    @Provides
    fun provideCreditCardLocalDataSource(creditCardRecordDao: CreditCardRecordDao): CreditCardLocalDataSource =
            CreditCardLocalDataSourceImpl(creditCardRecordDao)

    @Provides
    fun provideApiService(): CreditCardRemoteDataSource = PaymentRequest()

    /**
     * Dagger fills both arguments from provideApiService and provideCreditCardLocalDataSource, and
     * the remote source is passed first.
     */
    @Provides
    fun provideCreditCardRepository(creditCardRemoteDataSource: CreditCardRemoteDataSource,
                                    creditCarLocalDataSource: CreditCardLocalDataSource)
            : CreditCardRepository = ConfigRepository(creditCardRemoteDataSource, creditCarLocalDataSource)
}
