/*
 * Walks a rider from the driver list to a placed ride under Robolectric, with ServerRule's server
 * answering the app. The list screen is opened on a pickup point, moved past an optional dialog
 * and rebuilt once from saved state. The row for the driver Bruno is then checked against the
 * coordinates, brand and colour the server holds for him and clicked through the confirmation. The
 * request is then checked on both the server's ride-request records and its ride records. The find
 * helper locates that row by its visible text.
 */
package br.com.bravono.presentation.ride.call.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.location.Location;
import android.view.View;
import android.widget.TextView;
import br.com.bravono.AppRun;
import br.com.bravono.ServerRule;
import br.com.bravono.presentation.address.SelectableAddress;
import br.com.bravono.presentation.ride.call.confirmation.ConfirmAddressActivity;
import br.com.bravono.presentation.ride.call.confirmation.RideRequestTest;
import com.google.android.gms.maps.model.LatLng;
import com.zebstudios.yaxi.R;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import replacement.server.RideRequestEndpoints.PlacedDriver;

@RunWith(RobolectricTestRunner.class)
public class DriverConnectTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void aDriverPickedNearbyIsAskedForTheRide() throws Exception {
        RideRequestTest.inArea();
        SelectableAddress pickup = RideRequestTest.address("Avenida Paulista", "1000", -23.5614, -46.6559);
        AppRun app = new AppRun();
        // setup() takes the activity through create, start and resume, so its views exist before
        // the first step; the LatLng repeats the pickup's coordinates.
        ActivityController<DriverConnectActivity> controller = Robolectric.buildActivity(DriverConnectActivity.class,
                new DriverConnectActivityArgs(new LatLng(-23.5614, -46.6559), pickup, null)
                        .build(RuntimeEnvironment.getApplication())).setup();
        app.activity = controller.get();
        // A dialog may or may not come up on the first step; its continue button is pressed only
        // when one does, so the list is reached either way.
        if (app.next() && app.dialog != null) {
            app.dialog.findViewById(R.id.continue_button).performClick();
        }
        // the phone is turned: the screen is made again from its saved state
        app.activity = controller.recreate().get();
        assertTrue(app.texts().toString(), RideRequestTest.waitFor(app, "Bruno"));

        // find returns the name's own TextView, which sits inside the row; parents are climbed to
        // the first clickable view, the one that reacts to the tap.
        View row = (View) find(app.activity.findViewById(R.id.drivers_list), "Bruno").getParent();
        while (!row.isClickable()) row = (View) row.getParent();
        // The driver's distance from the pickup, as the server measured it
        PlacedDriver bruno = serverRule.server.rideRequests.drivers.stream().filter(driver -> "Bruno".equals(driver.name)).findFirst().get();
        // distanceBetween writes the distance in metres into the first slot of the array.
        float[] metres = new float[1];
        Location.distanceBetween(-23.5614, -46.6559, bruno.lat, bruno.lng, metres);
        String distance = ((TextView) row.findViewById(R.id.driver_distance)).getText().toString();
        // The row shows whole metres with an m suffix, so "900m" becomes 900; the allowed gap is
        // 1% plus one metre, so a measured 900 m accepts 890 to 910.
        assertEquals(metres[0], Integer.parseInt(distance.replace("m", "")), metres[0] * 0.01 + 1);
        // and the car the server placed him in: its own brand and colour
        assertTrue(app.texts().toString(), app.texts().contains(bruno.brand + " Economy car, " + bruno.color));
        row.performClick();
        // Clicking the row moves the app on to the address confirmation.
        assertTrue(app.next());
        assertTrue(String.valueOf(app.activity), app.activity instanceof ConfirmAddressActivity);

        app.activity.findViewById(R.id.confirm_request_button).performClick();
        assertTrue(app.next());
        assertTrue(String.valueOf(app.activity), app.activity instanceof WaitingDriverAcceptActivity);
        // The placed ride is stored by the server under the key r1.
        Map<String, Object> ride = serverRule.server.rideRequests.rides.get("r1");
        // driver_id must equal the id of the first driver in the server's placed drivers.
        assertEquals(serverRule.server.rideRequests.drivers.get(0).id, ride.get("driver_id"));
        assertTrue(serverRule.server.rides.drivers.stream().anyMatch(driver -> "r1".equals(driver.rideId) && "Bruno".equals(driver.name)));
    }

    /**
     * Depth-first search in child order for the first TextView whose text equals the given string
     * exactly; returns null when nothing matches.
     */
    private static View find(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
