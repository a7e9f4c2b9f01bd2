/*
 * Robolectric tests that drive the log-in screen through its Facebook callback against the fake
 * server of `ServerRule`, with no real Facebook SDK UI involved. `loginScreen` prepares the
 * device, launches the app and steps from Welcome to Login. Each test then calls the screen's
 * `onSuccess` with a hand-built `AccessToken` and `LoginResult`. Whether the e-mail permission
 * sits in the granted set or the declined set decides the path. A granted e-mail leads to a new
 * customer and the pre-sign-up screen. A declined e-mail leads to an explaining dialog.
 * `emailRefused` and `shownAndClosedByOk` take any `FacebookCallback<LoginResult>` and message, so
 * they work for any screen that implements that callback.
 */
package br.com.bravono.presentation.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import br.com.bravono.AppRun;
import br.com.bravono.ServerRule;
import br.com.bravono.presentation.account.PreSignUpActivity;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;
import com.zebstudios.yaxi.R;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FacebookLoginTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void aNewFacebookUserIsSignedInAndAskedForPhoneAndPassword() throws Exception {
        // Points the `facebook.graph.url` property at the same base URL as the app's API, so the
        // Graph lookup for the token below is answered where the `facebookUsers` entry lives.
        System.setProperty("facebook.graph.url", System.getProperty("app.api.url"));
        Map<String, String> carla = new HashMap<>();
        carla.put("id", "fb-7");
        carla.put("name", "Carla Dias");
        carla.put("email", "carla@example.com");
        // The map key must equal the token string given to `AccessToken` below, or the server
        // finds no profile for it.
        serverRule.server.account.facebookUsers.put("fb-token-7", carla);
        AppRun app = new AppRun();
        LoginActivity login = loginScreen(app);

        // Facebook's SDK hands the log-in screen the user's token, the e-mail permission granted.
        AccessToken token = new AccessToken("fb-token-7", login.getString(R.string.facebook_app_id), "fb-7",
                Collections.singleton("email"), null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, new Date(), null);
        // Calls the callback directly as the SDK would: `email` in the granted set and an empty
        // declined set.
        login.onSuccess(new LoginResult(token, Collections.singleton("email"), Collections.emptySet()));
        // At most three steps, stopping as soon as the screen changes; if Login is still showing
        // after three, the next assertion fails.
        for (int i = 0; i < 3 && app.activity == login; i++) app.next(); // the loading dialog, then the next screen
        assertTrue(app.activity instanceof PreSignUpActivity);
        // The server keys its customers by e-mail, so the lookup proves a record was created with
        // the Facebook profile's name.
        assertEquals("Carla Dias", serverRule.server.account.customers.get("carla@example.com").get("name"));
    }

    @Test
    public void aFacebookLogInWithoutTheEmailIsExplained() throws Exception {
        AppRun app = new AppRun();
        emailRefused(app, loginScreen(app));
    }

    /** Welcome -> Log in, from the launcher. */
    private static LoginActivity loginScreen(AppRun app) throws Exception {
        // Device setup and permissions come before launch; the first `next()` reaches Welcome, and
        // the second reaches Login after its button is tapped.
        AppRun.device();
        AppRun.grantPermissions();
        app.launch();
        assertTrue(app.next());
        app.activity.findViewById(R.id.bt_login).performClick();
        assertTrue(app.next());
        return (LoginActivity) app.activity;
    }

    /** Facebook's SDK hands the screen a log-in with the e-mail permission refused: the screen says why it needs it. */
    public static void emailRefused(AppRun app, FacebookCallback<LoginResult> screen) throws Exception {
        // The token carries no granted permissions and lists `email` as declined, matching the
        // `LoginResult` built from it.
        AccessToken token = new AccessToken("fb-token-8", app.activity.getString(R.string.facebook_app_id), "fb-8",
                Collections.emptySet(), Collections.singleton("email"), AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, new Date(), null);
        screen.onSuccess(new LoginResult(token, Collections.emptySet(), Collections.singleton("email")));
        shownAndClosedByOk(app, app.activity.getString(R.string.login_email_permission_message));
    }

    /** The screen shows the message in a dialog (after any progress dialog), and the dialog's OK closes it. */
    public static void shownAndClosedByOk(AppRun app, String message) throws Exception {
        // Steps up to three times, so a progress dialog can come and go before the message dialog
        // appears.
        for (int i = 0; i < 3 && !app.texts().contains(message); i++) app.next();
        // On failure, the message lists every visible text.
        assertTrue(app.texts().toString(), app.texts().contains(message));
        ((AlertDialog) app.dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper's pending work so the dialog's dismissal lands before `isShowing`
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(app.dialog.isShowing());
    }
}
