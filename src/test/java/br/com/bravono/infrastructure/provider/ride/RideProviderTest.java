/*
 * Drives RidesDao against the app's ride provider inside Robolectric. It checks that rides saved
 * under one month stay apart from another month's, that a ride is found and updated by its id, and
 * that deleting a month removes only that month's rides.
 */
package br.com.bravono.infrastructure.provider.ride;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import br.com.bravono.AppRun;
import br.com.bravono.infrastructure.database.dao.RidesDao;
import br.com.bravono.models.Ride;
import br.com.bravono.models.RidesArgs;
import br.com.bravono.domain.ride.model.Month;
import java.util.Arrays;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ride store (RideProvider, authority com.zebstudios.yaxi.ride) keeps the rides the app saves, by month. */
@RunWith(RobolectricTestRunner.class)
public class RideProviderTest {

    /**
     * Makes a minimal ride with the given id and star count, stamped with the current time.
     */
    private static Ride ride(String id, int stars) {
        Ride ride = new Ride();
        ride.rideId = id;
        ride.rating = new Ride.Rating();
        ride.rating.stars = stars;
        ride.createdAt = new Date();
        return ride;
    }

    @Test
    public void theStoreKeepsUpdatesAndDropsAMonthsRides() {
        // Runs before the DAO is built, so the DAO's content-resolver calls find the providers
        // already started.
        AppRun.startProviders(RuntimeEnvironment.getApplication());
        RidesDao store = new RidesDao(RuntimeEnvironment.getApplication().getContentResolver());
        RidesArgs may = new RidesArgs(Month.MAY, 2026), june = new RidesArgs(Month.JUNE, 2026);
        // Two rides go in through saveAll and one through insert under a different month, which
        // gives the later delete something to leave alone.
        store.saveAll(Arrays.asList(ride("r1", 0), ride("r2", 0)), may);
        store.insert(ride("r3", 4), june);

        assertEquals(2, store.count(may));
        assertEquals(2, store.getRides(may).size());
        assertEquals(0, store.getRide("r2").rating.stars);

        // update is given only the ride and no month, so the row is found by its ride id.
        store.update(ride("r2", 5));
        assertEquals(5, store.getRide("r2").rating.stars);

        store.delete(may);
        assertEquals(0, store.count(may));
        assertNull(store.getRide("r1"));
        // The June ride survives the May delete, which shows that delete is scoped to the month
        // passed in.
        assertEquals(1, store.count(june));
    }
}
