/*
 * Checks the ride history screen against the replacement server. setUp saves customer Ana with
 * token tok-ana and stores three rides on the server: hers from this month, hers from a year
 * earlier, and another customer's on the same date as hers. Tests open RidesActivity as the drawer
 * does, pick a month page by its zero-based month argument, wait for the list, and then open or
 * rate receipts. They read results back from the server's stored rides and the phone's
 * preferences.
 */
package br.com.bravono.presentation.rides;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;
import android.widget.TextView;
import br.com.bravono.AppRun;
import br.com.bravono.ServerRule;
import br.com.bravono.models.Customer;
import br.com.bravono.presentation.home.Injector;
import br.com.bravono.presentation.receipt.ReceiptActivity;
import com.zebstudios.yaxi.R;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.Duration;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import replacement.server.HistoryEndpoints.StoredRide;

@RunWith(RobolectricTestRunner.class)
public class RidesHistoryTest {

    @Rule
    public ServerRule serverRule = new ServerRule();
    /**
     * The 10th at noon UTC lies far enough inside the month that no time zone shift moves these
     * rides into another month.
     */
    private final OffsetDateTime now = OffsetDateTime.now(ZoneOffset.UTC).withDayOfMonth(10).withHour(12);

    @Before
    public void setUp() throws Exception {
        // Robolectric's log output goes to the console.
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Customer customer = new Customer();
        customer.id = "c1";
        customer.name = "Ana";
        customer.token = "tok-ana";
        // Saved before any screen opens, so the history is fetched with Ana's token and only rides
        // stored under tok-ana should appear.
        Injector.provideCustomerRepository(RuntimeEnvironment.getApplication()).save(customer);
        serverRule.server.history.rides.add(new StoredRide("tok-ana", "r1", now.toString(), "Rua das Flores, 10",
                "Avenida Central, 200", 23.5, "money", "Carlos", "+55 11 98888-1111", "ABC1234"));
        serverRule.server.history.rides.add(new StoredRide("tok-ana", "r0", now.minusYears(1).toString(), "Rua Velha, 1",
                "Praça da Sé, 1", 9, "money", "Bruno", "+55 11 97777-1001", "XYZ9876"));
        // Same date as r1 but under another token and with no destination; it must never appear in
        // Ana's list.
        serverRule.server.history.rides.add(new StoredRide("tok-other", "r2", now.toString(), "Rua de Outro, 5",
                null, 12, "money", "Davi", "+55 11 96666-5555", "DEF5555"));
    }

    /** Opens the history as the drawer does. */
    private AppRun openHistory() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RidesActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        AppRun app = new AppRun();
        app.activity = Robolectric.buildActivity(RidesActivity.class, intent).setup().get();
        return app;
    }


    /**
     * Pages keep their month in their arguments from 0 to 11, one less than getMonthValue; an
     * AssertionError is thrown when no page matches.
     */
    private RidesFragment page(AppRun app, int month) {
        for (android.support.v4.app.Fragment f : ((RidesActivity) app.activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof RidesFragment && f.getArguments().getInt("month") == month) return (RidesFragment) f;
        }
        throw new AssertionError("no page for month " + month);
    }

    @Test
    public void theMonthListsTheCustomersRidesAndARideOpensItsReceipt() throws Exception {
        AppRun app = openHistory();
        RidesFragment page = page(app, now.getMonthValue() - 1);
        // Exactly one item is expected: r0 is a year back and r2 belongs to the other token.
        AppRun.waitUntil(Duration.ZERO, () -> page.recyclerRides.getAdapter().getItemCount() == 1 && page.recyclerRides.getChildCount() == 1);
        assertTrue(app.texts().contains("Rua das Flores, 10"));
        assertFalse(app.texts().contains("Rua de Outro, 5"));
        assertFalse(app.texts().contains("Rua Velha, 1"));

        // Tapping the row opens that ride's receipt, which shows the driver and both addresses.
        page.recyclerRides.getChildAt(0).performClick();
        assertTrue(app.next());
        assertTrue(app.activity instanceof ReceiptActivity);
        TextView driver = app.activity.findViewById(R.id.receipt_driver_name);
        AppRun.waitUntil(Duration.ZERO, () -> "Carlos".contentEquals(driver.getText()));
        assertTrue(app.texts().contains("Rua das Flores, 10"));
        assertTrue(app.texts().contains("Avenida Central, 200"));
    }

    @Test
    public void aMonthWithoutRidesSaysSo() throws Exception {
        AppRun app = openHistory();
        // the page beside the ride's month in the same year (the pager holds January to December of one year)
        int month = now.getMonthValue() - 1;
        RidesFragment page = page(app, month == 0 ? 1 : month - 1);
        AppRun.waitUntil(Duration.ZERO, () -> page.txtNoRides.isShown());
        assertEquals(0, page.recyclerRides.getAdapter().getItemCount());
    }

    @Test
    public void aMonthReadBackFromThePhoneKeepsItsDestinationAndShowsItsPricesAsTheServersDo() throws Exception {
        // Index 1 is r0, last year's ride, by setUp's order of insertion.
        StoredRide old = serverRule.server.history.rides.get(1);
        old.pickupGeohash = "6gyf4bf1n9y7";
        old.destinationGeohash = "6gyf4v0d9m2k";
        // The first visit keeps last year's month on the phone; the second, with the server's rides gone, reads it from there.
        for (int visit = 0; visit < 2; visit++) {
            AppRun app = openHistory();
            Spinner years = app.activity.findViewById(R.id.years_spinner);
            // Selects the entry before the last, which the test treats as last year.
            years.setSelection(years.getCount() - 2);
            // A text starting with "R$ 9." means the month has been drawn; r0's stored 9 must
            // appear as "R$ 9.00".
            AppRun.waitUntil(Duration.ZERO, () -> app.texts().stream().anyMatch(text -> text.startsWith("R$ 9.")));
            assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("R$ 9.00", "Rua Velha, 1", "Praça da Sé, 1")));
            // Clearing the server after the first visit makes the second visit depend on what the
            // phone kept.
            serverRule.server.history.rides.clear();
        }
    }

    /** The receipt a finished ride opens for its rating (HomeActivity's ReceiptNavigator(rideId, true)). */
    private ReceiptActivity openReceiptToRate(String rideId) throws Exception {
        Intent intent = new br.com.bravono.presentation.receipt.ReceiptActivityArgs(rideId, true).build(RuntimeEnvironment.getApplication());
        ReceiptActivity receipt = Robolectric.buildActivity(ReceiptActivity.class, intent).setup().get();
        TextView driver = receipt.findViewById(R.id.receipt_driver_name);
        // A non-empty driver name shows that the receipt has loaded the ride.
        AppRun.waitUntil(Duration.ZERO, () -> driver.getText().length() > 0);
        return receipt;
    }

    private static void rate(ReceiptActivity receipt, float stars) {
        ((com.iarcuschin.simpleratingbar.SimpleRatingBar) receipt.findViewById(R.id.rb_ride_rating)).setRating(stars);
        // The stars are set before send is pressed; idling runs the click's main-thread work.
        receipt.findViewById(R.id.btn_send_rating).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fiveStarsRateTheRideAndAskForTheStoreReview() throws Exception {
        ReceiptActivity receipt = openReceiptToRate("r1");
        rate(receipt, 5);
        // Index 0 is r1, the ride being rated.
        StoredRide ride = serverRule.server.history.rides.get(0);
        AppRun.waitUntil(Duration.ZERO, () -> Integer.valueOf(5).equals(ride.rating));
        // Five stars leave rating arguments in the user's preferences, and the receipt finishes.
        assertTrue(Injector.provideUserPreferenceRepository(RuntimeEnvironment.getApplication()).getRideRatingArgs() != null);
        assertTrue(receipt.isFinishing());
    }

    @Test
    public void aRatingBelowFiveStarsNeedsAReasonAndNoStarsIsRefused() throws Exception {
        ReceiptActivity receipt = openReceiptToRate("r1");
        rate(receipt, 3);
        // Three stars with no reason are held back, and a toast shows the reasons header.
        assertEquals(receipt.getString(R.string.rating_reasons_header), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        rate(receipt, 0);
        assertEquals(receipt.getString(R.string.error_empty_rate), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Waits 300 ms so that any request sent by either click would have reached the server
        // before the checks.
        Thread.sleep(300);
        assertEquals(null, serverRule.server.history.rides.get(0).rating);
        assertEquals(null, Injector.provideUserPreferenceRepository(RuntimeEnvironment.getApplication()).getRideRatingArgs());
    }
}
