/*
 * Drives password recovery end to end against the server held by ServerRule. A customer is
 * registered and the app is launched and taken to Login. An unknown address typed there is carried
 * into the recovery screen, where a send is refused with a toast. The registered address is then
 * accepted, and the server's recoveryMails list shows which addresses each request reached.
 */
package br.com.bravono.presentation.account.forgotpassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import br.com.bravono.AppRun;
import br.com.bravono.ServerRule;
import br.com.bravono.presentation.login.LoginActivity;
import com.zebstudios.yaxi.R;
import java.time.Duration;
import java.util.Collections;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void aKnownEmailGetsTheRecoveryMessageAnUnknownOneIsTold() throws Exception {
        AppRun.device();
        AppRun.grantPermissions();
        serverRule.server.account.addCustomer("Ana Souza", "ana@example.com", "+5511999990000", "secret1");
        AppRun app = new AppRun().launch();
        assertTrue(app.next());
        app.activity.findViewById(R.id.bt_login).performClick();
        assertTrue(app.next());
        LoginActivity login = (LoginActivity) app.activity;
        ((EditText) login.findViewById(R.id.login)).setText("nobody@example.com");
        login.findViewById(R.id.forgot_password).performClick();
        assertTrue(app.next());
        ForgotPasswordActivity screen = (ForgotPasswordActivity) app.activity;
        EditText email = screen.findViewById(R.id.email);
        // The address typed on Login pre-fills the recovery field, so the first send uses the
        // unregistered address.
        assertEquals("nobody@example.com", email.getText().toString());

        screen.findViewById(R.id.btSend).performClick();
        // The refusal arrives as a toast, so the test waits for any toast before comparing its
        // text with the mismatch message.
        AppRun.waitUntil(Duration.ZERO, () -> ShadowToast.getLatestToast() != null);
        assertEquals(screen.getString(R.string.forgot_password_invalid_email_mismatched), ShadowToast.getTextOfLatestToast());

        // The same screen is reused: only the field changes before the second send.
        email.setText("ana@example.com");
        screen.findViewById(R.id.btSend).performClick();
        String success = screen.getString(R.string.forgot_success_request);
        for (int i = 0; i < 3 && !app.texts().contains(success); i++) app.next(); // the progress dialog, then the answer
        assertTrue(app.texts().contains(success));
        // Exactly one recovery mail is recorded, for the registered address, so the refused first
        // send never reached the server's list.
        assertEquals(Collections.singletonList("ana@example.com"), serverRule.server.account.recoveryMails);
    }
}
