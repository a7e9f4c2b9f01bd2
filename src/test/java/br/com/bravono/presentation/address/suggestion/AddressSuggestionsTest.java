/*
 * Tests the suggestion list on the search screen. favorite() seeds the server's favourites under
 * "token-c1" in the shape the app saves them, and StoredRide seeds the ride history; both are set
 * up before openSearch opens the screen from Home. One test expects home and work favourites
 * labelled "Home" and "Work", other favourites labelled by name, and a recent ride's address last.
 * The other test removes a favourite through its row's option button, then moves the home
 * favourite through a nested search, expecting the server to keep its id and category. row()
 * builds rows straight from the adapter.
 */
package br.com.bravono.presentation.address.suggestion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import br.com.bravono.AppRun;
import br.com.bravono.ServerRule;
import br.com.bravono.presentation.address.search.SearchAddressActivity;
import com.zebstudios.yaxi.R;
import java.time.Duration;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import replacement.server.HistoryEndpoints.StoredRide;

@RunWith(RobolectricTestRunner.class)
public class AddressSuggestionsTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void theSearchListsTheCustomersFavouritesAndARecentRideAddress() throws Exception {
        favorite(101, "home", "Rua Augusta", "1500", -23.5560, -46.6590);
        favorite(102, "work", "Avenida Paulista", "1578", -23.5614, -46.6559);
        favorite(103, "favorite", "Praça da Luz", "1", -23.5347, -46.6354);
        StoredRide ride = new StoredRide("token-c1", "r1", OffsetDateTime.now().toString(),
                "Rua das Flores, 10", "Avenida Central, 200", 20, "money", "Carlos", "+55 11 98888-1111", "ABC1234");
        ride.pickupGeohash = "6gycfrn90";
        // The ride is added to the server's history before Home loads, so the suggestion list
        // finds it on its first fetch.
        serverRule.server.history.rides.add(ride);
        AppRun app = openSearch();

        ListView list = app.activity.findViewById(R.id.lv_address_suggestions);
        // Four rows: the three favourites and the ride.
        AppRun.waitUntil(Duration.ofMillis(100), () -> list.getAdapter().getCount() == 4);
        // Order is home, work, the other favourite, then the ride; a plain favourite shows its
        // stored name, "Praça da Luz, 1".
        assertEquals(List.of("Home", "Work", "Praça da Luz, 1", "Rua das Flores, 10"), labels(list));
    }

    @Test
    public void theCustomerRemovesAFavouriteAndMovesHomeElsewhere() throws Exception {
        favorite(101, "home", "Rua Augusta", "1500", -23.5560, -46.6590);
        favorite(103, "favorite", "Praça da Luz", "1", -23.5347, -46.6354);
        AppRun app = openSearch();
        Activity search = app.activity;
        ListView list = search.findViewById(R.id.lv_address_suggestions);
        // With two favourites seeded, the list shows three rows.
        AppRun.waitUntil(Duration.ofMillis(100), () -> list.getAdapter().getCount() == 3);

        // Row 2's option button removes that favourite on the server.
        row(list, 2).findViewById(R.id.ll_option_button).performClick();
        // kept is the server's live list, so the later waits see removals and updates as they
        // happen.
        List<Map<String, Object>> kept = serverRule.server.home.favorites.get("token-c1");
        // Both the server list and the screen list must shrink: one favourite kept, two rows
        // shown.
        AppRun.waitUntil(Duration.ofMillis(100), () -> kept.size() == 1 && list.getAdapter().getCount() == 2);

        // The home row's option opens a further search screen, where the new address is picked.
        row(list, 0).findViewById(R.id.ll_option_button).performClick();
        assertTrue(app.next());
        AutoCompleteTextView field = app.activity.findViewById(R.id.autocomplete);
        field.setText("ibirapuera");
        ListAdapter hints = field.getAdapter();
        AppRun.waitUntil(Duration.ofMillis(100), () -> hints.getCount() == 1);
        hints.getView(0, null, null).performClick();
        AppRun.waitUntil(Duration.ofMillis(100), () -> app.activity.isFinishing());
        // The picked hint is delivered to the suggestion screen as RESULT_OK, which then sends the
        // update to the server.
        shadowOf(search).receiveResult(app.activity.getIntent(), Activity.RESULT_OK, shadowOf(app.activity).getResultIntent());
        // The remaining favourite is the home one, so its name changes to the picked place.
        AppRun.waitUntil(Duration.ofMillis(100), () -> "Parque Ibirapuera".equals(kept.get(0).get("name")));
        // The id is compared as 101L because favorite() stored it as a boxed long; an int 101
        // would not be equal to it.
        assertEquals(101L, kept.get(0).get("id"));
        assertEquals("home", kept.get(0).get("category"));
    }

    private AppRun openSearch() throws InterruptedException {
        AppRun app = AppRun.onHome();
        app.activity.findViewById(R.id.ll_search_destination).performClick();
        assertTrue(app.next());
        assertTrue(String.valueOf(app.activity), app.activity instanceof SearchAddressActivity);
        return app;
    }

    /** A favourite the server holds for the customer, as the app saved it. */
    private void favorite(long id, String category, String street, String number, double lat, double lng) {
        // LinkedHashMap keeps the keys in the order they are put.
        Map<String, Object> address = new LinkedHashMap<>();
        address.put("street", street);
        address.put("number", number);
        address.put("city", "São Paulo");
        address.put("latitude", lat);
        address.put("longitude", lng);
        Map<String, Object> favorite = new LinkedHashMap<>();
        favorite.put("id", id);
        // The name is "street, number"; for example ("Praça da Luz", "1") gives "Praça da Luz, 1",
        // the label the list shows.
        favorite.put("name", street + ", " + number);
        favorite.put("type", "Address");
        favorite.put("category", category);
        favorite.put("address", address);
        // The token's first favourite creates its list, and later ones append to that same list.
        serverRule.server.home.favorites.computeIfAbsent("token-c1", t -> new CopyOnWriteArrayList<>()).add(favorite);
    }

    private static View row(ListView list, int position) {
        // With no view to recycle, each call builds a fresh row, so clicks land on a row that is
        // not in the on-screen ListView.
        return list.getAdapter().getView(position, null, list);
    }

    private static List<String> labels(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Labels come from each row's tv_address_label, in adapter order.
            out.add(((TextView) row(list, i).findViewById(R.id.tv_address_label)).getText().toString());
        }
        return out;
    }
}
