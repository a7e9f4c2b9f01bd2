/*
 * Checks the fares shown on the service cards, and the surge confirmation, for a short trip
 * between two points. The first test reads the fare ranges and opens the formula screen for the
 * Economy card. The second raises the server's surge to 1.5 and checks that the fare grows and
 * that no ride is stored until the rider accepts the surge dialog.
 */
package br.com.bravono.presentation.ride.call.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.com.bravono.AppRun;
import br.com.bravono.ServerRule;
import br.com.bravono.domain.ride.model.PaymentMethod;
import br.com.bravono.domain.ride.model.PaymentMethodType;
import br.com.bravono.domain.ride.model.Service;
import br.com.bravono.presentation.ride.call.confirmation.RideRequestTest;
import br.com.bravono.presentation.ride.request.RideActivity;
import com.zebstudios.yaxi.R;
import java.util.Collections;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceCardsTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void eachServiceCardShowsTheFareOfTheTripAndItsFormula() throws Exception {
        // About 0.9 km: each service's minimum fare (7.00 and 12.00), give or take a tenth.
        AppRun app = RideRequestTest.confirm(RideRequestTest.address("Avenida Paulista", "1000", -23.5614, -46.6559),
                RideRequestTest.address("Rua Augusta", "500", -23.5534, -46.6544), RideRequestTest.service("economy", "Economy"));
        // A 7.00 minimum less and plus a tenth gives 6.30 and 7.70, shown in whole reais as 6 to
        // 8; 12.00 likewise gives 10.80 to 13.20, shown as 10 to 14.
        assertTrue(app.texts().toString(), RideRequestTest.waitFor(app, "R$ 6 - R$ 8"));
        assertTrue(app.texts().toString(), app.texts().contains("R$ 10 - R$ 14"));

        app.activity.findViewById(R.id.card_formula_detail_button).performClick();
        assertTrue(app.next());
        assertTrue(String.valueOf(app.activity), app.activity instanceof FormulaDetailActivity);
        // The formula gives 4.00 + 1.50 x 0.9 = 5.35, which is below the 7.00 minimum, so the card
        // shows the minimum fare.
        assertTrue(app.texts().toString(), app.texts().contains("4.00 + 1.50 x 0.9 km"));
    }

    @Test
    public void aSurgedFareIsRequestedOnlyAfterTheRiderAcceptsIt() throws Exception {
        // Surge is set on the server's first service; the Service passed to the app carries the
        // same 1.5.
        serverRule.server.rideRequests.services.get(0).surge = 1.5;
        Service surged = new Service("economy", "Economy", null,
                Collections.singletonList(new PaymentMethod(PaymentMethodType.MONEY, "Cash")),
                null, null, null, null, null, null, null, false, true, 0.0, 1.5, null);
        AppRun app = RideRequestTest.confirm(RideRequestTest.address("Avenida Paulista", "1000", -23.5614, -46.6559),
                RideRequestTest.address("Rua Augusta", "500", -23.5534, -46.6544), surged);
        // 1.5 x 7.00 = 10.50, and a tenth either side gives 9.45 to 11.55, shown as 9 to 12.
        assertTrue(app.texts().toString(), RideRequestTest.waitFor(app, "R$ 9 - R$ 12"));

        app.activity.findViewById(R.id.confirm_request_button).performClick();
        assertTrue(app.next());
        // The first confirm only opens the surge dialog, so the server holds no ride yet.
        assertTrue(serverRule.server.rideRequests.rides.isEmpty());
        app.dialog.findViewById(R.id.bt_confirm).performClick();
        assertTrue(app.next());
        assertTrue(String.valueOf(app.activity), app.activity instanceof RideActivity);
        // The accepted ride carries the multiplier the rider saw.
        assertEquals("1.5", String.valueOf(serverRule.server.rideRequests.rides.get("r1").get("surge_multiplier")));
    }
}
