/*
 * Walks the migration of a former app's stored user through WelcomeMigrationActivity, against a
 * local test server held by ServerRule. Setup plants that user as a JSON string in shared
 * preferences before each launch. The server's answer chooses the path. A user the server can
 * import gets a customer on the server and a sign-in button that leads, through Welcome, to the
 * log-in screen with the email filled in. A user unknown to the server is led to a sign-up form
 * prefilled with their data. An unreachable server ends in an error dialog.
 */
package br.com.bravono.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import br.com.bravono.AppRun;
import br.com.bravono.ServerRule;
import br.com.bravono.presentation.account.create.CreateAccountActivity;
import br.com.bravono.presentation.login.FacebookLoginTest;
import br.com.bravono.presentation.login.LoginActivity;
import br.com.bravono.presentation.welcome.WelcomeActivity;
import com.zebstudios.yaxi.R;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WelcomeMigrationTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    @Before
    public void setUp() {
        // Device and permission setup run before any test launches the app.
        AppRun.device();
        AppRun.grantPermissions();
        // The user the former Yaxi app left behind on the phone.
        RuntimeEnvironment.getApplication().getSharedPreferences("yaxi_user", Context.MODE_PRIVATE).edit()
                .putString("user", "{\"uuid\":\"y1\",\"email\":\"rosa@example.com\",\"password\":\"old-pass\","
                        + "\"token\":\"yt\",\"phone\":\"+525512345678\",\"name\":\"Rosa\"}").commit();
    }

    /** Splash -> the migration screen, its message once the server answered. */
    private WelcomeMigrationActivity migration(AppRun app, int message) throws Exception {
        // Launches at the splash screen; next must move on to the migration screen.
        app.launch();
        assertTrue(app.next());
        WelcomeMigrationActivity screen = (WelcomeMigrationActivity) app.activity;
        TextView label = screen.findViewById(R.id.create_account_message);
        // The message changes only after the server answers, so it is polled for; the assertion
        // after the wait gives a plain failure if it never appears.
        AppRun.waitUntil(Duration.ZERO, () -> label.getText().toString().equals(screen.getString(message)));
        assertEquals(screen.getString(message), label.getText().toString());
        return screen;
    }

    @Test
    public void aFormerUserTheServerImportsGoesOnToLogInWithTheirEmail() throws Exception {
        Map<String, String> rosa = new HashMap<>();
        rosa.put("name", "Rosa");
        rosa.put("phone", "+525512345678");
        rosa.put("password", "old-pass");
        // Putting the user in the server's table of former users is what selects the import path;
        // the other tests leave that table empty.
        serverRule.server.account.yaxiUsers.put("rosa@example.com", rosa);
        AppRun app = new AppRun();
        WelcomeMigrationActivity screen = migration(app, R.string.yaxi_already_easy_user_message);
        assertEquals(screen.getString(R.string.sign_in), ((Button) screen.findViewById(R.id.btn_save_changes)).getText().toString());
        // The import has already created a server customer under the email by the time the message
        // is shown.
        assertTrue(serverRule.server.account.customers.containsKey("rosa@example.com"));

        screen.findViewById(R.id.btn_save_changes).performClick();
        assertTrue(app.next());
        assertTrue(app.activity instanceof WelcomeActivity);
        // The sign-in button leads first to Welcome and then to the log-in screen, hence the two
        // steps.
        assertTrue(app.next());
        assertEquals("rosa@example.com", ((EditText) ((LoginActivity) app.activity).findViewById(R.id.login)).getText().toString());
    }

    @Test
    public void aSyncThatFailsIsReported() throws Exception {
        // Stopping the server before launch makes the migration's request fail.
        serverRule.server.stop(); // the server can't be reached
        AppRun app = new AppRun().launch();
        assertTrue(app.next());
        assertTrue(app.activity instanceof WelcomeMigrationActivity);
        // The failure is shown as the generic error message in a dialog that its OK button closes.
        FacebookLoginTest.shownAndClosedByOk(app, app.activity.getString(R.string.default_error_ride_message));
    }

    @Test
    public void aFormerUserUnknownToTheServerSignsUpWithTheirData() throws Exception {
        AppRun app = new AppRun();
        WelcomeMigrationActivity screen = migration(app, R.string.yaxi_new_user_message);
        screen.findViewById(R.id.btn_save_changes).performClick();
        assertTrue(app.next());
        app.activity.findViewById(R.id.bt_compact_signup).performClick();
        assertTrue(app.next());
        CreateAccountActivity signUp = (CreateAccountActivity) app.activity;
        assertEquals("Rosa", ((EditText) signUp.findViewById(R.id.user)).getText().toString());
        assertEquals("rosa@example.com", ((EditText) signUp.findViewById(R.id.email)).getText().toString());
        // Only the digits are compared, and only their ending, so the field's formatting and any
        // country prefix do not matter.
        assertTrue(((EditText) signUp.findViewById(R.id.phone)).getText().toString().replaceAll("\\D", "").endsWith("5512345678"));
    }
}
