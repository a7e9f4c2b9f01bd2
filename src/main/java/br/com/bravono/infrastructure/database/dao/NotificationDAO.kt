/*
 * Contract for storing notifications per customer id; the reads return Flowable streams, and
 * status updates apply to a batch of notification ids at once.
 */
package br.com.bravono.infrastructure.database.dao

import br.com.bravono.infrastructure.database.model.NotificationEntity
import io.reactivex.Flowable

interface NotificationDAO {

    fun insertOrUpdate(notification: NotificationEntity)

    fun insertAll(notifications: List<NotificationEntity>)

    fun getAll(customerId: String): Flowable<List<NotificationEntity>>

    fun updateStatus(status: String, notificationIds: List<String>, customerId: String)

    fun countNotificationsWithStatusNotEqualsTo(status: String, customerId: String, oldestNotificationTimeInMillis: Long): Flowable<Int>
}
