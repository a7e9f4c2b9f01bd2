/*
 * Tests of e-mail and password log-in against the fake server, which holds one customer, Ana,
 * added before each test. `signIn` steps from the launcher to Welcome and then to Login, types the
 * credentials and taps send; it also keeps Welcome in a field. `settle` waits for either outcome
 * of a log-in: the screen finishing on success, or a toast on failure. Each test then reads the
 * session from the customer repository that `Injector` provides, so a passing log-in must both
 * finish the screen and store the customer.
 */
package br.com.bravono.presentation.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import br.com.bravono.AppRun;
import br.com.bravono.ServerRule;
import br.com.bravono.application.EasyApp;
import br.com.bravono.models.Customer;
import br.com.bravono.presentation.home.HomeActivity;
import br.com.bravono.presentation.home.Injector;
import br.com.bravono.presentation.welcome.WelcomeActivity;
import com.zebstudios.yaxi.R;
import java.time.Duration;
import java.util.Map;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public ServerRule serverRule = new ServerRule();
    private Map<String, String> ana;
    private Activity welcome;

    @Before
    public void setUp() throws Exception {
        AppRun.device();
        // `addCustomer` returns the customer's server record, whose `token` entry is the token a
        // successful log-in must store.
        ana = serverRule.server.account.addCustomer("Ana Souza", "ana@example.com", "+5511999990000", "secret1");
        AppRun.grantPermissions();
    }

    /** Welcome -> Log in -> the typed e-mail and password. */
    private LoginActivity signIn(AppRun app, String email, String password) throws Exception {
        assertTrue(app.next());
        assertTrue(app.activity instanceof WelcomeActivity);
        // Kept because `app.activity` moves on to Login, and the success test must later hand
        // Login's result back to this Welcome.
        welcome = app.activity;
        app.activity.findViewById(R.id.bt_login).performClick();
        assertTrue(app.next());
        LoginActivity login = (LoginActivity) app.activity;
        ((EditText) login.findViewById(R.id.login)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.btSend).performClick();
        return login;
    }

    private static void settle(Activity activity) throws InterruptedException {
        // One condition covers both outcomes: a successful log-in finishes the screen, and a
        // refused one shows a toast.
        AppRun.waitUntil(Duration.ZERO, () -> activity.isFinishing() || ShadowToast.getLatestToast() != null);
    }

    @Test
    public void logInSavesTheSessionAndOpensHome() throws Exception {
        AppRun app = new AppRun().launch();
        LoginActivity login = signIn(app, "ana@example.com", "secret1");
        // Copied into a local before the result is delivered.
        Activity welcome = this.welcome;
        settle(login);
        assertTrue(login.isFinishing());
        // Login sets `RESULT_OK` as it finishes, and Welcome reacts to that code below.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        Customer saved = Injector.provideCustomerRepository(EasyApp.getInstance()).getCustomer();
        assertTrue(saved.isLoggedIn());
        // The stored token must be the one the server issued for Ana, not just any non-empty
        // value.
        assertEquals(ana.get("token"), saved.token);
        assertEquals("Ana Souza", saved.name);

        // Welcome receives the log-in's result and opens Home.
        app.activity = welcome;
        // Delivers Login's intent and OK code to Welcome as an activity result, with
        // `app.activity` reset first so `next()` steps from Welcome to Home.
        shadowOf(welcome).receiveResult(login.getIntent(), Activity.RESULT_OK, null);
        assertTrue(app.next());
        assertTrue(app.activity instanceof HomeActivity);
    }

    @Test
    public void aWrongPasswordShowsTheLoginError() throws Exception {
        LoginActivity login = signIn(new AppRun().launch(), "ana@example.com", "wrong-one");
        settle(login);
        // A refused password leaves the screen open, shows `login_error` and stores no session.
        assertFalse(login.isFinishing());
        assertEquals(login.getString(R.string.login_error), ShadowToast.getTextOfLatestToast());
        assertFalse(Injector.provideCustomerRepository(EasyApp.getInstance()).getCustomer().isLoggedIn());
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyCall() throws Exception {
        // With both fields empty, the e-mail is checked first, so only its message shows.
        LoginActivity login = signIn(new AppRun().launch(), "", "");
        assertEquals(login.getString(R.string.login_account_error_email), ShadowToast.getTextOfLatestToast());
        // Cleared so the next assertion cannot read the e-mail toast again.
        ShadowToast.reset();
        // Lets the first attempt's pending main-looper work run before the second tap.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) login.findViewById(R.id.login)).setText("ana@example.com");
        login.findViewById(R.id.btSend).performClick();
        // With the e-mail filled in, the empty password is the error now reported.
        assertEquals(login.getString(R.string.login_account_error_password), ShadowToast.getTextOfLatestToast());
        // Neither attempt stored a session.
        assertFalse(Injector.provideCustomerRepository(EasyApp.getInstance()).getCustomer().isLoggedIn());
    }
}
