/*
 * Checks two refusals of a ride request and that neither leaves a stored ride. The first request
 * has a pickup far from every area, and the screen shows the server's message. The second has a
 * pickup inside the area but a card the server marks as failing pre-authorisation; the screen
 * shows the pre-authorisation error and stays on the confirmation. request opens the confirmation
 * through RideRequestTest.confirm, with no destination, and presses confirm.
 */
package br.com.bravono.presentation.ride.call.confirmation;

import static org.junit.Assert.assertTrue;

import br.com.bravono.AppRun;
import br.com.bravono.ServerRule;
import br.com.bravono.domain.ride.model.PaymentMethod;
import br.com.bravono.domain.ride.model.PaymentMethodType;
import br.com.bravono.domain.ride.model.Service;
import br.com.bravono.presentation.ride.call.payment.ChangeCardTest;
import com.zebstudios.yaxi.R;
import java.util.Arrays;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The server refuses a ride whose pickup no area serves, and one whose card fails its pre-authorisation. */
@RunWith(RobolectricTestRunner.class)
public class RideRefusalsTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Opens the confirmation at the given position with no destination, presses confirm, and
     * asserts that some activity followed.
     */
    private AppRun request(Service service, double latitude, double longitude) throws InterruptedException {
        AppRun app = RideRequestTest.confirm(RideRequestTest.address("Eixo Monumental", "1", latitude, longitude), null, service);
        app.next();
        app.activity.findViewById(R.id.confirm_request_button).performClick();
        assertTrue(app.next());
        return app;
    }

    @Test
    public void aPickupOutsideTheAreasAndADeclinedCardAreToldAndNoRideIsStored() throws Exception {
        // Brasília: no area is served there
        AppRun app = request(RideRequestTest.service("economy", "Economy"), -15.7939, -47.8828);
        assertTrue(app.texts().toString(), app.texts().contains("Invalid position: there is no service where you are."));

        // Sets up the logged-in device and current area again before the second request; confirm
        // repeats this itself.
        RideRequestTest.inArea();
        Map<String, Object> declined = ChangeCardTest.card("cc-visa", "VISA", "0004", true);
        // The replacement server reads this flag and refuses the card's pre-authorisation.
        declined.put("preauth_declined", true);
        ChangeCardTest.cards(serverRule, declined);
        // This service offers only the REGULAR method, so the request has to go through the card.
        app = request(new Service("economy", "Economy", null, Arrays.asList(new PaymentMethod(PaymentMethodType.REGULAR, "In-app card"))),
                -23.5614, -46.6559);
        assertTrue(app.texts().toString(), app.texts().contains(RuntimeEnvironment.getApplication().getString(R.string.pre_auth_failed_error)));
        assertTrue(app.activity instanceof ConfirmAddressActivity);
        // Neither refusal left a ride in the server's request store.
        assertTrue(serverRule.server.rideRequests.rides.isEmpty());
    }
}
