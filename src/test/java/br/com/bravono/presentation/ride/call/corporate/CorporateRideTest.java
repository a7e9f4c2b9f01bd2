/*
 * Checks that a ride paid by the user's company asks for the company's fields before it reaches
 * the server. A customer whose e-mail carries the company's domain logs in, calls a ride from Home
 * and picks the company as payment. Confirming opens the corporate screen, where one field is
 * typed and the other is filled from an option screen whose result is handed back by hand. Only
 * after Continue does the server hold the ride, with the corporate method and both values.
 */
package br.com.bravono.presentation.ride.call.corporate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;
import br.com.bravono.AppRun;
import br.com.bravono.ServerRule;
import br.com.bravono.presentation.home.HomeServiceCardsTest;
import br.com.bravono.presentation.ride.call.confirmation.ConfirmAddressActivity;
import br.com.bravono.presentation.ride.call.confirmation.RideRequestTest;
import br.com.bravono.presentation.ride.call.payment.PaymentChoiceTest;
import br.com.bravono.presentation.ride.request.RideActivity;
import com.zebstudios.yaxi.R;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import replacement.server.Company;

@RunWith(RobolectricTestRunner.class)
public class CorporateRideTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void aCorporateRideAsksTheCompanysFieldsBeforeItIsRequested() throws Exception {
        // An employee of the server's company (by the e-mail's domain) logs in and calls a ride from Home.
        Company company = serverRule.server.account.company;
        serverRule.server.account.addCustomer("Ana Souza", "ana@" + company.domain, "+5511999990000", "secret1");
        AppRun app = AppRun.logInOnHome("ana@" + company.domain, "secret1");
        RideRequestTest.ridePollingBindable();
        // Waits for the estimate text on Home before the first service card is clicked.
        assertTrue(app.texts().toString(), RideRequestTest.waitFor(app, "1 min away"));
        HomeServiceCardsTest.click(app.activity, 0);
        // Steps from screen to screen until the address confirmation is current or next() reports
        // no further screen.
        while (!(app.activity instanceof ConfirmAddressActivity) && app.next()) { }
        app.next();
        // The company's name is the label of its payment method on the payment screen.
        PaymentChoiceTest.pay(app, company.name);

        app.activity.findViewById(R.id.confirm_request_button).performClick();
        assertTrue(app.next());
        // Confirming opens the company's fields screen, whose field labels are checked next.
        assertTrue(String.valueOf(app.activity), app.activity instanceof ConfirmCorporateRideActivity);
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("Cost center", "Reason")));

        // The free text is typed; the option is picked on the options' screen.
        Activity corporate = app.activity;
        ((TextView) corporate.findViewById(1)).setText("CC-42");
        // The fields are found by plain ids 1 and 2: the first takes free text, and the second
        // opens the option screen when clicked.
        corporate.findViewById(2).performClick();
        assertTrue(app.next());
        assertTrue(String.valueOf(app.activity), app.activity instanceof ConfirmCorporateOptionActivity);
        ListView options = app.activity.findViewById(R.id.option_list);
        // The wait holds until the list's adapter is set and lists exactly three options.
        AppRun.waitUntil(Duration.ZERO, () -> options.getAdapter() != null && options.getAdapter().getCount() == 3);
        // The option at position 1 is picked; it is the one that later shows as Airport and is
        // sent with opt_id airport.
        options.performItemClick(options.getAdapter().getView(1, null, options), 1, 1);
        assertTrue(app.activity.isFinishing());
        // Robolectric does not return a finished activity's result on its own, so the option
        // screen's result code and data are passed to the corporate screen here.
        shadowOf(corporate).receiveResult(app.activity.getIntent(), shadowOf(app.activity).getResultCode(), shadowOf(app.activity).getResultIntent());
        app.activity = corporate;
        // The option field now shows the label of the picked option.
        assertEquals("Airport", ((TextView) corporate.findViewById(2)).getText().toString());

        corporate.findViewById(R.id.btContinue).performClick();
        assertTrue(app.next());
        assertTrue(String.valueOf(app.activity), app.activity instanceof RideActivity);
        Map<String, Object> ride = serverRule.server.rideRequests.rides.get("r1");
        assertEquals("corporate", ride.get("payment_method"));
        String params = String.valueOf(ride.get("company_params"));
        // company_params is read as text; it must hold the typed cost center and the option's id
        // in JSON form.
        assertTrue(params, params.contains("CC-42") && params.contains("\"opt_id\":\"airport\""));
    }
}
