/*
 * Records a customer login when the returned Completable is subscribed. It saves the customer,
 * clears the stored credit cards, sends app info, then tracks the login and completes.
 */
package br.com.bravono.domain.usecases

import br.com.bravono.domain.config.repositories.CreditCardRepository
import br.com.bravono.domain.customer.repositories.CustomerRepository
import br.com.bravono.infrastructure.network.info.NetworkClient
import br.com.bravono.models.Customer
import br.com.bravono.presentation.tracking.EasyTracker
import br.com.bravono.presentation.tracking.amplitude.settings.AmplitudeSettings
import br.com.bravono.presentation.tracking.event.LoginEvent
import io.reactivex.Completable
import io.reactivex.CompletableEmitter

class CreateSession(
    private val creditCardRepository: CreditCardRepository,
    private val customerRepository: CustomerRepository,
    private val easyTracker: EasyTracker,
    private val amplitudeSettings: AmplitudeSettings,
    private val appInfoEndpoint: NetworkClient
) {

    /**
     * Nothing runs until subscription. If a step throws, Completable.create reports it as an
     * error, so the remaining steps and the completion are skipped.
     */
    fun execute(customer: Customer): Completable =
        Completable.create { emitter: CompletableEmitter ->
            customerRepository.save(customer)
            creditCardRepository.clear()

            appInfoEndpoint.sendAppInfo()

            trackLoginEvent(customer)

            emitter.onComplete()
        }

    private fun trackLoginEvent(customer: Customer) {
        // The user id is set first, then the login event is sent with customer.md5Email.
        amplitudeSettings.setUserId(customer.id)
        easyTracker.send(LoginEvent(customer.md5Email))
    }
}
