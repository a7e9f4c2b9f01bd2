/*
 * Scopes every notification operation to the current customer's id. loadNotifications fetches from
 * the remote source and stores the converted entities in the local source. The other methods
 * delegate directly to the local source, so the streams they return reflect whatever the last load
 * or save wrote.
 */
package br.com.bravono.infrastructure.repository

import br.com.bravono.domain.customer.repositories.CustomerRepository
import br.com.bravono.domain.notification.model.Notification
import br.com.bravono.domain.notification.repository.NotificationRepository
import br.com.bravono.infrastructure.notification.convertModelToEntity
import br.com.bravono.infrastructure.notification.convertResponseToEntity
import br.com.bravono.infrastructure.repository.impl.LocalNotificationDataSource
import br.com.bravono.infrastructure.repository.impl.RemoteNotificationDataSource
import io.reactivex.Completable
import io.reactivex.Flowable
import java.util.Date

/**
 * The notifications of the logged-in customer: fetched from the server into the local store, and
 * read, counted and marked from there.
 */
class DefaultNotificationRepository(
    private val remoteDataSource: RemoteNotificationDataSource,
    private val localDataSource: LocalNotificationDataSource,
    private val customerRepository: CustomerRepository
) : NotificationRepository {

    /**
     * Read from CustomerRepository on every use, so a change of customer applies to the next call;
     * a customer with no id yields an empty string.
     */
    private val customerId: String
        get() = customerRepository.getCustomer().id.orEmpty()

    override fun loadNotifications(): Completable {
        // Captured once, so the request and the conversion of its responses use the same id even
        // if the customer changes in between.
        val customerId = customerId
        return remoteDataSource.loadNotifications(customerId)
            .flatMapCompletable { responses ->
                localDataSource.saveNotifications(responses.map { it.convertResponseToEntity(customerId) })
            }
    }

    /**
     * The id is fixed when the Flowable is built, not re-read on each emission.
     */
    override fun getNotifications(): Flowable<List<Notification>> =
        localDataSource.getNotifications(customerId)

    /**
     * The model is converted with the customer id, so it is stored under that customer.
     */
    override fun saveNotification(notification: Notification): Completable =
        localDataSource.saveNotification(notification.convertModelToEntity(customerId))

    override fun setNotificationsStatus(notifications: List<Notification>, status: Notification.Status): Completable =
        localDataSource.setNotificationsStatus(notifications, status, customerId)

    override fun countRecentUnreadNotifications(oldestNotificationDate: Date): Flowable<Int> =
        localDataSource.countRecentUnreadNotifications(customerId, oldestNotificationDate)
}
