/*
 * Checks the PIN reminder shown at launch after a corporate-paid ride has been requested through
 * RideService. The relaunch must stop on RememberYourPinActivity showing the customer's PIN.
 * Ticking the opt-out box and confirming records the choice on the device and moves on to Home,
 * and every later launch then goes straight to Home. The @After hook resets RideService's static
 * instance by reflection, so the requested ride doesn't carry into other tests in the same
 * process.
 */
package br.com.bravono.presentation.account.pin;

import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import br.com.bravono.AppRun;
import br.com.bravono.ServerRule;
import br.com.bravono.domain.ride.model.Payment;
import br.com.bravono.domain.ride.model.PaymentMethod;
import br.com.bravono.domain.ride.model.PaymentMethodType;
import br.com.bravono.domain.ride.model.Request;
import br.com.bravono.domain.ride.service.RideService;
import br.com.bravono.infrastructure.repository.DeviceIdentifiers;
import br.com.bravono.presentation.home.HomeActivity;
import com.zebstudios.yaxi.R;
import java.lang.reflect.Field;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RememberYourPinTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    /** RideService keeps the current ride for the whole process: the next test starts without this one's. */
    @After
    public void forgetTheRide() throws Exception {
        // The lookup is by the literal field name, so renaming RideService's static field makes
        // this teardown throw NoSuchFieldException.
        Field instance = RideService.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The receiver is null because the field is static.
        instance.set(null, null);
    }

    @Test
    public void aCorporateRideRemindsThePinUntilTheReminderIsTurnedOff() throws Exception {
        String pin = serverRule.server.account.addCustomer("Ana Souza", "ana@example.com", "+5511999990000", "secret1").get("pin");
        AppRun.logInOnHome("ana@example.com", "secret1");
        Request request = new Request();
        // The request carries only a corporate payment method; no addresses or service are set.
        request.setPayment(new Payment(new PaymentMethod(PaymentMethodType.CORPORATE)));
        // The ride is requested on the same process-wide RideService the relaunched app reads.
        RideService.getInstance().requestRide(request);

        AppRun app = new AppRun().launch();
        assertTrue(app.next());
        // The failure message names the activity that opened instead of the reminder.
        assertTrue(String.valueOf(app.activity), app.activity instanceof RememberYourPinActivity);
        assertTrue(app.texts().toString(), app.texts().contains(pin));

        ((CheckBox) app.activity.findViewById(R.id.remember_your_pin_disabled)).performClick();
        app.activity.findViewById(R.id.button_remember_your_pin_ok).performClick();
        // The opt-out is already stored on the device before the next screen opens.
        assertTrue(DeviceIdentifiers.isPinReminderDisabled(RuntimeEnvironment.getApplication()));
        assertTrue(app.next());
        assertTrue(String.valueOf(app.activity), app.activity instanceof HomeActivity);

        // Turned off: the next start goes straight to Home.
        app = new AppRun().launch();
        assertTrue(app.next());
        assertTrue(String.valueOf(app.activity), app.activity instanceof HomeActivity);
    }
}
