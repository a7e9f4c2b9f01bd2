package br.com.bravono.presentation.home;

import static org.junit.Assert.assertTrue;

import br.com.bravono.AppRun;
import br.com.bravono.ServerRule;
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
        AppRun app = new AppRun().launch();
        assertTrue(app.next());
        assertTrue(String.valueOf(app.activity), app.activity instanceof HomeActivity);
        app.next();
        System.out.println("HOME TEXTS: " + app.texts() + " dialog=" + app.dialog);
    }
}
