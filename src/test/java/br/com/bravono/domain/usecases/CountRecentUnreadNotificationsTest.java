/*
 * Checks the unread count against an in-memory Room database. Five notifications are stored for
 * customer "c1" and one other, and only c1's unread ones from the last two weeks should count.
 * Marking one of them read through SetNotificationsStatus must then lower the count, so each
 * execute has to read the stored status again.
 */
package br.com.bravono.domain.usecases;

import static org.junit.Assert.assertEquals;

import android.arch.persistence.room.Room;
import android.support.v7.preference.PreferenceManager;
import br.com.bravono.AppRun;
import br.com.bravono.domain.crashreporter.CrashReporterImpl;
import br.com.bravono.domain.notification.model.Notification;
import br.com.bravono.domain.notification.repository.NotificationRepository;
import br.com.bravono.infrastructure.database.model.NotificationEntity;
import br.com.bravono.infrastructure.database.room.EasyDatabase;
import br.com.bravono.infrastructure.di.factories.CustomerModule;
import br.com.bravono.infrastructure.repository.DefaultNotificationRepository;
import br.com.bravono.infrastructure.repository.impl.DefaultLocalNotificationDataSource;
import br.com.bravono.infrastructure.repository.impl.LocalCustomerDataSource;
import io.reactivex.Maybe;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CountRecentUnreadNotificationsTest {

    private static final long DAY = 24L * 60 * 60 * 1000;

    @Test
    public void onlyTheCustomersUnreadNotificationsOfTheLastTwoWeeksCount() {
        // Saves c1 as the logged-in session, which the customer repository below reads to choose
        // whose notifications count.
        AppRun.loggedIn();
        // allowMainThreadQueries lets the blocking calls run the DAO on the test thread.
        EasyDatabase database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), EasyDatabase.class)
                .allowMainThreadQueries().build();
        // Every timestamp is taken from this one instant, so the ages stay exact.
        long now = System.currentTimeMillis();
        // Only "yesterday" and "13-days" qualify. "15-days" is outside the window, "read" has
        // status read and "other" belongs to c2, giving 2.
        database.getNotificationDao().insertAll(Arrays.asList(
                new NotificationEntity("yesterday", "c1", null, "sent", "Yesterday", null, null, now - DAY),
                new NotificationEntity("13-days", "c1", null, "sent", "Thirteen days ago", null, null, now - 13 * DAY),
                new NotificationEntity("15-days", "c1", null, "sent", "Fifteen days ago", null, null, now - 15 * DAY),
                new NotificationEntity("read", "c1", null, "read", "Read", null, null, now - 2 * DAY),
                new NotificationEntity("other", "c2", null, "sent", "Another customer's", null, null, now - DAY)));
        // The remote source answers an empty list for any customer, so only the local rows take
        // part.
        NotificationRepository repository = new DefaultNotificationRepository(
                customerId -> Maybe.just(Collections.emptyList()),
                new DefaultLocalNotificationDataSource(database.getNotificationDao()),
                new CustomerModule().provideCustomerRepository(new LocalCustomerDataSource(
                        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())), new CrashReporterImpl()));
        CountRecentUnreadNotifications count = new CountRecentUnreadNotifications(repository);

        assertEquals(2, (int) count.execute().blockingFirst());

        // Expects the first entry that GetNotifications returns to be the yesterday row.
        Notification yesterday = new GetNotifications(repository).execute().blockingFirst().get(0);
        assertEquals("yesterday", yesterday.getId());
        // blockingAwait waits for the write before the count runs again, so 2 drops to 1.
        new SetNotificationsStatus(repository).execute(Collections.singletonList(yesterday), Notification.Status.READ).blockingAwait();
        assertEquals(1, (int) count.execute().blockingFirst());
    }
}
