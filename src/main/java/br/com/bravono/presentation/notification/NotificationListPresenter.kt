package br.com.bravono.presentation.notification

import br.com.bravono.application.SchedulerProvider
import br.com.bravono.domain.notification.model.Notification
import br.com.bravono.domain.usecases.GetNotifications
import br.com.bravono.domain.usecases.SetNotificationsStatus
import br.com.bravono.presentation.base.BaseContract
import br.com.bravono.presentation.base.RxBasePresenter

/**
 * Shows the stored notifications as they change, or the empty message when there are none, and
 * marks the shown ones as read.
 */
class NotificationListPresenter(
    schedulerProvider: SchedulerProvider,
    private val getNotifications: GetNotifications,
    private val setNotificationsStatus: SetNotificationsStatus
) : RxBasePresenter<NotificationListContract.View>(schedulerProvider), NotificationListContract.Presenter {

    override var view: NotificationListContract.View? = null

    override fun attachView(view: BaseContract.View) {
        this.view = view as NotificationListContract.View
    }

    override fun onCreate() {
        view?.showProgress(true)
        executeFlowable(getNotifications.execute(), ::showNotifications) {
            view?.showProgress(false)
            view?.showEmptyMessage(true)
        }
    }

    private fun showNotifications(notifications: List<Notification>) {
        view?.showProgress(false)
        if (notifications.isEmpty()) {
            view?.showEmptyMessage(true)
            return
        }

        view?.showEmptyMessage(false)
        view?.displayNotifications(notifications)
        markAsRead(notifications)
    }

    private fun markAsRead(notifications: List<Notification>) {
        val unread = notifications.filter { it.status != Notification.Status.READ }
        if (unread.isNotEmpty()) {
            executeCompletable(setNotificationsStatus.execute(unread, Notification.Status.READ))
        }
    }
}
