package br.com.bravono.presentation.notification;

import static br.com.bravono.presentation.menu.drawer.MenuDrawerTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import br.com.bravono.AppRun;
import br.com.bravono.infrastructure.receivers.GcmIntentService;
import br.com.bravono.presentation.shared.activity.WebViewActivity;
import com.zebstudios.yaxi.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @Test
    public void aPushMessageIsKeptShownAndOpensInTheNotificationScreen() throws Exception {
        AppRun.loggedIn();
        Intent push = new Intent().putExtra("id", "p1").putExtra("title", "Rain today")
                .putExtra("message", "Book early: it will rain").putExtra("url", "http://localhost/rain");
        Robolectric.buildService(GcmIntentService.class, push).create().startCommand(0, 1);

        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        until(() -> shadowOf(notifications).getAllNotifications().size() == 1);
        android.app.Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();

        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class, tap).setup().get();
        assertEquals("Book early: it will rain", ((android.widget.TextView) screen.findViewById(R.id.txt_message)).getText().toString());
        View moreDetail = screen.findViewById(R.id.notification_more_detail);
        assertEquals(View.VISIBLE, moreDetail.getVisibility());
        moreDetail.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://localhost/rain", page.getStringExtra(WebViewActivity.EXTRA_URL));
        screen.findViewById(R.id.notification_ok).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());

        // Kept with the customer's notifications
        NotificationListActivity list = Robolectric.buildActivity(NotificationListActivity.class).setup().get();
        RecyclerView recycler = list.findViewById(R.id.notification_list);
        until(() -> recycler.getAdapter().getItemCount() == 1);
    }
}
