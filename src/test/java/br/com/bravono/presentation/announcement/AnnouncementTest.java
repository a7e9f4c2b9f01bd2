/*
 * Checks that announcements stored on the server per area code appear as a dialog on Home. In one
 * test the app opens in the "SAO" area. In the other, a returning user's location moves to the
 * "RIO" area and the current-location button is pressed. Each test ends by unregistering the Home
 * activity from the default EventBus, so area events from later tests don't reach a screen left
 * behind.
 */
package br.com.bravono.presentation.announcement;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.com.bravono.AppRun;
import br.com.bravono.ServerRule;
import br.com.bravono.infrastructure.repository.DeviceIdentifiers;
import com.zebstudios.yaxi.R;
import de.greenrobot.event.EventBus;
import java.util.List;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void openingTheAppInAnAreaWithAnAnnouncementShowsItOnce() throws Exception {
        server.server.home.announcements.put("SAO", List.of(Map.of("title", "Rodízio", "message", "Plate rotation today")));
        DeviceIdentifiers.markShowCaseFinished();
        AppRun app = AppRun.onHome();
        // Steps the app until a dialog appears or nothing more happens.
        while (app.dialog == null && app.next()) { }
        assertTrue(String.valueOf(app.dialog), app.dialog != null && app.texts().contains("Plate rotation today"));
        app.dialog.dismiss();
        // Once dismissed, no further screen or dialog follows, so the announcement is shown a
        // single time.
        assertFalse(app.next());
        EventBus.getDefault().unregister(app.activity);
    }

    @Test
    public void aReturningUserMovingIntoAnotherAreaSeesItsAnnouncement() throws Exception {
        server.server.home.announcements.put("RIO", List.of(Map.of("title", "Carnival", "message", "Streets closed downtown")));
        AppRun.device();
        AppRun.loggedIn();
        DeviceIdentifiers.markShowCaseFinished();
        AppRun.locate(-23.5615, -46.6561);
        AppRun app = new AppRun().launch();
        app.next();
        app.next();
        // The same location is given again once Home is up, before the area is read.
        AppRun.locate(-23.5615, -46.6561);
        app.next();
        // The new position is only picked up after the current-location button is pressed on the
        // next line.
        AppRun.locate(-22.9712, -43.1823);
        app.activity.findViewById(R.id.img_search_current_location).performClick();
        while (app.dialog == null && app.next()) { }
        assertTrue(String.valueOf(app.dialog), app.dialog != null && app.texts().contains("Streets closed downtown"));
        // The screen left in Rio stops listening, as when its process ends, so later tests' areas don't reach it.
        EventBus.getDefault().unregister(app.activity);
    }
}
