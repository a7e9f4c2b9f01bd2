package br.com.bravono.presentation.account.pin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import br.com.bravono.AppRun;
import br.com.bravono.ServerRule;
import br.com.bravono.presentation.account.edit.EditAccountTest;
import br.com.bravono.presentation.home.Injector;
import com.zebstudios.yaxi.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import replacement.server.ProfileEndpoints.Profile;

@RunWith(RobolectricTestRunner.class)
public class EditMyPinTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    /** Opens the screen as the menu's PIN item does and types a new PIN. */
    private AppRun typePin(String newPin) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditMyPinActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        AppRun app = new AppRun();
        app.activity = Robolectric.buildActivity(EditMyPinActivity.class, intent).setup().get();
        EditText pin = app.activity.findViewById(R.id.act_edit_my_pin_edt_current_pin);
        assertEquals("123", pin.getText().toString());
        app.activity.findViewById(R.id.img_btn_edit_pin).performClick();
        pin.setText(newPin);
        pin.onEditorAction(EditorInfo.IME_ACTION_DONE);
        return app;
    }

    @Test
    public void theNewPinIsSavedOnTheServerAndOnThePhone() throws Exception {
        Profile profile = EditAccountTest.customerWithPhone(serverRule);
        AppRun app = typePin("456");
        EditAccountTest.waitUntil(app.activity::isFinishing);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.edit_my_pin_succeeded), ShadowToast.getTextOfLatestToast());
        assertEquals("456", profile.pin);
        assertEquals("456", Injector.provideCustomerRepository(RuntimeEnvironment.getApplication()).getCustomer().pin);
    }

    @Test
    public void thePinCantChangeDuringARide() throws Exception {
        Profile profile = EditAccountTest.customerWithPhone(serverRule);
        profile.rideInProgress = true;
        AppRun app = typePin("456");
        EditAccountTest.waitUntil(app.activity::isFinishing);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.edit_my_pin_while_ride_is_active), ShadowToast.getTextOfLatestToast());
        assertEquals("123", profile.pin);
        assertEquals("123", Injector.provideCustomerRepository(RuntimeEnvironment.getApplication()).getCustomer().pin);
    }
}
