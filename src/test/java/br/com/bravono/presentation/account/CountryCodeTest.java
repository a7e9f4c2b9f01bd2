/*
 * Follows the country-code picker from the sign-up form. The test waits for the list to load and
 * filters it through the toolbar's search view down to one country. It then taps that country and
 * hands the picker's result back to the sign-up screen, which must show the chosen code and dial
 * code.
 */
package br.com.bravono.presentation.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.TextView;
import br.com.bravono.AppRun;
import br.com.bravono.ServerRule;
import br.com.bravono.models.CountryCode;
import br.com.bravono.presentation.account.create.CreateAccountActivity;
import com.zebstudios.yaxi.R;
import java.time.Duration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CountryCodeTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void theSearchFiltersTheCountriesAndTheChosenCodeReachesTheSignUp() throws Exception {
        // Device and permissions are set up before launch, as in the other start-flow tests.
        AppRun.device();
        AppRun.grantPermissions();
        AppRun app = new AppRun().launch();
        assertTrue(app.next());
        // Goes from Welcome to the sign-up form, then taps the dial-code field, which opens the
        // picker.
        app.activity.findViewById(R.id.bt_compact_signup).performClick();
        assertTrue(app.next());
        CreateAccountActivity signUp = (CreateAccountActivity) app.activity;
        signUp.findViewById(R.id.ddi).performClick();
        assertTrue(app.next());
        CountryCodeListActivity screen = (CountryCodeListActivity) app.activity;
        ListView list = screen.findViewById(android.R.id.list);
        // The adapter is set only after the countries load, so the test waits for it before
        // counting.
        AppRun.waitUntil(Duration.ZERO, () -> list.getAdapter() != null);
        assertTrue(list.getAdapter().getCount() > 1);

        Toolbar toolbar = screen.findViewById(R.id.toolbar_actionbar);
        // The search field is the action view of the toolbar menu's search item, reached through
        // MenuItemCompat.
        SearchView search = (SearchView) MenuItemCompat.getActionView(toolbar.getMenu().findItem(R.id.search));
        search.setQuery("mex", false);
        // Filtering happens after setQuery returns, so the count is polled until only one country
        // is left.
        AppRun.waitUntil(Duration.ZERO, () -> list.getAdapter().getCount() == 1);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Mexico", ((CountryCode) list.getAdapter().getItem(0)).name);

        // performItemClick needs a row view; getView with a null convertView builds one for the
        // first row.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(screen.isFinishing());
        // Robolectric does not pass results between activities by itself, so the picker's result
        // code and intent are delivered to the sign-up screen by hand.
        shadowOf(signUp).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The field shows the country code followed by the dial code in parentheses.
        assertEquals("MX (+52)", ((TextView) signUp.findViewById(R.id.ddi)).getText().toString());
    }
}
