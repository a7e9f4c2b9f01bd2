/*
 * Contract for loading a customer's notification responses: a list, nothing, or an error.
 */
package br.com.bravono.infrastructure.repository.impl

import br.com.bravono.infrastructure.network.response.notification.NotificationResponse
import io.reactivex.Maybe

interface RemoteNotificationDataSource {

    fun loadNotifications(customerId: String): Maybe<List<NotificationResponse>>
}
