/*
 * Logs in as a server customer whose phone is empty and follows the app to PreSignUpActivity.
 * There the test hands back a country as the picker would. It first submits mismatched passwords
 * and expects an error, then submits matching ones. The server record must then hold the new phone
 * and password, and once the log-in screen receives the result it finishes with RESULT_OK.
 */
package br.com.bravono.presentation.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import br.com.bravono.AppRun;
import br.com.bravono.ServerRule;
import br.com.bravono.models.CountryCode;
import br.com.bravono.presentation.login.LoginActivity;
import com.zebstudios.yaxi.R;
import java.time.Duration;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreSignUpTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void aCustomerWithoutPhoneCompletesTheProfileAfterLogIn() throws Exception {
        AppRun.device();
        AppRun.grantPermissions();
        // addCustomer returns the server's own record map, so later assertions read what the
        // server stored; the empty phone is the missing profile data.
        Map<String, String> ana = serverRule.server.account.addCustomer("Ana Souza", "ana@example.com", "", "secret1");
        AppRun app = new AppRun().launch();
        assertTrue(app.next());
        app.activity.findViewById(R.id.bt_login).performClick();
        assertTrue(app.next());
        LoginActivity login = (LoginActivity) app.activity;
        ((EditText) login.findViewById(R.id.login)).setText("ana@example.com");
        ((EditText) login.findViewById(R.id.password)).setText("secret1");
        login.findViewById(R.id.btSend).performClick();
        // Steps at most three times and stops as soon as the screen has left the log-in, since a
        // loading dialog may come before the next screen.
        for (int i = 0; i < 3 && app.activity == login; i++) app.next(); // the loading dialog, then the next screen
        PreSignUpActivity screen = (PreSignUpActivity) app.activity;
        assertTrue(app.texts().contains(screen.getString(R.string.create_account_ddi_hint)));

        // The country screen hands back the chosen country.
        screen.findViewById(R.id.input_ddi).performClick();
        CountryCode mexico = new CountryCode();
        mexico.name = "Mexico";
        mexico.code = "MX";
        mexico.dialCode = "+52";
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra(CountryCodeListActivity.EXTRA_COUNTRY_CODE, mexico));
        ((EditText) screen.findViewById(R.id.password)).setText("secret2");
        ((EditText) screen.findViewById(R.id.confirm_password)).setText("other");
        ((EditText) screen.findViewById(R.id.phone)).setText("5512345678");
        screen.findViewById(R.id.update_button).performClick();
        // With the confirmation differing, submitting puts a mismatch error on the confirmation
        // field.
        assertEquals("Passwords do not match.", String.valueOf(((EditText) screen.findViewById(R.id.confirm_password)).getError()));

        ((EditText) screen.findViewById(R.id.confirm_password)).setText("secret2");
        screen.findViewById(R.id.update_button).performClick();
        // The save goes to the server, so the test waits for the screen to finish before reading
        // its result.
        AppRun.waitUntil(Duration.ZERO, screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The stored phone is the chosen dial code followed by the digits typed.
        assertEquals("+525512345678", ana.get("phone"));
        assertEquals("secret2", ana.get("password"));

        // Back on the log-in, the session opens.
        shadowOf(login).receiveResult(screen.getIntent(), Activity.RESULT_OK, null);
        AppRun.waitUntil(Duration.ZERO, login::isFinishing);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }
}
