package br.com.bravono.presentation.account.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import br.com.bravono.AppRun;
import br.com.bravono.ServerRule;
import br.com.bravono.models.Customer;
import br.com.bravono.presentation.home.Injector;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.zebstudios.yaxi.R;
import java.util.function.BooleanSupplier;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import replacement.server.ProfileEndpoints.Profile;

@RunWith(RobolectricTestRunner.class)
public class EditAccountTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The stored customer c1 with a phone, and the server's copy of it. */
    public static Profile customerWithPhone(ServerRule serverRule) {
        Customer customer = AppRun.loggedIn();
        customer.phone = "+5511987654321";
        customer.phoneDdi = "+55";
        customer.phoneNumber = "11987654321";
        customer.countryCode = "BR";
        customer.pin = "123";
        Injector.provideCustomerRepository(RuntimeEnvironment.getApplication()).save(customer);
        Profile profile = new Profile("Ana", "ana@example.com", "+5511987654321", "secret1", "123");
        serverRule.server.profile.profiles.put("token-c1", profile);
        return profile;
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
        Profile profile = customerWithPhone(serverRule);
        AppRun app = openEditAccount();
        Activity edit = app.activity;
        assertTrue(app.texts().contains("Ana"));
        assertTrue(app.texts().contains("11987654321"));

        ((EditText) edit.findViewById(R.id.user_name_input)).setText("Ana Souza");
        ((EditText) edit.findViewById(R.id.user_email_input)).setText("ana.souza@example.com");
        ((EditText) edit.findViewById(R.id.user_phone_input)).setText("11912345678");
        edit.findViewById(R.id.save_changes_button).performClick();

        // The server wants the new phone verified: the phone check opens with the new number.
        ShadowActivity shadow = shadowOf(edit);
        waitUntil(() -> shadow.peekNextStartedActivityForResult() != null);
        Intent verification = shadow.getNextStartedActivityForResult().intent;
        assertEquals(AccountKitActivity.class.getName(), verification.getComponent().getClassName());
        assertEquals("+5511987654321", profile.phone);
        AppRun kit = new AppRun();
        kit.activity = Robolectric.buildActivity(AccountKitActivity.class, verification).setup().get();
        assertTrue(kit.texts().toString(), kit.texts().contains("+55 11912345678"));
        findButton(kit.activity, "Confirm").performClick();
        assertTrue(kit.activity.isFinishing());
        shadow.receiveResult(verification, shadowOf(kit.activity).getResultCode(), shadowOf(kit.activity).getResultIntent());

        waitUntil(edit::isFinishing);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.dialog_edit_complete_info), ShadowToast.getTextOfLatestToast());
        assertEquals("Ana Souza", profile.name);
        assertEquals("ana.souza@example.com", profile.email);
        assertEquals("+5511912345678", profile.phone);
        Customer saved = Injector.provideCustomerRepository(RuntimeEnvironment.getApplication()).getCustomer();
        assertEquals("Ana Souza", saved.name);
        assertEquals("ana.souza@example.com", saved.email);
        assertEquals("+5511912345678", saved.phone);
        assertTrue(saved.isPhoneVerified);
    }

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
