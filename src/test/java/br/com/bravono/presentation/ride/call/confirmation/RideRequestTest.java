/*
 * Tests the ride confirmation screen and provides the static helpers that the other ride tests
 * build on. area, address and service build the model values, and inArea sets up a logged-in
 * device in that area with the ride polling service bindable. confirm builds the confirmation
 * intent through RideConfirmationNavigator and opens ConfirmAddressActivity inside an AppRun. The
 * tests press confirm and then check one of four things: the request the replacement server stored
 * as "r1", the server's refusal text, a voucher code checked with the server, or the chosen car
 * option sent with the request.
 */
package br.com.bravono.presentation.ride.call.confirmation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.os.Looper;
import br.com.bravono.AppRun;
import br.com.bravono.ServerRule;
import br.com.bravono.domain.config.model.Area;
import br.com.bravono.domain.config.service.AreaService;
import br.com.bravono.domain.location.model.Address;
import br.com.bravono.domain.location.model.Position;
import br.com.bravono.infrastructure.network.geo.GeoHashEncoder;
import br.com.bravono.domain.ride.model.PaymentMethod;
import br.com.bravono.domain.ride.model.PaymentMethodType;
import br.com.bravono.domain.ride.model.Service;
import br.com.bravono.presentation.address.SelectableAddress;
import br.com.bravono.presentation.address.SimpleSelectableAddress;
import br.com.bravono.infrastructure.service.ride.RidePollingService;
import br.com.bravono.presentation.ride.request.RideActivity;
import com.zebstudios.yaxi.R;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import replacement.server.HomeEndpoints;

@RunWith(RobolectricTestRunner.class)
public class RideRequestTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    /** The area the map's pickup lies in, as the area configuration gives it. */
    public static Area area() {
        Area area = new Area();
        area.code = "sp";
        area.name = "São Paulo";
        area.country = new Area.Country2();
        area.country.acronym = "BR";
        area.currencySymbol = "R$";
        area.fareEstimateEnabled = true;
        area.geohashes = new String[] {"6gyf"};
        area.authLocusToken = "locus";
        return area;
    }

    /**
     * City and country are fixed, so only the street, the number and the position change between
     * calls.
     */
    public static SelectableAddress address(String street, String number, double latitude, double longitude) {
        Address address = new Address();
        address.setStreet(street);
        address.setNumber(number);
        address.setCity("São Paulo");
        address.setCountry("BR");
        address.setPosition(new Position(latitude, longitude));
        return new SimpleSelectableAddress(address);
    }

    /** A service of the area as the server lists it (cash or card). */
    public static Service service(String param, String description) {
        // Cash is listed first; the first test expects "Cash" on the screen and "money" in the
        // request, so cash is the method in use by default.
        return new Service(param, description, null, Arrays.asList(new PaymentMethod(PaymentMethodType.MONEY, "Cash"),
                new PaymentMethod(PaymentMethodType.CREDIT_CARD, "Card")));
    }

    /** A logged-in customer on a phone in the area, with the ride screen's polling service bindable. */
    public static void inArea() {
        AppRun.device();
        AppRun.loggedIn();
        AreaService.setCurrentArea(area());
        ridePollingBindable();
    }

    /** The ride screen binds the ride polling service: Android hands it its binder; Robolectric needs it named. */
    public static void ridePollingBindable() {
        // Creates a real service instance and registers its binder for this intent, so bindService
        // on that component connects instead of failing.
        RidePollingService polling = Robolectric.buildService(RidePollingService.class).create().get();
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), RidePollingService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                bind, bind.getComponent(), polling.onBind(null));
    }

    /** Lets the app work until the screen shows the text. */
    public static boolean waitFor(AppRun app, String text) throws InterruptedException {
        // At most 200 rounds of 25 ms real sleep, about five seconds, draining the main looper
        // each time.
        for (int i = 0; i < 200 && !app.texts().contains(text); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // Returns whether the text showed up, so the caller can assert on it.
        return app.texts().contains(text);
    }

    /** Opens the confirmation as Home does, with the service chosen among the area's services. */
    public static AppRun confirm(SelectableAddress pickup, SelectableAddress destination, Service service) {
        inArea();
        Position pin = pickup.getAddress().getPosition();
        // The offered services are the chosen one plus a premium service, so the screen has more
        // than one to pick from.
        Intent intent = new RideConfirmationNavigator(pin, pickup, destination, service,
                Arrays.asList(service, service("premium", "Premium")), null).build(RuntimeEnvironment.getApplication());
        AppRun app = new AppRun();
        // The screen is opened directly instead of through a launch, and app.activity is set so
        // next() follows from it.
        app.activity = Robolectric.buildActivity(ConfirmAddressActivity.class, intent).setup().get();
        return app;
    }

    @Test
    public void theConfirmedRideIsRequestedAndTheRideScreenOpens() throws Exception {
        AppRun app = confirm(address("Avenida Paulista", "1000", -23.5614, -46.6559),
                address("Rua Augusta", "500", -23.5534, -46.6544), service("economy", "Economy"));
        app.next();
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("Avenida Paulista, 1000", "Rua Augusta, 500", "Cash")));

        app.activity.findViewById(R.id.confirm_request_button).performClick();
        assertTrue(app.next());
        assertTrue(String.valueOf(app.activity), app.activity instanceof RideActivity);
        Map<String, Object> ride = serverRule.server.rideRequests.rides.get("r1");
        assertEquals("economy", ride.get("service"));
        assertEquals("Rua Augusta", ride.get("destination[street]"));
        // The cash method is sent to the server as "money".
        assertEquals("money", ride.get("payment_method"));
    }

    @Test
    public void theServersRefusalIsShownAndNoRideIsStored() throws Exception {
        // The drivers are around Avenida Paulista; a pickup in Rio has none within range.
        serverRule.server.rideRequests.placeDriversNear(-23.5614, -46.6559);
        AppRun app = confirm(address("Avenida Atlântica", "200", -22.9711, -43.1822), null, service("economy", "Economy"));
        app.next();

        app.activity.findViewById(R.id.confirm_request_button).performClick();
        assertTrue(app.next());
        assertTrue(app.texts().toString(), app.texts().contains("No drivers available near you. Please try again in a few minutes."));
        assertTrue(app.activity instanceof ConfirmAddressActivity);
        assertTrue(serverRule.server.rideRequests.rides.isEmpty());
    }

    @Test
    public void aVoucherCodeIsCheckedWithTheServer() throws Exception {
        AppRun app = confirm(address("Avenida Paulista", "1000", -23.5614, -46.6559), null, service("economy", "Economy"));
        app.next();
        TextView code = app.activity.findViewById(R.id.et_voucher);

        // A code the server rejects; the message names the code back.
        code.setText("NOPE");
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        app.next();
        assertTrue(app.texts().toString(), app.texts().contains("The code NOPE is not valid"));

        // a space the keyboard left after the code
        app.activity.findViewById(R.id.iv_voucher_clean).performClick();
        // A trailing space is expected to be accepted just like the plain code.
        code.setText("welcome10 ");
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        app.next();
        assertTrue(app.texts().toString(), app.texts().contains("10% off your ride"));

        app.activity.findViewById(R.id.iv_voucher_clean).performClick();
        code.setText("welcome10");
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        app.next();
        assertTrue(app.texts().toString(), app.texts().contains("10% off your ride"));

        app.activity.findViewById(R.id.confirm_request_button).performClick();
        assertTrue(app.next());
        // The request carries the code without the space.
        assertEquals("welcome10", serverRule.server.rideRequests.rides.get("r1").get("voucher_code"));
    }

    @Test
    public void theChosenCarOptionGoesWithTheRequest() throws Exception {
        AppRun app = confirm(address("Avenida Paulista", "1000", -23.5614, -46.6559), null, service("economy", "Economy"));
        // The pickup's area loads from the server (as Home loads it), with the car options it offers there
        HomeEndpoints.Area served = serverRule.server.home.areas.get(0);
        // Loads the area for the pickup's geohash, as Home does, and waits until the served area
        // is the current one, so its car options are available.
        AreaService.fetchAreaEnvironmentConfiguration(GeoHashEncoder.encode(-23.5614, -46.6559));
        AppRun.waitUntil(Duration.ZERO, () -> served.code.equals(AreaService.getCurrentAreaCode()));
        app.next();
        ConfirmAddressActivity confirmation = (ConfirmAddressActivity) app.activity;

        confirmation.findViewById(R.id.confirm_car_type_container).performClick();
        assertTrue(app.next());
        assertTrue(app.activity instanceof OptionsCarActivity);
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList(
                served.carOptions.get(0).get("txt"), served.carOptions.get(1).get("txt"))));
        ((RadioGroup) app.activity.findViewById(R.id.vg_filter_extra_options)).check(2);
        app.activity.findViewById(R.id.btn_save_changes).performClick();
        // Robolectric does not return the options screen's result by itself, so its code and
        // intent are handed to the confirmation.
        shadowOf(confirmation).receiveResult(app.activity.getIntent(),
                shadowOf(app.activity).getResultCode(), shadowOf(app.activity).getResultIntent());
        // app.activity is set back to the confirmation so texts() and next() read it again.
        app.activity = confirmation;
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.texts().toString(), app.texts().contains(served.carOptions.get(1).get("txt")));

        confirmation.findViewById(R.id.confirm_request_button).performClick();
        assertTrue(app.next());
        // The request's extra field carries the chosen option's param.
        assertEquals(served.carOptions.get(1).get("param"), serverRule.server.rideRequests.rides.get("r1").get("extra"));
    }
}
