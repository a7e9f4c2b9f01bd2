package br.com.bravono.presentation.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import br.com.bravono.AppRun;
import br.com.bravono.presentation.welcome.WelcomeActivity;
import com.zebstudios.yaxi.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import replacement.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class SplashRoutingTest {

    private ReplacementServer server;

    @Before
    public void startServer() throws Exception {
        server = ReplacementServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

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
        server.minimumVersion = "10.34";
        AppRun app = new AppRun().launch();
        assertTrue(app.next());
        assertTrue(app.activity instanceof SplashActivity);
        assertTrue(app.texts().contains(app.activity.getString(R.string.new_version)));
    }
}
