/*
 * Triggers the notification repository's load and exposes its completion or failure as a
 * Completable.
 */
package br.com.bravono.domain.usecases

import br.com.bravono.domain.notification.repository.NotificationRepository
import io.reactivex.Completable
import javax.inject.Inject

class LoadNotifications @Inject constructor(private val notificationRepository: NotificationRepository) {
    fun execute(): Completable = notificationRepository.loadNotifications()
}
