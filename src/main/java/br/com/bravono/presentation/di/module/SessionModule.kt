/*
 * Provides the two session lifecycle use cases as singletons. Through its includes it also pulls
 * in the voucher and fare estimate graphs. Both use cases receive a ConfigRepository assembled by
 * hand from a PaymentRequest and a credit card local data source over a new record DAO. These
 * pieces are therefore created outside Dagger and are not shared between the two use cases. The
 * customer repository, EasyTracker and AmplitudeSettings are injected, the latter two bound in
 * TrackerModule.
 */
package br.com.bravono.presentation.di.module

import android.content.Context
import br.com.bravono.domain.customer.repositories.CustomerRepository
import br.com.bravono.domain.usecases.CreateSession
import br.com.bravono.domain.usecases.DestroySession
import br.com.bravono.domain.usecases.RemoveExperiments
import br.com.bravono.infrastructure.database.dao.CreditCardRecordDao
import br.com.bravono.infrastructure.network.endpoint.customer.PaymentRequest
import br.com.bravono.infrastructure.network.info.NetworkClient
import br.com.bravono.infrastructure.repository.ConfigRepository
import br.com.bravono.infrastructure.repository.impl.CreditCardLocalDataSourceImpl
import br.com.bravono.presentation.tracking.EasyTracker
import br.com.bravono.presentation.tracking.amplitude.settings.AmplitudeSettings
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module(includes = [VoucherModule::class, FareEstimateModule::class])
class SessionModule {

    /**
     * Provides [CreateSession] usecase
     */
    @Provides
    @Singleton
    fun providesCreateSession(customerRepository: CustomerRepository,
                              easyTracker: EasyTracker,
                              amplitudeSettings: AmplitudeSettings): CreateSession {
        // Builds its own ConfigRepository, separate from the one given to DestroySession, so
        // anything held inside ConfigRepository is not shared between creating and destroying a
        // session. A new NetworkClient is also created here.
        return CreateSession(ConfigRepository(PaymentRequest(), CreditCardLocalDataSourceImpl(CreditCardRecordDao())),
                customerRepository, easyTracker, amplitudeSettings, NetworkClient())
    }

    /**
     * Provides [DestroySession] usecase
     */
    @Provides
    @Singleton
    fun providesDestroySession(context: Context,
                               customerRepository: CustomerRepository,
                               easyTracker: EasyTracker,
                               amplitudeSettings: AmplitudeSettings,
                               removeExperiments: RemoveExperiments): DestroySession {
        // Mirrors the CreateSession wiring with a second ConfigRepository. It additionally takes
        // the Context and RemoveExperiments, which CreateSession does not receive.
        return DestroySession(ConfigRepository(PaymentRequest(), CreditCardLocalDataSourceImpl(CreditCardRecordDao())),
                context, customerRepository, easyTracker, amplitudeSettings, removeExperiments)
    }

}
