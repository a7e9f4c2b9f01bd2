/*
 * Checks the invitation dialog that Home shows when the replacement server has an invitation due
 * for the logged-in customer. The test stores one invitation under "token-c1", launches the app,
 * and loads the area for a São Paulo geohash the way Home does. It then waits for a dialog to
 * appear. It checks the dialog's texts and three analytics events: shown, clicked (the button
 * opens the action link as a VIEW intent) and skipped (the close button dismisses the dialog).
 */
package br.com.bravono.presentation.personalinvitation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import br.com.bravono.AppRun;
import br.com.bravono.ServerRule;
import br.com.bravono.domain.config.service.AreaService;
import br.com.bravono.infrastructure.network.geo.GeoHashEncoder;
import br.com.bravono.presentation.menu.drawer.MenuDrawerTest;
import com.amplitude.api.Amplitude;
import com.zebstudios.yaxi.R;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PersonalInvitationTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void theInvitationDueIsShownOnHomeTrackedAndOpensItsLink() throws Exception {
        Map<String, Object> invitation = new LinkedHashMap<>();
        invitation.put("id", "inv1");
        invitation.put("title", "Invite your friends");
        invitation.put("message", "Each friend rides free once");
        // The image is served by the replacement server, because the dialog shows only once its
        // picture has loaded.
        invitation.put("image_url", System.getProperty("app.api.url") + "images/inv1.png");
        invitation.put("button_text", "Invite");
        invitation.put("action_link", "http://localhost/invite");
        invitation.put("endorsement_type", "brand_endorsement");
        invitation.put("closeable", true);
        // With an interval of 0, the invitation is due right away.
        invitation.put("interval", 0);
        // Stored under the token the logged-in customer's requests carry, so this customer's menu
        // request returns it.
        serverRule.server.menu.invitations.put("token-c1", invitation);
        AppRun.device();
        AppRun.loggedIn();
        AppRun app = new AppRun().launch();
        assertTrue(app.next());

        // The area of the user's place loads (as Home loads it): the invitation is due, shown once its picture is in
        AreaService.fetchAreaEnvironmentConfiguration(GeoHashEncoder.encode(-23.5505, -46.6333));
        // Polls until a dialog exists and is showing; the area load and the image download run
        // asynchronously.
        MenuDrawerTest.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // After next(), app.dialog is the dialog whose buttons are pressed below.
        assertTrue(app.next());
        assertTrue(String.valueOf(app.texts()), app.texts().contains("Invite your friends"));
        assertTrue(app.texts().contains("Each friend rides free once"));
        assertTrue(Amplitude.getInstance().loggedEventTypes.contains("personal_invitation_showed"));

        app.dialog.findViewById(R.id.bt_download).performClick();
        // Runs the click handler's main-looper work so the VIEW intent has been started before it
        // is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The link is opened through the application context, so the started intent is read from
        // the application's shadow.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://localhost/invite", opened.getDataString());
        assertTrue(Amplitude.getInstance().loggedEventTypes.contains("personal_invitation_clicked"));

        app.dialog.findViewById(R.id.ib_close).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(app.dialog.isShowing());
        assertTrue(Amplitude.getInstance().loggedEventTypes.contains("personal_invitation_skipped"));
    }
}
