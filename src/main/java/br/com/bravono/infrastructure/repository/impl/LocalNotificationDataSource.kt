/*
 * Contract for on-device notification storage: writes finish as a Completable, and reads are
 * Flowable streams scoped to one customer id.
 */
package br.com.bravono.infrastructure.repository.impl

import br.com.bravono.domain.notification.model.Notification
import br.com.bravono.infrastructure.database.model.NotificationEntity
import io.reactivex.Completable
import io.reactivex.Flowable
import java.util.Date

interface LocalNotificationDataSource {
    fun saveNotification(notification: NotificationEntity): Completable
    fun saveNotifications(notifications: List<NotificationEntity>): Completable
    /**
     * Applies one status to all the given notifications of the named customer.
     */
    fun setNotificationsStatus(notifications: List<Notification>, status: Notification.Status,
                               customerId: String): Completable

    fun getNotifications(customerId: String): Flowable<List<Notification>>

    /**
     * Counts are limited to the customer and bounded by the given oldest date.
     */
    fun countRecentUnreadNotifications(customerId: String,
                                       oldestNotificationDate: Date): Flowable<Int>
}
