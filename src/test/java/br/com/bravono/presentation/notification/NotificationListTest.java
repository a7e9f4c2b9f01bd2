/*
 * Tests the campaign list for a logged-in customer. It uses two campaigns on the fake server: one
 * two days old with a link, and one twenty days old without. Home's drawer badge shows while a
 * recent campaign is unread, and the list screen shows both campaigns. Once shown, they count as
 * read and the badge disappears. Tapping the linked row starts a view intent for its URL, which
 * resolves because `browserInstalled` registers a browser for it.
 */
package br.com.bravono.presentation.notification;

import static br.com.bravono.presentation.menu.drawer.MenuDrawerTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import br.com.bravono.AppRun;
import br.com.bravono.ServerRule;
import com.zebstudios.yaxi.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationListTest {

    /**
     * Milliseconds in a day: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void campaignsLoadOnHomeBadgeTheDrawerAndAreListedMarkedReadAndOpened() throws Exception {
        long now = System.currentTimeMillis();
        // Dated 2 days back, that is `now` minus 172,800,000 ms.
        serverRule.server.menu.addCampaign("c1", "k1", "Half price on Sunday", "Rides at half price", "http://localhost/sunday", now - 2 * DAY);
        serverRule.server.menu.addCampaign("c1", "k2", "Welcome", "Welcome aboard", null, now - 20 * DAY);
        // Registers a browser for `ACTION_VIEW` on this URL with the shadow package manager, so
        // the intent resolves.
        browserInstalled("http://localhost/sunday");
        AppRun.device();
        AppRun.loggedIn();
        AppRun app = new AppRun().launch();
        assertTrue(app.next());
        Menu menu = ((NavigationView) app.activity.findViewById(R.id.navigation_view)).getMenu();
        // The badge lives in the drawer item's action view, not in the item itself.
        View badge = menu.findItem(R.id.navigation_item_notification_list).getActionView().findViewById(R.id.notification_item_badge);

        // One campaign of the last two weeks is unread
        until(() -> badge.getVisibility() == View.VISIBLE);

        menu.performIdentifierAction(R.id.navigation_item_notification_list, 0);
        assertTrue(app.next());
        NotificationListActivity list = (NotificationListActivity) app.activity;
        RecyclerView recycler = list.findViewById(R.id.notification_list);
        // Both campaigns are listed, including the one too old to count as unread.
        until(() -> recycler.getAdapter().getItemCount() == 2);
        // A `RecyclerView` creates rows only when laid out; a fixed 1080×1920 size gives it room,
        // so the texts and the row at position 0 exist.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("Half price on Sunday", "Rides at half price", "Welcome", "Welcome aboard")));

        // Shown, they are read: the badge goes
        until(() -> badge.getVisibility() == View.GONE);

        // The assertions below expect position 0 to be the two-day-old campaign with the link.
        recycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://localhost/sunday", opened.getDataString());
    }

    /**
     * The activity name and package only need to make a valid `ResolveInfo`.
     */
    private static void browserInstalled(String url) {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.android.browser";
        browser.activityInfo.name = "BrowserActivity";
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
    }
}
