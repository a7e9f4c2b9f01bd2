package br.com.bravono.presentation.notification

import br.com.bravono.domain.notification.model.Notification
import br.com.bravono.presentation.base.BaseContract

/**
 * The list of the campaign notifications the customer received.
 */
interface NotificationListContract {

    interface View : BaseContract.View {
        fun displayNotifications(notifications: List<Notification>)
        fun showEmptyMessage(show: Boolean)
        fun showProgress(show: Boolean)
    }

    interface Presenter : BaseContract.Presenter {
        fun onCreate()
    }
}
