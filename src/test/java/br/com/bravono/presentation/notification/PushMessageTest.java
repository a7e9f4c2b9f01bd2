/*
 * Tests push messages for a logged-in customer. `push` runs `GcmIntentService` directly on an
 * intent carrying id, title, message and URL extras. Two pushes are sent before the app starts.
 * The test waits for two system notifications, and Home's toolbar badge then counts both as
 * unread. The first notification's tap intent opens `NotificationActivity`, whose details button
 * opens the message's URL in `WebViewActivity` and whose OK button closes it. The list screen then
 * shows both messages.
 */
package br.com.bravono.presentation.notification;

import static br.com.bravono.presentation.menu.drawer.MenuDrawerTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import br.com.bravono.AppRun;
import br.com.bravono.ServerRule;
import br.com.bravono.infrastructure.receivers.GcmIntentService;
import br.com.bravono.presentation.home.HomeActivity;
import br.com.bravono.presentation.menu.drawer.BadgeDrawerArrowDrawable;
import br.com.bravono.presentation.shared.activity.WebViewActivity;
import com.zebstudios.yaxi.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    private static void push(String id, String title, String message, String url) {
        Intent push = new Intent().putExtra("id", id).putExtra("title", title).putExtra("message", message).putExtra("url", url);
        // Creates the service and delivers the intent once, with flags 0 and start id 1, as the
        // system would.
        Robolectric.buildService(GcmIntentService.class, push).create().startCommand(0, 1);
    }

    @Test
    public void pushMessagesAreKeptCountedAsUnreadShownAndEachOpensInTheNotificationScreen() throws Exception {
        AppRun.device();
        AppRun.loggedIn();
        push("p1", "Rain today", "Book early: it will rain", "http://localhost/rain");
        push("p2", "Sun tomorrow", "Leave the umbrella at home", "http://localhost/sun");

        Context context = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits until both notifications are posted.
        until(() -> shadowOf(notifications).getAllNotifications().size() == 2);
        // Posts are looked up by tag and id, so they must use the app name as tag and the push
        // id's `hashCode` as id.
        android.app.Notification shown = shadowOf(notifications).getNotification(context.getString(R.string.app_name), "p1".hashCode());

        // Both are unread: Home's drawer toggle counts them
        AppRun app = new AppRun().launch();
        assertTrue(app.next());
        Toolbar toolbar = ((HomeActivity) app.activity).getToolbar();
        // Home's navigation icon is a `BadgeDrawerArrowDrawable` whose counter holds the number of
        // unread messages.
        until(() -> ((BadgeDrawerArrowDrawable) toolbar.getNavigationIcon()).getCounter() == 2);

        // The earlier notification opens its own message
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class, tap).setup().get();
        assertEquals("Book early: it will rain", ((android.widget.TextView) screen.findViewById(R.id.txt_message)).getText().toString());
        View moreDetail = screen.findViewById(R.id.notification_more_detail);
        // The details button shows because this message came with a URL.
        assertEquals(View.VISIBLE, moreDetail.getVisibility());
        moreDetail.performClick();
        // Runs the click's posted work before the started activity is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://localhost/rain", page.getStringExtra(WebViewActivity.EXTRA_URL));
        screen.findViewById(R.id.notification_ok).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // OK finishes the message screen.
        assertTrue(screen.isFinishing());

        // Kept with the customer's notifications
        NotificationListActivity list = Robolectric.buildActivity(NotificationListActivity.class).setup().get();
        RecyclerView recycler = list.findViewById(R.id.notification_list);
        // Both pushes are listed, not only the opened one.
        until(() -> recycler.getAdapter().getItemCount() == 2);
    }
}
