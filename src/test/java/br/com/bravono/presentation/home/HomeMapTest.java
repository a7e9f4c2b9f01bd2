/*
 * Launches a logged-in app at a given position and checks Home. At the first position the area
 * code becomes "SAO" and the pickup text shows "MASP". At the second, which the server serves no
 * area for, a no-service dialog appears and the area code stays empty.
 */
package br.com.bravono.presentation.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.com.bravono.AppRun;
import br.com.bravono.ServerRule;
import br.com.bravono.domain.config.service.AreaService;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeMapTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void aLoggedInUserSeesTheMapAndThePickupAddress() throws Exception {
        AppRun.device();
        AppRun.loggedIn();
        AppRun.locate(-23.5615, -46.6561);
        AppRun app = new AppRun().launch();
        assertTrue(app.next());
        assertTrue(String.valueOf(app.activity), app.activity instanceof HomeActivity);
        app.next();
        // The position is given again after Home's first steps, and only then is the area checked.
        AppRun.locate(-23.5615, -46.6561);
        app.next();
        assertEquals("SAO", AreaService.getCurrentAreaCode());
        assertTrue(app.texts().toString(), app.texts().contains("MASP"));
    }

    @Test
    public void aPlaceTheServerDoesNotServeShowsNoService() throws Exception {
        AppRun.device();
        AppRun.loggedIn();
        AppRun.locate(-3.1190, -60.0217);
        AppRun app = new AppRun().launch();
        app.next();
        // Steps until a dialog appears or nothing more happens.
        while (app.dialog == null && app.next()) { }
        assertTrue(String.valueOf(app.dialog), app.dialog != null && app.texts().contains("There is no service in this area yet."));
        // An empty code means no area was set.
        assertEquals("", AreaService.getCurrentAreaCode());
    }
}
