/*
 * Exposes the notification repository's Flowable of notification lists, so subscribers may receive
 * more than one list over time.
 */
package br.com.bravono.domain.usecases

import br.com.bravono.domain.notification.model.Notification
import br.com.bravono.domain.notification.repository.NotificationRepository
import io.reactivex.Flowable

class GetNotifications(private val notificationRepository: NotificationRepository) {
    fun execute(): Flowable<List<Notification>> = notificationRepository.getNotifications()
}
