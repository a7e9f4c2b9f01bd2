/*
 * The logout steps run as one Completable, so nothing happens until it is subscribed. The customer
 * and card stores are cleared first, then the Facebook and Amplitude sessions are ended.
 * Experiments are removed only after those steps finish.
 */
package br.com.bravono.domain.usecases

import android.content.Context
import br.com.bravono.application.facebook.FacebookAccount
import br.com.bravono.domain.config.repositories.CreditCardRepository
import br.com.bravono.domain.customer.repositories.CustomerRepository
import br.com.bravono.presentation.tracking.EasyTracker
import br.com.bravono.presentation.tracking.amplitude.settings.AmplitudeSettings
import io.reactivex.Completable
import io.reactivex.CompletableEmitter

/**
 * Logs the customer out: the stored customer, cards and experiments are removed and the social
 * and tracking sessions are closed.
 */
class DestroySession(
    private val creditCardRepository: CreditCardRepository,
    private val context: Context,
    private val customerRepository: CustomerRepository,
    private val easyTracker: EasyTracker,
    private val amplitudeSettings: AmplitudeSettings,
    private val removeExperiments: RemoveExperiments
) {

    fun execute(): Completable =
        Completable.create { emitter: CompletableEmitter ->
            customerRepository.clear()
            creditCardRepository.clear()

            FacebookAccount.logout(context)
            amplitudeSettings.tearDown()

            // Completing here is what lets andThen start removing experiments. An exception in any
            // step above fails the Completable instead, and the experiment removal is skipped.
            emitter.onComplete()
        }.andThen(removeExperiments.execute())
}
