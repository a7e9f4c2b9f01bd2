package br.com.bravono.presentation.notification

import br.com.bravono.application.SchedulerProvider
import br.com.bravono.domain.customer.repositories.CustomerRepository
import br.com.bravono.domain.notification.repository.NotificationRepository
import br.com.bravono.domain.usecases.CountRecentUnreadNotifications
import br.com.bravono.domain.usecases.GetNotifications
import br.com.bravono.domain.usecases.LoadNotifications
import br.com.bravono.domain.usecases.SaveNotification
import br.com.bravono.domain.usecases.SetNotificationsStatus
import br.com.bravono.infrastructure.database.room.EasyDatabase
import br.com.bravono.infrastructure.di.annotation.Condition
import br.com.bravono.infrastructure.di.annotation.ConditionQualifier
import br.com.bravono.infrastructure.network.retrofit.NotificationService
import br.com.bravono.infrastructure.repository.DefaultNotificationRepository
import br.com.bravono.infrastructure.repository.impl.DefaultLocalNotificationDataSource
import br.com.bravono.infrastructure.repository.impl.DefaultRemoteNotificationDataSource
import br.com.bravono.infrastructure.repository.impl.LocalNotificationDataSource
import br.com.bravono.infrastructure.repository.impl.RemoteNotificationDataSource
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

/**
 * The notifications: the server's list of the customer's campaigns, the local store they are
 * kept in, the drawer's unread count and the list screen's presenter.
 */
@Module
class NotificationModule {

    @Provides
    fun provideRemoteNotificationDataSource(@ConditionQualifier(Condition.SESSION) retrofit: Retrofit): RemoteNotificationDataSource =
        DefaultRemoteNotificationDataSource(retrofit.create(NotificationService::class.java))

    @Provides
    fun provideLocalNotificationDataSource(database: EasyDatabase): LocalNotificationDataSource =
        DefaultLocalNotificationDataSource(database.getNotificationDao())

    @Provides
    fun provideNotificationRepository(
        remoteNotificationDataSource: RemoteNotificationDataSource,
        localNotificationDataSource: LocalNotificationDataSource,
        customerRepository: CustomerRepository
    ): NotificationRepository =
        DefaultNotificationRepository(remoteNotificationDataSource, localNotificationDataSource, customerRepository)

    @Provides
    fun provideGetNotifications(notificationRepository: NotificationRepository): GetNotifications =
        GetNotifications(notificationRepository)

    @Provides
    fun provideLoadNotifications(notificationRepository: NotificationRepository): LoadNotifications =
        LoadNotifications(notificationRepository)

    @Provides
    fun provideSetNotificationsStatus(notificationRepository: NotificationRepository): SetNotificationsStatus =
        SetNotificationsStatus(notificationRepository)

    @Provides
    fun provideSaveNotification(notificationRepository: NotificationRepository): SaveNotification =
        SaveNotification(notificationRepository)

    @Provides
    fun provideCountRecentUnreadNotifications(notificationRepository: NotificationRepository): CountRecentUnreadNotifications =
        CountRecentUnreadNotifications(notificationRepository)

    @Provides
    fun provideNotificationListPresenter(
        schedulerProvider: SchedulerProvider,
        getNotifications: GetNotifications,
        setNotificationsStatus: SetNotificationsStatus
    ): NotificationListContract.Presenter =
        NotificationListPresenter(schedulerProvider, getNotifications, setNotificationsStatus)
}
