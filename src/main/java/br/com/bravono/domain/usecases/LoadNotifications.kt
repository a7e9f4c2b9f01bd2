package br.com.bravono.domain.usecases

import br.com.bravono.domain.notification.repository.NotificationRepository
import io.reactivex.Completable

class LoadNotifications(private val notificationRepository: NotificationRepository) {
    fun execute(): Completable = notificationRepository.loadNotifications()
}
