/*
 * Chooses a payment method on the confirmation's payment screen and checks that the request sent
 * carries it. The static pay helper, also called from other tests, opens the payment screen and
 * clicks the row whose name matches. It then saves, returns the screen's result to the
 * confirmation by hand and checks the label the confirmation shows afterwards.
 */
package br.com.bravono.presentation.ride.call.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import br.com.bravono.AppRun;
import br.com.bravono.ServerRule;
import br.com.bravono.presentation.ride.call.confirmation.ConfirmAddressActivity;
import br.com.bravono.presentation.ride.call.confirmation.RideRequestTest;
import com.zebstudios.yaxi.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaymentChoiceTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    /** On the confirmation, the payment screen: the method named is chosen and saved, and the confirmation shows it. */
    public static void pay(AppRun app, String method) throws InterruptedException {
        // The current activity must already be the address confirmation, or the cast fails.
        ConfirmAddressActivity confirmation = (ConfirmAddressActivity) app.activity;
        confirmation.findViewById(R.id.confirm_payment_container).performClick();
        assertTrue(app.next());
        assertTrue(String.valueOf(app.activity), app.activity instanceof PaymentAndPromotionsActivity);
        assertTrue(app.texts().toString(), app.texts().contains(method));
        ListView methods = app.activity.findViewById(R.id.lv_payment_methods);
        // Only the rows currently laid out are searched, and every row whose name equals the
        // method is clicked; the click's position adds the list's first visible position to the
        // row index.
        for (int i = 0; i < methods.getChildCount(); i++) {
            View row = methods.getChildAt(i);
            if (method.contentEquals(((TextView) row.findViewById(R.id.name)).getText())) {
                methods.performItemClick(row, methods.getFirstVisiblePosition() + i, methods.getItemIdAtPosition(i));
            }
        }
        // The result of the click is followed once, and pending main-thread work is run before
        // Save is pressed.
        app.next();
        shadowOf(Looper.getMainLooper()).idle();
        app.activity.findViewById(R.id.btn_save_changes).performClick();
        // Robolectric does not deliver the result on its own, so the payment screen's result code
        // and data go to the confirmation here.
        shadowOf(confirmation).receiveResult(app.activity.getIntent(),
                shadowOf(app.activity).getResultCode(), shadowOf(app.activity).getResultIntent());
        app.activity = confirmation;
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(method, ((TextView) confirmation.findViewById(R.id.confirm_payment_name)).getText().toString());
    }

    @Test
    public void theRiderPaysByCardInsteadOfCash() throws Exception {
        AppRun app = RideRequestTest.confirm(RideRequestTest.address("Avenida Paulista", "1000", -23.5614, -46.6559), null,
                RideRequestTest.service("economy", "Economy"));
        app.next();
        pay(app, "Card");

        app.activity.findViewById(R.id.confirm_request_button).performClick();
        assertTrue(app.next());
        // The method labelled Card reaches the server as credit_card.
        assertEquals("credit_card", serverRule.server.rideRequests.rides.get("r1").get("payment_method"));
    }
}
