/*
 * Tests the navigation drawer on Home for a logged-in customer, and holds two helpers other tests
 * import. `until` polls a condition while advancing both the main looper's clock and real time.
 * `itemTitled` finds a menu item by its title. The test adds a server-defined menu item, waits for
 * it in the drawer, and switches the current area by geohash to see the payment-methods item
 * follow the area. It then checks the header and the logged-in items, and opens the server item as
 * a web page.
 */
package br.com.bravono.presentation.menu.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.TextView;
import br.com.bravono.AppRun;
import br.com.bravono.ServerRule;
import br.com.bravono.domain.config.service.AreaService;
import br.com.bravono.infrastructure.network.geo.GeoHashEncoder;
import br.com.bravono.presentation.home.HomeActivity;
import br.com.bravono.presentation.shared.activity.WebViewActivity;
import com.zebstudios.yaxi.R;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuDrawerTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    /** Lets the app's work (and its timers) run until the condition holds; fails after a while. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        // Up to 300 rounds of 25 ms on the looper's clock plus 25 ms of real sleep, about 7.5 s of
        // each. The sleep lets work on other threads make progress between rounds.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        // The condition is checked again so a timeout fails here, not later.
        assertTrue(condition.getAsBoolean());
    }

    public static MenuItem itemTitled(Menu menu, String title) {
        for (int i = 0; i < menu.size(); i++) {
            // `contentEquals` compares the `String` with the item's `CharSequence` title; a
            // missing title returns null below, which callers poll on.
            if (title.contentEquals(menu.getItem(i).getTitle())) return menu.getItem(i);
        }
        return null;
    }

    @Test
    public void theDrawerShowsTheCustomerTheAreasItemsAndTheServersItemsAndOpensTheirPages() throws Exception {
        String base = System.getProperty("app.api.url");
        // The icon URL is built on the same base as the API, so the image is requested from that
        // base.
        serverRule.server.menu.addMenuItem("Offers", "http://localhost/offers", base + "images/offers.png");
        AppRun.device();
        AppRun.loggedIn();
        AppRun app = new AppRun().launch();
        assertTrue(app.next());
        HomeActivity home = (HomeActivity) app.activity;
        NavigationView navigation = home.findViewById(R.id.navigation_view);
        Menu menu = navigation.getMenu();

        // The server items have loaded before any visibility is checked.
        until(() -> itemTitled(menu, "Offers") != null);
        // With no area loaded yet, the payment-methods item starts hidden.
        assertFalse(menu.findItem(R.id.navigation_item_payment_method).isVisible());
        // The area of the user's place loads (as Home loads it): São Paulo takes cards, so the drawer offers payment methods;
        // Rio de Janeiro takes none, so it doesn't.
        AreaService.fetchAreaEnvironmentConfiguration(GeoHashEncoder.encode(-23.5505, -46.6333));
        until(() -> menu.findItem(R.id.navigation_item_payment_method).isVisible());
        AreaService.fetchAreaEnvironmentConfiguration(GeoHashEncoder.encode(-22.9711, -43.1822));
        // Both conditions must hold together, so the check passes only once Rio's configuration
        // has arrived and hidden the item.
        until(() -> "RIO".equals(AreaService.getCurrentAreaCode()) && !menu.findItem(R.id.navigation_item_payment_method).isVisible());
        TextView name = navigation.getHeaderView(0).findViewById(R.id.title);
        // The header shows the name of the customer that `AppRun.loggedIn` set up.
        assertEquals("Ana", name.getText().toString());
        assertTrue(menu.findItem(R.id.navigation_item_ride_history).isVisible());
        assertTrue(menu.findItem(R.id.navigation_item_sign_out).isVisible());
        // With a session present, the log-in item is hidden while ride history and sign-out show.
        assertFalse(menu.findItem(R.id.navigation_item_login).isVisible());

        // A server item's id is assigned at runtime, so it is found by title.
        menu.performIdentifierAction(itemTitled(menu, "Offers").getItemId(), 0);
        assertTrue(app.next());
        assertTrue(app.activity instanceof WebViewActivity);
        WebViewActivity page = (WebViewActivity) app.activity;
        assertEquals("Offers", page.getSupportActionBar().getTitle().toString());
        // The web view's shadow records the last URL loaded, which must be the item's link.
        assertEquals("http://localhost/offers", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
