/*
 * Tests that an account picked in Smart Lock's hint picker fills Login's e-mail field. The test
 * steps from the launcher to Login, then feeds `onActivityResult` the hint request code, an OK
 * result and a `Credential` under `Credential.EXTRA_KEY`, as Play Services would return them. It
 * then reads the field back.
 */
package br.com.bravono.presentation.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import br.com.bravono.AppRun;
import br.com.bravono.ServerRule;
import com.google.android.gms.auth.api.credentials.Credential;
import com.zebstudios.yaxi.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmartLockTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void theAccountPickedInTheHintFillsTheEmail() throws Exception {
        AppRun.device();
        AppRun.grantPermissions();
        AppRun app = new AppRun().launch();
        assertTrue(app.next());
        app.activity.findViewById(R.id.bt_login).performClick();
        assertTrue(app.next());
        LoginActivity login = (LoginActivity) app.activity;

        // Without a known e-mail the screen opens Smart Lock's hint picker; Play Services hands back the account picked.
        Credential picked = new Credential.Builder("ana@example.com").setName("Ana Souza").build();
        // The screen fills the field only for this request code with `RESULT_OK`; the e-mail comes
        // from the credential's id.
        login.onActivityResult(SmartLockFragment.REQUEST_HINT, Activity.RESULT_OK, new Intent().putExtra(Credential.EXTRA_KEY, picked));
        assertEquals("ana@example.com", ((EditText) login.findViewById(R.id.login)).getText().toString());
    }
}
