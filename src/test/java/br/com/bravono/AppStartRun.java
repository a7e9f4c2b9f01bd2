package br.com.bravono;

import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import replacement.server.ReplacementServer;

/**
 * The start command (README): starts the replacement server and the app from its launcher, follows the screens
 * it opens, prints each screen's texts and saves its PNG under target/start/. Not part of the test run.
 * -Dserver.minimum.version=X sets the lowest app version the server accepts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartRun {

    @Test
    public void start() throws Exception {
        ReplacementServer server = ReplacementServer.start();
        server.minimumVersion = System.getProperty("server.minimum.version", server.minimumVersion);
        try {
            AppRun app = new AppRun().launch();
            int screen = 1;
            do {
                String name = app.dialog != null ? app.dialog.getClass().getSimpleName() : app.activity.getClass().getSimpleName();
                File png = new File("target/start/" + screen++ + "-" + name + ".png");
                app.shot(png);
                System.out.println("== " + name + " (" + png + ")");
                for (String text : app.texts()) System.out.println("   " + text);
            } while (app.dialog == null && app.next());
        } finally {
            server.stop();
        }
    }
}
