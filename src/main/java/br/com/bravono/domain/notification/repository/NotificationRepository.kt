package br.com.bravono.domain.notification.repository

import br.com.bravono.domain.notification.model.Notification

import io.reactivex.Completable
import io.reactivex.Flowable

import java.util.Date

interface NotificationRepository {
    /**
     * Load notifications.
     * @return Completable that signals when the request has completed or with errors.
     */
    fun loadNotifications(): Completable

    /**
     * Get notifications.
     * @return [Flowable] that emits a list of [Notification]s
     */
    fun getNotifications(): Flowable<List<Notification>>

    fun saveNotification(notification: Notification): Completable

    fun setNotificationsStatus(notifications: List<Notification>, status: Notification.Status): Completable

    /**
     * Count the number of recent unread notifications.
     */
    fun countRecentUnreadNotifications(oldestNotificationDate: Date): Flowable<Int>
}
