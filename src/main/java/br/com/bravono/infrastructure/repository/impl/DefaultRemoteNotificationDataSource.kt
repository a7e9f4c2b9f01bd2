/*
 * Loads a customer's notifications from the network by handing the customer id to
 * NotificationService and returning its Maybe of raw responses unchanged.
 */
package br.com.bravono.infrastructure.repository.impl

import br.com.bravono.infrastructure.network.response.notification.NotificationResponse
import br.com.bravono.infrastructure.network.retrofit.NotificationService
import io.reactivex.Maybe

class DefaultRemoteNotificationDataSource(
    private val notificationService: NotificationService
) : RemoteNotificationDataSource {

    override fun loadNotifications(customerId: String): Maybe<List<NotificationResponse>> =
        notificationService.loadNotifications(customerId)
}
