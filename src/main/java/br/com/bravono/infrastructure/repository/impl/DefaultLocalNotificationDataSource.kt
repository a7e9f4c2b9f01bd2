/*
 * Wraps NotificationDAO so notification reads come back as domain Notification lists and writes
 * run as lazy Completables that do nothing until subscribed. Reads convert each DAO emission
 * through NotificationMapper, and status values always reach the DAO as the lowercased enum name.
 */
package br.com.bravono.infrastructure.repository.impl

import br.com.bravono.domain.notification.model.Notification
import br.com.bravono.infrastructure.database.dao.NotificationDAO
import br.com.bravono.infrastructure.database.model.NotificationEntity
import br.com.bravono.infrastructure.notification.convertEntityToModel
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.functions.Function
import java.util.Date

class DefaultLocalNotificationDataSource(
    private val notificationDao: NotificationDAO
) : LocalNotificationDataSource {

    /**
     * Every list the DAO emits is converted whole, so an empty list maps to an empty list.
     */
    override fun getNotifications(customerId: String): Flowable<List<Notification>> =
        notificationDao.getAll(customerId).map(NotificationMapper)

    override fun saveNotifications(notifications: List<NotificationEntity>): Completable =
        Completable.create { emitter ->
            notificationDao.insertAll(notifications)
            // Completion is signalled only after insertAll returns; an exception thrown by it ends
            // the Completable with an error instead.
            emitter.onComplete()
        }

    override fun countRecentUnreadNotifications(
        customerId: String,
        oldestNotificationDate: Date
    ): Flowable<Int> {
        return notificationDao.countNotificationsWithStatusNotEqualsTo(
            Notification.Status.READ.name.toLowerCase(),
            customerId,
            oldestNotificationDate.time
        )
    }

    override fun saveNotification(notification: NotificationEntity): Completable =
        Completable.create { emitter ->
            notificationDao.insertOrUpdate(notification)
            emitter.onComplete()
        }

    override fun setNotificationsStatus(
        notifications: List<Notification>,
        status: Notification.Status,
        customerId: String
    ): Completable {
        return Completable.create { emitter ->
            notificationDao.updateStatus(
                status.name.toLowerCase(),
                notifications.map(Notification::id),
                customerId
            )
            emitter.onComplete()
        }
    }

    /**
     * Implementing RxJava's Function lets the object be passed straight to Flowable.map.
     */
    object NotificationMapper : Function<List<NotificationEntity>, List<Notification>> {
        override fun apply(t: List<NotificationEntity>): List<Notification> =
            toNotifications(t)

        fun toNotifications(notificationEntities: List<NotificationEntity>) =
            notificationEntities.map { it.convertEntityToModel() }
    }

}
