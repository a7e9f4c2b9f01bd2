/*
 * Streams the count of unread notifications from the repository, limited to a cutoff two weeks
 * back from the current date.
 */
package br.com.bravono.domain.usecases

import br.com.bravono.domain.notification.repository.NotificationRepository
import br.com.bravono.extension.minusDays
import io.reactivex.Flowable
import java.util.Date
import javax.inject.Inject

private const val TWO_WEEKS_IN_DAYS = 14

class CountRecentUnreadNotifications @Inject constructor(private val notificationRepository: NotificationRepository) {

    fun execute(): Flowable<Int> {
        // The cutoff is minusDays applied to now with 14 days; it is fixed when execute runs, so a
        // long-lived subscription keeps the same cutoff.
        return notificationRepository.countRecentUnreadNotifications(Date().minusDays(TWO_WEEKS_IN_DAYS))
    }

}
