/*
 * Exercises the sign-up form against the local test server. A valid form creates the server
 * customer and stores a local session carrying the server's token. An email the server already
 * holds is refused with a message and no session. Invalid fields show their errors without
 * reaching the server. The Facebook path without an email is checked through a helper from the
 * log-in tests.
 */
package br.com.bravono.presentation.account.create;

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
import br.com.bravono.presentation.home.Injector;
import br.com.bravono.presentation.login.FacebookLoginTest;
import br.com.bravono.presentation.welcome.WelcomeActivity;
import com.zebstudios.yaxi.R;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    @Before
    public void setUp() throws Exception {
        AppRun.device();
        AppRun.grantPermissions();
    }

    /** From the start's Welcome, the sign-up form filled in and sent; the screen, once the answer is handled. */
    public static CreateAccountActivity fillIn(String name, String email, String phone, String password) throws Exception {
        AppRun app = new AppRun().launch();
        assertTrue(app.next());
        assertTrue(app.activity instanceof WelcomeActivity);
        app.activity.findViewById(R.id.bt_compact_signup).performClick();
        assertTrue(app.next());
        CreateAccountActivity screen = (CreateAccountActivity) app.activity;
        ((EditText) screen.findViewById(R.id.user)).setText(name);
        ((EditText) screen.findViewById(R.id.email)).setText(email);
        ((EditText) screen.findViewById(R.id.phone)).setText(phone);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        screen.findViewById(R.id.complete).performClick();
        for (int i = 0; i < 200 && !screen.isFinishing(); i++) {
            // The server's reply can arrive off the main thread; idling the main looper runs the
            // callbacks it posts, and the sleep gives the reply time to arrive.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return screen;
    }

    @Test
    public void signUpSavesTheNewCustomer() throws Exception {
        CreateAccountActivity screen = fillIn("Bruno Lima", "bruno@example.com", "2025550143", "secret12");
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(serverRule.server.account.customers.containsKey("bruno@example.com"));
        // The customer saved locally must carry the same token the server issued, which shows the
        // session came from this sign-up.
        Customer saved = Injector.provideCustomerRepository(EasyApp.getInstance()).getCustomer();
        assertEquals("bruno@example.com", saved.email);
        assertEquals(serverRule.server.account.customers.get("bruno@example.com").get("token"), saved.token);
    }

    @Test
    public void aFacebookSignUpWithoutTheEmailIsExplained() throws Exception {
        AppRun app = new AppRun().launch();
        assertTrue(app.next());
        app.activity.findViewById(R.id.bt_compact_signup).performClick();
        assertTrue(app.next());
        // The rest of the flow, up to the refusal message, is shared with the log-in tests.
        FacebookLoginTest.emailRefused(app, (CreateAccountActivity) app.activity);
    }

    @Test
    public void aTakenEmailIsRefused() throws Exception {
        // A customer with the same email exists before the form is sent.
        serverRule.server.account.addCustomer("Ana Souza", "ana@example.com", "+12025550100", "secret1");
        CreateAccountActivity screen = fillIn("Ana Other", "ana@example.com", "2025550143", "secret12");
        // A fresh AppRun is pointed at the returned screen so next can pick up the dialog that
        // screen shows.
        AppRun app = new AppRun();
        app.activity = screen;
        assertTrue(app.next());
        // The joined screen texts are the failure message, which shows what appeared instead.
        assertTrue(app.texts().toString(), app.texts().contains(
                screen.getString(R.string.create_account_error_email_already_created_message, "ana@example.com")));
        assertFalse(screen.isFinishing());
        // A refused sign-up leaves no logged-in customer stored.
        assertFalse(Injector.provideCustomerRepository(EasyApp.getInstance()).getCustomer().isLoggedIn());
    }

    @Test
    public void badFieldsShowTheirErrors() throws Exception {
        // The name is empty and the email malformed; only those two fields' errors are asserted.
        CreateAccountActivity screen = fillIn("", "not-an-email", "", "");
        assertFalse(screen.isFinishing());
        assertEquals(screen.getString(R.string.create_account_error_name), ((EditText) screen.findViewById(R.id.user)).getError().toString());
        assertEquals(screen.getString(R.string.login_account_error_email), ((EditText) screen.findViewById(R.id.email)).getError().toString());
        // Local validation stops the request, so the server has no customers.
        assertTrue(serverRule.server.account.customers.isEmpty());
    }
}
