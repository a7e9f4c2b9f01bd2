/*
 * Follows a requested ride through the customer's screens under Robolectric while the replacement
 * server behind ServerRule dispatches it. Each test seeds a DispatchRide on the server and either
 * restores the same ride in RideService or requests it there. It then opens a screen and advances
 * a TestScheduler, installed as Rx's computation scheduler, so the app's polls fire without real
 * waiting. Afterwards it reads both the server's ride fields and the screen's state. setUp must
 * run before any screen opens, and tearDown puts Rx's schedulers back.
 */
package br.com.bravono.presentation.ride.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.widget.ListView;
import br.com.bravono.AppRun;
import br.com.bravono.ServerRule;
import br.com.bravono.domain.location.model.Address;
import br.com.bravono.domain.ride.model.Driver;
import br.com.bravono.domain.ride.model.Payment;
import br.com.bravono.domain.ride.model.PaymentMethod;
import br.com.bravono.domain.ride.model.PaymentMethodType;
import br.com.bravono.domain.ride.model.Request;
import br.com.bravono.domain.ride.model.Ride2;
import br.com.bravono.domain.ride.model.Service;
import br.com.bravono.domain.ride.model.Vehicle;
import br.com.bravono.domain.ride.model.Voucher;
import br.com.bravono.domain.ride.service.RideService;
import br.com.bravono.infrastructure.service.ride.RidePollingService;
import br.com.bravono.presentation.home.HomeActivity;
import br.com.bravono.presentation.receipt.ReceiptActivity;
import br.com.bravono.presentation.ride.call.confirmation.ConfirmAddressActivity;
import br.com.bravono.presentation.ride.call.connect.WaitingDriverAcceptActivity;
import br.com.bravono.presentation.ride.chat.HandleMessagesService;
import br.com.bravono.presentation.ride.marker.DriverMarker;
import br.com.bravono.presentation.ride.request.cancel.CancelReasonActivity;
import br.com.bravono.presentation.ride.request.dialog.DriversBusyDialog;
import com.google.android.gms.maps.model.LatLng;
import com.zebstudios.yaxi.R;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import java.time.Duration;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import replacement.server.RideEndpoints.DispatchRide;
import replacement.server.RideEndpoints.FleetDriver;

/** A requested ride followed on the app's screens while the replacement server dispatches it. */
@RunWith(RobolectricTestRunner.class)
public class RideTrackingTest {

    /**
     * The rule's server holds the rides, drivers and messages that the tests seed and read back
     * through serverRule.server.
     */
    @Rule
    public ServerRule serverRule = new ServerRule();
    /** The polls' clock: the app polls every ten seconds; the test moves this clock instead of waiting. */
    private final TestScheduler clock = new TestScheduler();
    /**
     * Used to build Intents, register the service binding and read the services the app starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built in setUp and shared with the screens through the binding, so a test can read its
     * foreground notification.
     */
    private RidePollingService polling;

    @Before
    public void setUp() throws Exception {
        // Every computation scheduler the app asks Rx for becomes the test clock, so delays and
        // intervals on it run only when tick moves it; this must happen before any screen
        // subscribes.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        // Device and login state are prepared before the polling service or any screen is created.
        AppRun.device();
        AppRun.loggedIn();
        // Android hands the bound polling service's binder to the screens; Robolectric needs it named.
        polling = Robolectric.buildService(RidePollingService.class).create().get();
        // Without this, a screen's bindService finds nothing under Robolectric; with it, the
        // screens receive the binder of the instance built above, so the test and the screens
        // share one polling service.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, RidePollingService.class),
                new ComponentName(app, RidePollingService.class), polling.onBind(null));
    }

    @After
    public void tearDown() {
        // Without this reset, this test's TestScheduler would stay installed for whatever runs
        // next.
        RxJavaPlugins.reset();
    }

    /** The customer's ride from Rua das Flores to Avenida Central (about 4.5 km), paid as chosen, with a voucher or none. */
    private static Request request(Driver chosen, PaymentMethodType paid, String voucher) {
        // A null code gives a payment with no voucher; any other code becomes a Voucher whose
        // final argument is true.
        Voucher valid = voucher == null ? null : new Voucher(voucher, null, null, null, null, null, true);
        // The method's label is the type's constant name, for example CREDIT_CARD; both addresses
        // match the server ride built in requested.
        return new Request(new Payment(null, valid, new PaymentMethod(paid, paid.name()), 0), null, new Service("economy", "Economy"), null,
                new Address.Builder().withStreet("Rua das Flores, 10").withCoordinates(-23.55, -46.63).build(),
                new Address.Builder().withStreet("Avenida Central, 200").withCoordinates(-23.58, -46.66).build(), chosen, null, null);
    }

    /** The ride the app keeps once POST /ride-request/ answered its id, and the same ride on the server. */
    private DispatchRide requested(String rideId, Driver chosen) {
        // The pickup and destination coordinates are the same as in request, so the server and the
        // app agree on where the trip starts and ends.
        DispatchRide ride = new DispatchRide("token-c1", rideId, "economy", "Rua das Flores, 10", -23.55, -46.63,
                "Avenida Central, 200", -23.58, -46.66);
        // Stored under rideId, so the server answers the app's polls for that id with this object,
        // and the test can read the changes the server makes to it.
        serverRule.server.rides.rides.put(rideId, ride);
        // The app's side is restored directly rather than posted, so a screen opened next finds a
        // current ride with this id; chosen may be null, leaving the driver to the server.
        RideService.getInstance().restoreRide(new Ride2(rideId, request(chosen, PaymentMethodType.MONEY, null), new Date(), null));
        return ride;
    }

    /** Opens a screen with the Intent the app builds for it (ConfirmAddressActivity after a request). */
    private <T extends Activity> T open(Class<T> type) {
        // setup() takes the activity through create, start and resume, so the screen's first work
        // is already queued when this returns.
        return Robolectric.buildActivity(type, new Intent(app, type)).setup().get();
    }

    /** Lets the screen's first sync run, without moving the polls' clock. */
    private void settle() throws InterruptedException {
        // A negative value leaves the clock where it is but still idles the main looper.
        tick(-1);
    }

    /**
     * Moves the clock by the given seconds (0 runs what is already due), then idles the main
     * looper and sleeps 20 ms ten times, about 200 ms in all, so that work on other threads can
     * post its results and have them handled.
     */
    private void tick(int seconds) throws InterruptedException {
        if (seconds >= 0) clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The next activity the screen started, passing over the ones of another kind (the ride's chat). */
    private static Intent started(Activity activity, Class<?> type) {
        // Each intent taken here is removed from the queue, so intents of another class that come
        // before the match are lost to later calls.
        for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null; next = shadowOf(activity).getNextStartedActivity()) {
            if (next.getComponent().getClassName().equals(type.getName())) return next;
        }
        // Returns null once the queue is empty and no intent matched.
        return null;
    }

    /** Where the driver's pin stands on the ride screen's map. */
    private static LatLng marker(RideActivity activity) {
        try {
            // The field is private, so it is read by reflection; a missing or renamed field is
            // rethrown as IllegalStateException.
            java.lang.reflect.Field field = RideActivity.class.getDeclaredField("driverMarker");
            field.setAccessible(true);
            DriverMarker marker = (DriverMarker) field.get(activity);
            // Null until the screen has created both the DriverMarker and its map marker.
            return marker == null || marker.getMarker() == null ? null : marker.getMarker().getPosition();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void theChosenDriversWaitingScreenOpensTheRideWhenTheDriverAccepts() throws Exception {
        // The waiting screen must show this driver's name and the vehicle's model and colour.
        Driver chosen = new Driver("driver-1", "Carlos", "http://localhost/photo/ABC1234.png", "+55 11 98888-1111", false, "3", null,
                new Vehicle("Fiat", "Uno", "white", "2016", "ABC1234"), null, null, null, 4.9, 1.0);
        DispatchRide ride = requested("ride-wait", chosen);
        WaitingDriverAcceptActivity waiting = open(WaitingDriverAcceptActivity.class);
        // settle does not move the clock, so the server still has the ride waiting for drivers and
        // the ride screen must not have been started yet.
        settle();
        assertEquals("WAITING_DRIVERS", ride.status);
        assertEquals("Carlos", ((android.widget.TextView) waiting.findViewById(R.id.driver_name)).getText().toString());
        // The car label joins the model and the colour with " - ".
        assertEquals("Uno - white", ((android.widget.TextView) waiting.findViewById(R.id.driver_car_label)).getText().toString());
        assertEquals(null, started(waiting, RideActivity.class));

        // Once the poll due at time zero has run, the server reports the driver's acceptance and
        // the waiting screen starts RideActivity.
        tick(0);
        assertEquals("ACCEPTED_BY_DRIVER", ride.status);
        assertNotNull(started(waiting, RideActivity.class));
    }

    @Test
    public void theRideScreenFollowsTheSearchTheDriverAndTheTrip() throws Exception {
        // No driver is chosen, so the server has to assign one from its fleet.
        DispatchRide ride = requested("ride-1", null);
        // This AppRun only gathers the screen's texts; its activity is set by hand rather than
        // launched.
        AppRun run = new AppRun();
        org.robolectric.android.controller.ActivityController<RideActivity> controller =
                Robolectric.buildActivity(RideActivity.class, new Intent(app, RideActivity.class)).setup();
        RideActivity screen = controller.get();
        run.activity = screen;
        // Up to 50 settles, about ten seconds of sleeps, are allowed for the first sync to give
        // the presenter a state.
        for (int i = 0; i < 50 && screen.presenter.getRideState() == null; i++) settle();
        assertEquals(RideState.SEARCHING_DRIVERS, screen.presenter.getRideState());
        assertTrue(run.texts().contains("Searching for drivers"));

        // After the first poll the screen lists the driver's name, make and model with colour, and
        // the plate.
        tick(0);
        assertEquals(RideState.WAITING_DRIVER, screen.presenter.getRideState());
        assertTrue(run.texts().containsAll(java.util.Arrays.asList("Carlos", "Fiat Uno - white", "ABC1234")));
        // One more poll; the pin must then lie between latitudes -23.5501 and -23.54, around the
        // pickup at -23.55.
        tick(10);
        // Kept now so that the driver's rideId can still be checked once the trip has ended.
        FleetDriver driver = ride.driver;
        LatLng shown = marker(screen);
        assertNotNull(shown);
        assertTrue(shown.latitude < -23.54 && shown.latitude > -23.5501);
        // the screen goes to the background: the polling service keeps a notification of the car on its way
        controller.pause().stop();
        // While the screen is stopped, the shared polling service is the one showing the ride.
        AppRun.waitUntil(Duration.ofMillis(50), () -> shadowOf(polling).getLastForegroundNotification() != null);
        android.app.Notification notification = shadowOf(polling).getLastForegroundNotification();
        // The expanded view of the notification uses the car-assigned layout.
        assertEquals(R.layout.notification_car_assigned, notification.bigContentView.getLayoutId());
        // Back in the foreground, the screen goes on following the polls.
        controller.start().resume();

        // At most three more ten-second polls are allowed to reach IN_TRIP.
        for (int i = 0; i < 3 && screen.presenter.getRideState() != RideState.IN_TRIP; i++) tick(10);
        assertEquals("IN_RIDE", ride.status);
        assertEquals(RideState.IN_TRIP, screen.presenter.getRideState());
        // routePoints is private; the route can fill after the state has changed, so the test
        // waits until the list is no longer empty.
        java.lang.reflect.Field route = RideActivity.class.getDeclaredField("routePoints");
        route.setAccessible(true);
        AppRun.waitUntil(Duration.ofMillis(50), () -> {
            try {
                return !((java.util.List<?>) route.get(screen)).isEmpty();
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });

        // Up to five more ten-second polls are allowed for the server to finish the trip.
        for (int i = 0; i < 5 && !"FINISHED".equals(ride.status); i++) tick(10);
        assertEquals("FINISHED", ride.status);
        // Finishing the ride clears the driver's rideId on the server.
        assertEquals(null, driver.rideId);
        // After the finished ride, the screen starts HomeActivity.
        assertNotNull(started(screen, HomeActivity.class));
    }

    @Test
    public void noDriverFoundIsTold() throws Exception {
        // With the fleet empty, the server cannot assign anyone.
        serverRule.server.rides.drivers.clear();
        DispatchRide ride = requested("ride-none", null);
        RideActivity screen = open(RideActivity.class);
        // The first pass runs the poll due at time zero; up to four ten-second polls follow until
        // the server reports NO_DRIVERS_FOUND.
        for (int i = 0; i < 5 && !"NO_DRIVERS_FOUND".equals(ride.status); i++) tick(i == 0 ? 0 : 10);
        assertEquals("NO_DRIVERS_FOUND", ride.status);
        boolean told = false;
        // Any fragment of class DriversBusyDialog among the screen's fragments counts as telling
        // the customer.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) told |= fragment instanceof DriversBusyDialog;
        assertTrue(told);
    }

    @Test
    public void theDriversPositionComesThroughPubNub() throws Exception {
        // Only the seeding matters here; the returned server ride goes unused.
        requested("ride-pn", null);
        RideActivity screen = open(RideActivity.class);
        // Two polls run, at zero and at ten seconds, after which the screen must have started the
        // messages service.
        tick(0);
        tick(10);
        Intent messages = shadowOf(app).getNextStartedService();
        // Started services are taken off the queue until the first HandleMessagesService intent;
        // others, and intents with no component, are dropped.
        while (messages != null && (messages.getComponent() == null || !HandleMessagesService.class.getName().equals(messages.getComponent().getClassName()))) {
            messages = shadowOf(app).getNextStartedService();
        }
        assertNotNull(messages);
        // Robolectric only records startService, so the service is built and started by hand with
        // the intent the app sent.
        Robolectric.buildService(HandleMessagesService.class, messages).create().startCommand(messages.getFlags(), 1);
        // The publish below waits until the service reports itself connected.
        AppRun.waitUntil(Duration.ofMillis(50), () -> HandleMessagesService.connected);

        // The message is published under the ride's id and carries the driver's lat, lng and
        // bearing.
        serverRule.server.pubnub.publish("ride-pn", "{\"lat\":-23.5488,\"lng\":-46.6311,\"bearing\":90}");
        AppRun.waitUntil(Duration.ofMillis(50), () -> {
            LatLng shown = marker(screen);
            // The coordinates must match within 1e-9, so the pin has to sit exactly on the
            // published point.
            return shown != null && Math.abs(shown.latitude + 23.5488) < 1e-9 && Math.abs(shown.longitude + 46.6311) < 1e-9;
        });
    }

    @Test
    public void holdingCancelAsksTheReasonAndOffersTheRideAgain() throws Exception {
        DispatchRide ride = requested("ride-cancel", null);
        RideActivity screen = open(RideActivity.class);
        settle();
        // The button must be visible before it is pressed.
        android.view.View cancel = screen.findViewById(R.id.cancel_button);
        assertTrue(cancel.isShown());
        long now = SystemClock.uptimeMillis();
        // a press the system takes away cancels nothing
        cancel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        cancel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        // Moves the looper's clock 1.6 s, long enough that a held press cancels, as the second
        // press below shows; after ACTION_CANCEL the same wait must cancel nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        settle();
        assertNotEquals("CANCELED", ride.status);

        now = SystemClock.uptimeMillis();
        cancel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        // A one-element array lets the lambda hand back the intent it found.
        Intent[] reasons = new Intent[1];
        // started empties the queue as it searches, so the match is kept in the same call that
        // finds it.
        AppRun.waitUntil(Duration.ofMillis(50), () -> (reasons[0] = started(screen, CancelReasonActivity.class)) != null);
        assertEquals("CANCELED", ride.status);

        // The reasons screen is opened with the very intent the ride screen started.
        CancelReasonActivity survey = Robolectric.buildActivity(CancelReasonActivity.class, reasons[0]).setup().get();
        ListView list = survey.findViewById(R.id.lv_reasons);
        // Two reasons are listed; clicking the second makes the server store "2" as the ride's
        // cancel reason.
        assertEquals(2, list.getAdapter().getCount());
        list.getAdapter().getView(1, null, list).performClick();
        survey.findViewById(R.id.btn_confirm).performClick();
        AppRun.waitUntil(Duration.ofMillis(50), () -> ride.cancelReason != null);
        assertEquals("2", ride.cancelReason);
        // After the reason is confirmed, the customer is taken back to address confirmation to
        // request again.
        assertNotNull(started(survey, ConfirmAddressActivity.class));
    }

    @Test
    public void aFinishedRideLeavesForItsReceiptThroughTheRatingPrompt() throws Exception {
        // the confirmation's request (POST /ride-request/, as CallTaxiPresenter makes it), paid by card with a voucher
        RideService.getInstance().requestRide(request(null, PaymentMethodType.CREDIT_CARD, "Welcome10"));
        // The listener ignores every callback; the test waits for the current ride's id to become
        // "r1" instead.
        RideService.getInstance().fetchRide(new RideService.RideStateListener() {
            @Override public void onRideId(String rideId) { }
            @Override public void onRideFetched(Ride2 ride) { }
            @Override public void onRideFailed(br.com.bravono.infrastructure.network.exception.RideResponseException error) { }
            @Override public void onRideChanged(Ride2 ride) { }
        });
        AppRun.waitUntil(Duration.ofMillis(50), () -> "r1".equals(RideService.getInstance().getCurrentRide().getId()));
        // "r1" is the id under which the replacement server stored the posted request.
        DispatchRide ride = serverRule.server.rides.rides.get("r1");
        // the driver carries the customer and is one poll away from the destination
        FleetDriver driver = serverRule.server.rides.drivers.get(0);
        // Driver and ride are linked both ways and the trip starts at the pickup; step is set to
        // legPolls - 1, so the next poll ends the leg.
        driver.rideId = ride.id;
        ride.driver = driver;
        ride.startLat = ride.pickupLat;
        ride.startLng = ride.pickupLng;
        ride.step = serverRule.server.rides.legPolls - 1;
        ride.status = "IN_RIDE";
        RideActivity screen = open(RideActivity.class);
        // The poll due at zero runs first, then at most two ten-second polls.
        for (int i = 0; i < 3 && !"FINISHED".equals(ride.status); i++) tick(i == 0 ? 0 : 10);
        assertEquals("FINISHED", ride.status);
        Intent[] started = new Intent[1];
        AppRun.waitUntil(Duration.ofMillis(50), () -> (started[0] = started(screen, HomeActivity.class)) != null);
        // Once the ride is finished, no ride is left stored on the device.
        assertEquals(null, br.com.bravono.infrastructure.repository.DeviceIdentifiers.loadRide());

        AppRun.startProviders(app);
        AppRun run = new AppRun();
        // Home is opened with the intent that the ride screen started, so it receives what that
        // intent carries about the finished ride.
        run.activity = Robolectric.buildActivity(HomeActivity.class, started[0]).setup().get();
        // The first step from home is the rate-the-last-ride prompt; its positive button leads on
        // to ReceiptActivity.
        assertTrue(run.next());
        assertTrue(run.texts().toString(), run.texts().contains(app.getString(R.string.warning_rate_last_ride)));
        ((android.support.v7.app.AlertDialog) run.dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(run.next());
        assertTrue(run.activity instanceof ReceiptActivity);
        android.widget.TextView name = run.activity.findViewById(R.id.receipt_driver_name);
        // Waits until the receipt has loaded the driver's name before reading the other texts.
        AppRun.waitUntil(Duration.ofMillis(50), () -> "Carlos".contentEquals(name.getText()));
        // paid as requested, by the method's name; economy's 4.00 + 1.50 a km over the 4.5 km trip (10.79) less the
        // voucher's 10%, which the receipt names; the phone of the driver who took it
        assertTrue(run.texts().toString(), run.texts().containsAll(java.util.Arrays.asList("Card", "R$ 9.71",
                "WELCOME10: 10% off your ride", driver.phone)));
    }
}
