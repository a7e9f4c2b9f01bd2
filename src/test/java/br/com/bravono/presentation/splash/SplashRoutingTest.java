/*
 * Checks where the splash screen routes on launch against the replacement server: a new user goes
 * on to WelcomeActivity with no dialog. When the server sets a minimum version, the app stays on
 * the splash and shows the new-version text.
 */
package br.com.bravono.presentation.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import br.com.bravono.AppRun;
import br.com.bravono.ServerRule;
import br.com.bravono.presentation.welcome.WelcomeActivity;
import com.zebstudios.yaxi.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashRoutingTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void aNewUserLandsOnWelcome() throws Exception {
        AppRun app = new AppRun().launch();
        assertTrue(app.activity instanceof SplashActivity);
        assertTrue(app.next());
        assertNull(app.dialog);
        assertTrue(app.activity instanceof WelcomeActivity);
    }

    @Test
    public void aServerThatAsksForAnUpdateGetsThePrompt() throws Exception {
        // A minimum version set on the server makes the launch stop at the update prompt.
        serverRule.server.minimumVersion = "10.34";
        AppRun app = new AppRun().launch();
        assertTrue(app.next());
        assertTrue(app.activity instanceof SplashActivity);
        assertTrue(app.texts().contains(app.activity.getString(R.string.new_version)));
    }
}
