/*
 * Tests the password screen reached from the profile editor, using a customer signed up through
 * the shared helper. A valid change updates the server's password and shows a success dialog that
 * closes the screen; the new password then logs in after a sign-out. Empty fields, a mismatched
 * repeat, a new password equal to the old one, and a wrong old password are each refused, and the
 * server password stays unchanged.
 */
package br.com.bravono.presentation.account.editpassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import br.com.bravono.AppRun;
import br.com.bravono.ServerRule;
import br.com.bravono.presentation.account.edit.EditAccountTest;
import br.com.bravono.presentation.home.HomeActivity;
import br.com.bravono.presentation.menu.drawer.SignOutTest;
import com.zebstudios.yaxi.R;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EditPasswordTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Application context used to read the expected message strings.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** From the profile screen's "change password" to the password screen. */
    private AppRun openEditPassword() throws Exception {
        AppRun app = EditAccountTest.openEditAccount();
        app.activity.findViewById(R.id.change_password_text_view).performClick();
        assertTrue(app.next());
        assertTrue(String.valueOf(app.activity), app.activity instanceof EditPasswordActivity);
        return app;
    }

    private EditText field(AppRun app, int id) {
        return app.activity.findViewById(id);
    }

    /**
     * Errors are cleared before each submit so that a wait for an error is not satisfied by one
     * left over from the previous attempt.
     */
    private void submit(AppRun app, String old, String changed, String repeated) {
        field(app, R.id.old_password_edit_text).setError(null);
        field(app, R.id.new_password_edit_text).setError(null);
        field(app, R.id.repeat_password_edit_text).setError(null);
        field(app, R.id.old_password_edit_text).setText(old);
        field(app, R.id.new_password_edit_text).setText(changed);
        field(app, R.id.repeat_password_edit_text).setText(repeated);
        app.activity.findViewById(R.id.save).performClick();
    }

    /**
     * Returns null when the field has no error.
     */
    private String error(AppRun app, int id) {
        CharSequence error = field(app, id).getError();
        return error == null ? null : error.toString();
    }

    /**
     * Presses the dialog's positive button, then idles the main looper so the click's effects have
     * run before the next assertion.
     */
    private void dismiss(Dialog dialog) {
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theNewPasswordIsSavedOnTheServer() throws Exception {
        Map<String, String> ana = EditAccountTest.signedUp(serverRule);
        AppRun app = openEditPassword();
        submit(app, "secret1", "secret2", "secret2");
        assertTrue(app.next());
        assertTrue(app.texts().contains(context.getString(R.string.password_succesfully_updated_message)));
        assertEquals("secret2", ana.get("password"));
        // Closing the success dialog finishes the password screen.
        dismiss(app.dialog);
        assertTrue(app.activity.isFinishing());

        // Signed out, Ana starts the app again, logs in with the new password and reaches Home.
        app = new AppRun().launch();
        assertTrue(app.next());
        SignOutTest.signOut(app);
        app = new AppRun().launch();
        assertTrue(app.next());
        app.logIn("ana@example.com", "secret2");
        assertTrue(String.valueOf(app.activity), app.activity instanceof HomeActivity);
    }

    @Test
    public void emptyUnchangedMismatchedAndWrongPasswordsAreRefused() throws Exception {
        Map<String, String> ana = EditAccountTest.signedUp(serverRule);
        AppRun app = openEditPassword();

        // All-empty fields give the same invalid-password error on each of the three fields.
        submit(app, "", "", "");
        EditAccountTest.waitUntil(() -> error(app, R.id.repeat_password_edit_text) != null);
        String invalid = context.getString(R.string.password_error_message);
        assertEquals(invalid, error(app, R.id.old_password_edit_text));
        assertEquals(invalid, error(app, R.id.new_password_edit_text));
        assertEquals(invalid, error(app, R.id.repeat_password_edit_text));

        // With a valid old password and differing new ones, only the repeat field shows an error,
        // the mismatch message.
        submit(app, "secret1", "secret2", "secret3");
        EditAccountTest.waitUntil(() -> error(app, R.id.repeat_password_edit_text) != null);
        assertNull(error(app, R.id.old_password_edit_text));
        assertEquals(context.getString(R.string.bad_password_match_error_message), error(app, R.id.repeat_password_edit_text));

        // A new password equal to the old one is refused through a dialog, not a field error.
        submit(app, "secret1", "secret1", "secret1");
        assertTrue(app.next());
        assertTrue(app.texts().contains(context.getString(R.string.repeated_password_error_message)));
        dismiss(app.dialog);

        // A wrong old password gets the generic update error, and the server keeps the password
        // set at sign-up.
        submit(app, "wrong1", "secret2", "secret2");
        assertTrue(app.next());
        assertTrue(app.texts().contains(context.getString(R.string.generic_password_update_error_message)));
        assertEquals("secret1", ana.get("password"));
    }
}
