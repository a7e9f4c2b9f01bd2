/*
 * Tests the profile editor and provides helpers that the password tests reuse. signedUp signs a
 * customer up and clears the activities that flow started. openEditAccount opens the editor
 * directly. In the main test, a new phone makes the app open Account Kit's verification; the test
 * confirms it there and delivers the result back. The server record must then hold the new name,
 * phone and email, and the local customer must match with the phone marked verified.
 */
package br.com.bravono.presentation.account.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import br.com.bravono.AppRun;
import br.com.bravono.ServerRule;
import br.com.bravono.models.Customer;
import br.com.bravono.presentation.account.create.CreateAccountActivity;
import br.com.bravono.presentation.account.create.SignUpTest;
import br.com.bravono.presentation.home.Injector;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.zebstudios.yaxi.R;
import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditAccountTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Idles the main looper for up to 400 rounds of 25 ms, then asserts, so a condition that never
     * holds fails the test instead of returning quietly.
     */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Ana signs up from the start with a US phone: the server's record of her, whose session the app now holds. */
    public static Map<String, String> signedUp(ServerRule serverRule) throws Exception {
        AppRun.device();
        AppRun.grantPermissions();
        CreateAccountActivity signUp = SignUpTest.fillIn("Ana Souza", "ana@example.com", "2025550143", "secret1");
        assertTrue(signUp.isFinishing());
        // getNextStartedActivityForResult takes one recorded start each call, so the loop empties
        // the queue and later checks see only starts the test causes.
        while (shadowOf(signUp).getNextStartedActivityForResult() != null) { } // the start's screens opened on the way
        return serverRule.server.account.customers.get("ana@example.com");
    }

    /** Opens the screen as the menu's header does. */
    public static AppRun openEditAccount() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditAccountActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        AppRun app = new AppRun();
        app.activity = Robolectric.buildActivity(EditAccountActivity.class, intent).setup().get();
        return app;
    }

    @Test
    public void aNewPhoneIsVerifiedAndTheProfileIsSaved() throws Exception {
        Map<String, String> ana = signedUp(serverRule);
        AppRun app = openEditAccount();
        Activity edit = app.activity;
        // The form shows the phone as typed at sign-up, without the country code.
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("Ana Souza", "2025550143")));

        ((EditText) edit.findViewById(R.id.user_name_input)).setText("Ana Lima");
        ((EditText) edit.findViewById(R.id.user_email_input)).setText("ana.lima@example.com");
        ((EditText) edit.findViewById(R.id.user_phone_input)).setText("2025550188");
        edit.findViewById(R.id.save_changes_button).performClick();

        // The server wants the new phone verified: the phone check opens with the new number.
        ShadowActivity shadow = shadowOf(edit);
        // The verification opens only after the server has answered the save, so the test waits
        // for a recorded start.
        waitUntil(() -> shadow.peekNextStartedActivityForResult() != null);
        Intent verification = shadow.getNextStartedActivityForResult().intent;
        assertEquals(AccountKitActivity.class.getName(), verification.getComponent().getClassName());
        // Until verification comes back, the server still holds the old phone.
        assertEquals("+12025550143", ana.get("phone"));
        AppRun kit = new AppRun();
        kit.activity = Robolectric.buildActivity(AccountKitActivity.class, verification).setup().get();
        // The verification screen shows the new number with the +1 prefix added.
        assertTrue(kit.texts().toString(), kit.texts().contains("+1 2025550188"));
        findButton(kit.activity, "Confirm").performClick();
        assertTrue(kit.activity.isFinishing());
        // The verification result is delivered to the editor by hand, which lets the save go on.
        shadow.receiveResult(verification, shadowOf(kit.activity).getResultCode(), shadowOf(kit.activity).getResultIntent());

        waitUntil(edit::isFinishing);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.dialog_edit_complete_info), ShadowToast.getTextOfLatestToast());
        assertEquals("Ana Lima", ana.get("name"));
        assertEquals("+12025550188", ana.get("phone"));
        // The customer now logs in with the new e-mail.
        assertSame(ana, serverRule.server.account.customers.get("ana.lima@example.com"));
        assertFalse(serverRule.server.account.customers.containsKey("ana@example.com"));
        Customer saved = Injector.provideCustomerRepository(RuntimeEnvironment.getApplication()).getCustomer();
        assertEquals("Ana Lima", saved.name);
        assertEquals("ana.lima@example.com", saved.email);
        assertEquals("+12025550188", saved.phone);
        // The locally saved customer reflects all three edits and marks the phone as verified.
        assertTrue(saved.isPhoneVerified);
    }

    /**
     * Searches the view tree breadth-first from the window's decor view and returns the first
     * Button whose text equals the given text; it throws AssertionError when none matches.
     */
    private static android.view.View findButton(Activity activity, String text) {
        java.util.ArrayDeque<android.view.View> views = new java.util.ArrayDeque<>();
        views.add(activity.getWindow().getDecorView());
        while (!views.isEmpty()) {
            android.view.View view = views.poll();
            if (view instanceof android.widget.Button && text.contentEquals(((android.widget.Button) view).getText())) return view;
            if (view instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) views.add(((android.view.ViewGroup) view).getChildAt(i));
            }
        }
        throw new AssertionError("no button " + text);
    }
}
