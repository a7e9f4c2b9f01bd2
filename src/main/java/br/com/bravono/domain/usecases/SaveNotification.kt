/*
 * Persists one notification by passing it to the notification repository and returning that
 * repository's Completable unchanged.
 */
package br.com.bravono.domain.usecases

import br.com.bravono.domain.notification.model.Notification
import br.com.bravono.domain.notification.repository.NotificationRepository
import io.reactivex.Completable

class SaveNotification(private val notificationRepository: NotificationRepository) {

    fun execute(notification: Notification): Completable {
        return notificationRepository.saveNotification(notification)
    }

}
