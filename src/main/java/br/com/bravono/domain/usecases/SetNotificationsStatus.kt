/*
 * Applies one status to every notification in the given list by passing both to the repository's
 * Completable.
 */
package br.com.bravono.domain.usecases

import br.com.bravono.domain.notification.model.Notification
import br.com.bravono.domain.notification.repository.NotificationRepository
import io.reactivex.Completable

class SetNotificationsStatus(private val notificationRepository: NotificationRepository) {

    fun execute(notifications: List<Notification>, status: Notification.Status): Completable {
        return notificationRepository.setNotificationsStatus(notifications, status)
    }

}
