/*
 * Follows a ride from the confirmation screen to the ride screen while the replacement server's
 * dispatch moves it to accepted. The test swaps the RxJava computation scheduler for a
 * TestScheduler so the ride screen's polling runs on a virtual clock. It confirms a ride through
 * RideRequestTest's helpers, checks the dispatch record, then advances the clock and drains the
 * main looper until the driver details appear. tearDown restores the schedulers.
 */
package br.com.bravono.presentation.ride.call.confirmation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import br.com.bravono.AppRun;
import br.com.bravono.ServerRule;
import br.com.bravono.presentation.ride.request.RideActivity;
import com.zebstudios.yaxi.R;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import replacement.server.RideEndpoints.DispatchRide;

/** The ride requested on the confirmation is the one the server's dispatch then drives and the ride screen follows. */
@RunWith(RobolectricTestRunner.class)
public class RideHandOverTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    @After
    public void tearDown() {
        // The scheduler handler is global to RxJava, so without this reset later tests would still
        // run on the virtual clock.
        RxJavaPlugins.reset();
    }

    @Test
    public void theRideScreenFollowsTheRequestedRideWhenTheDispatchAcceptsIt() throws Exception {
        // the ride screen polls every ten seconds: the test moves this clock instead of waiting
        TestScheduler clock = new TestScheduler();
        // Every computation scheduler RxJava hands out from now on is this test clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        AppRun app = RideRequestTest.confirm(RideRequestTest.address("Avenida Paulista", "1000", -23.5614, -46.6559),
                RideRequestTest.address("Rua Augusta", "500", -23.5534, -46.6544), RideRequestTest.service("economy", "Economy"));
        // The result is ignored; the call only brings app.activity up to date before the click.
        app.next();
        app.activity.findViewById(R.id.confirm_request_button).performClick();
        assertTrue(app.next());
        assertTrue(String.valueOf(app.activity), app.activity instanceof RideActivity);

        // "r1" is the first ride the dispatch stores, the one just requested.
        DispatchRide ride = serverRule.server.rides.rides.get("r1");
        assertEquals("Avenida Paulista", ride.pickup);
        assertEquals("Rua Augusta", ride.destination);
        // At most five rounds. The first round advances the clock by 0 s to run work that is
        // already due, and each later round advances it by 10 s, so the clock moves at most 40 s.
        // Within a round the main looper is drained ten times with 20 ms real sleeps, so network
        // replies can arrive.
        for (int i = 0; i < 5 && !app.texts().contains("Carlos"); i++) {
            clock.advanceTimeBy(i == 0 ? 0 : 10, TimeUnit.SECONDS);
            for (int j = 0; j < 10; j++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        }
        // The dispatch has moved the ride to accepted, which is why the screen shows a driver.
        assertEquals("ACCEPTED_BY_DRIVER", ride.status);
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("Carlos", "Fiat Uno - white", "ABC1234")));
    }
}
