/*
 * Drives the destination search opened from Home's search bar, with hints coming from the server's
 * places. Picking a hint returns a result that is handed back to Home by hand with receiveResult,
 * after which app.activity is pointed back at Home. Starring a hint makes the server store a
 * favourite under the customer's token. The last test checks the query rules: a query that differs
 * only by trailing spaces keeps its hints, and a blank one clears them.
 */
package br.com.bravono.presentation.address.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import br.com.bravono.AppRun;
import br.com.bravono.ServerRule;
import br.com.bravono.domain.location.model.AddressHint;
import br.com.bravono.presentation.home.HomeActivity;
import com.zebstudios.yaxi.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchAddressTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void theUserSearchesADestinationAndHomeShowsIt() throws Exception {
        AppRun app = AppRun.onHome();
        Activity home = app.activity;
        home.findViewById(R.id.ll_search_destination).performClick();
        assertTrue(app.next());
        assertTrue(String.valueOf(app.activity), app.activity instanceof SearchAddressActivity);
        Activity search = app.activity;

        AutoCompleteTextView field = search.findViewById(R.id.autocomplete);
        field.setText("ibirapuera");
        ListAdapter hints = field.getAdapter();
        // Hints arrive asynchronously from the server, so the test waits until the adapter holds
        // exactly the one match.
        AppRun.waitUntil(Duration.ofMillis(100), () -> hints.getCount() == 1);
        hints.getView(0, null, null).performClick();
        // Clicking a hint ends the search screen; its result is read only after it is finishing.
        AppRun.waitUntil(Duration.ZERO, search::isFinishing);
        // The result intent is delivered to Home as RESULT_OK, with the search screen's own intent
        // standing in for the request.
        shadowOf(home).receiveResult(search.getIntent(), Activity.RESULT_OK, shadowOf(search).getResultIntent());
        // Pointing app.activity back at Home makes next() and texts() read Home rather than the
        // closed search screen.
        app.activity = home;
        app.next();
        assertTrue(app.texts().toString(), app.texts().contains("Parque Ibirapuera"));
    }

    @Test
    public void theUserStarsAHintAndTheServerKeepsItAsAFavourite() throws Exception {
        AppRun app = AppRun.onHome();
        app.activity.findViewById(R.id.ll_search_destination).performClick();
        assertTrue(app.next());
        AutoCompleteTextView field = app.activity.findViewById(R.id.autocomplete);
        field.setText("luz");
        ListAdapter hints = field.getAdapter();
        AppRun.waitUntil(Duration.ofMillis(100), () -> hints.getCount() > 0);
        // The click goes to the star icon inside the first row, not to the row, so no destination
        // is picked.
        hints.getView(0, null, null).findViewById(R.id.img_favorite).performClick();
        // Favourites are kept per customer token; "token-c1" is the token under which this
        // customer's list is read.
        AppRun.waitUntil(Duration.ZERO, () -> server.server.home.favorites.get("token-c1") != null);
        List<Map<String, Object>> favorites = server.server.home.favorites.get("token-c1");
        assertEquals(1, favorites.size());
        assertEquals("Estação da Luz", favorites.get(0).get("name"));
    }

    @Test
    public void anUnchangedQueryKeepsItsHintsAndABlankOneClearsThem() throws Exception {
        AppRun app = AppRun.onHome();
        app.activity.findViewById(R.id.ll_search_destination).performClick();
        assertTrue(app.next());
        AutoCompleteTextView field = app.activity.findViewById(R.id.autocomplete);
        ListAdapter hints = field.getAdapter();
        field.setText("luz");
        AppRun.waitUntil(Duration.ofMillis(100), () -> hints.getCount() == 1);
        // With the server's places emptied, any new search would find nothing, so a hint still
        // shown after this comes from the earlier answer.
        server.server.home.places.clear();

        field.setText("luz ");
        // Idling the main looper for two seconds gives any delayed search time to run; the count
        // must still be one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, hints.getCount());
        assertEquals("Estação da Luz", ((AddressHint) hints.getItem(0)).getName());

        // A query made only of spaces must empty the hints.
        field.setText("   ");
        AppRun.waitUntil(Duration.ofMillis(100), () -> hints.getCount() == 0);

        field.setText("luz");
        // After the clear, the same "luz" is searched again rather than reused; against the
        // emptied places it yields a hint other than the earlier one.
        AppRun.waitUntil(Duration.ofMillis(100), () -> hints.getCount() == 1 && !"Estação da Luz".equals(((AddressHint) hints.getItem(0)).getName()));
    }
}
