/*
 * Tests the drawer's contact and About items against the first area of the fake server's home
 * data. The test opens Home through `AppRun.onHome` and waits until the current area code is
 * `SAO`, because the contact address and page URLs come from that area. Contact starts a chooser
 * wrapping a `mailto:` intent. About opens `AboutActivity`, whose terms and privacy views each
 * start `WebViewActivity` with the area's URL and a title string as extras.
 */
package br.com.bravono.presentation.menu.about;

import static br.com.bravono.presentation.menu.drawer.MenuDrawerTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.view.View;
import br.com.bravono.AppRun;
import br.com.bravono.ServerRule;
import br.com.bravono.domain.config.service.AreaService;
import br.com.bravono.presentation.shared.activity.WebViewActivity;
import com.zebstudios.yaxi.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import replacement.server.HomeEndpoints;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void contactUsWritesToTheAreaAndAboutOpensItsTermsAndPrivacyPages() throws Exception {
        HomeEndpoints.Area saoPaulo = serverRule.server.home.areas.get(0);
        AppRun app = AppRun.onHome();
        // Without this wait, the drawer could act before the area is known and build the e-mail or
        // URLs from another area.
        until(() -> "SAO".equals(AreaService.getCurrentAreaCode()));
        Menu menu = ((NavigationView) app.activity.findViewById(R.id.navigation_view)).getMenu();
        menu.performIdentifierAction(R.id.navigation_item_contact, 0);
        // The started intent is a chooser; the actual `mailto:` intent travels inside it as
        // `EXTRA_INTENT`.
        Intent chooser = shadowOf(app.activity).getNextStartedActivity();
        assertEquals("mailto:" + saoPaulo.contactEmail, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
        menu.performIdentifierAction(R.id.navigation_item_about, 0);
        assertTrue(app.next());
        AboutActivity about = (AboutActivity) app.activity;
        View terms = about.findViewById(R.id.about_terms_license);
        View privacy = about.findViewById(R.id.about_privacy_policy);
        // The test waits until both views are visible before clicking them, since clicks are only
        // checked on visible views.
        until(() -> terms.getVisibility() == View.VISIBLE && privacy.getVisibility() == View.VISIBLE);
        // On failure, the message lists every text on screen.
        assertTrue(String.valueOf(app.texts()), app.texts().stream().anyMatch(text -> text.contains("10.33.3.421")));

        terms.performClick();
        // Runs the click's posted work so the started activity is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(about).getNextStartedActivity();
        assertEquals(saoPaulo.termsUrl, page.getStringExtra(WebViewActivity.EXTRA_URL));
        assertEquals(about.getString(R.string.terms_license), page.getStringExtra(WebViewActivity.EXTRA_TITLE));
        privacy.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // `getNextStartedActivity` consumes each intent it returns, so this call yields the
        // privacy page rather than the terms page again.
        page = shadowOf(about).getNextStartedActivity();
        assertEquals(saoPaulo.privacyUrl, page.getStringExtra(WebViewActivity.EXTRA_URL));
        assertEquals(about.getString(R.string.privacy_policy), page.getStringExtra(WebViewActivity.EXTRA_TITLE));
    }
}
