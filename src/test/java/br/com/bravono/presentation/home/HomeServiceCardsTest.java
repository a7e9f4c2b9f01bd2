/*
 * Tests the service cards Home shows in a ViewPager for the server's services in the area. home()
 * waits for an arrival text, so the cards exist before tests read them; click() reaches a card
 * through the adapter's fragment. The first test checks one card per service, a visible nearby
 * car, and fare ranges once a destination is returned from search. The second changes the server's
 * services before home(), then checks that a disabled service, a service needing a destination,
 * and a service with a warning each open a dialog. Confirming the warning opens
 * ConfirmAddressActivity, and the warning is not shown on a second click.
 */
package br.com.bravono.presentation.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import br.com.bravono.AppRun;
import br.com.bravono.ServerRule;
import br.com.bravono.presentation.ride.call.confirmation.ConfirmAddressActivity;
import br.com.bravono.presentation.ride.call.confirmation.RideConfirmationNavigator;
import br.com.bravono.presentation.ride.call.confirmation.RideRequestTest;
import br.com.bravono.presentation.ride.call.service.ServiceCardAdapter;
import com.zebstudios.yaxi.R;
import java.time.Duration;
import java.util.Arrays;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import replacement.server.RideRequestEndpoints.ServiceRate;

@RunWith(RobolectricTestRunner.class)
public class HomeServiceCardsTest {

    @Rule
    public ServerRule server = new ServerRule();

    /** A logged-in user on Home at MASP, once the area's service cards are shown. */
    private AppRun home() throws Exception {
        AppRun app = AppRun.onHome();
        // The screen text goes into the failure message if the arrival text never shows.
        assertTrue(app.texts().toString(), RideRequestTest.waitFor(app, "1 min away"));
        return app;
    }

    private static ServiceCardAdapter cards(Activity home) {
        return (ServiceCardAdapter) ((ViewPager) home.findViewById(R.id.vp_service)).getAdapter();
    }

    /** A click on the service card at that place. */
    public static void click(Activity home, int card) {
        // The card's fragment must already have its view, so this works only after home() has
        // waited for the cards.
        cards(home).getCardFragment(card).getView().findViewById(R.id.service_card_main).performClick();
    }

    @Test
    public void homeShowsACardPerServiceWithItsArrivalAndTheFareToTheDestination() throws Exception {
        AppRun app = home();
        Activity home = app.activity;
        assertEquals(2, cards(home).getCount());
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("economy", "premium")));
        // the map shows the nearest car, found within the radius Home asks at its first zoom
        java.lang.reflect.Field markers = HomeActivity.class.getDeclaredField("driverMarkers");
        markers.setAccessible(true);
        java.util.Map<?, com.google.android.gms.maps.model.Marker> cars = (java.util.Map<?, com.google.android.gms.maps.model.Marker>) markers.get(home);
        // Passes once any car marker is visible.
        AppRun.waitUntil(Duration.ofMillis(100), () -> cars.values().stream().anyMatch(car -> car.isVisible()));

        home.findViewById(R.id.ll_search_destination).performClick();
        assertTrue(app.next());
        Activity search = app.activity;
        AutoCompleteTextView field = search.findViewById(R.id.autocomplete);
        field.setText("ibirapuera");
        ListAdapter hints = field.getAdapter();
        AppRun.waitUntil(Duration.ofMillis(100), () -> hints.getCount() > 0);
        hints.getView(0, null, null).performClick();
        // The wait is on the result intent being set, which is what receiveResult needs next.
        AppRun.waitUntil(Duration.ZERO, () -> shadowOf(search).getResultIntent() != null);
        shadowOf(home).receiveResult(search.getIntent(), Activity.RESULT_OK, shadowOf(search).getResultIntent());
        app.activity = home;
        // About 2 km: economy 4.00 + 1.50/km, premium 12.00 at least, each give or take a tenth.
        assertTrue(app.texts().toString(), RideRequestTest.waitFor(app, "R$ 7 - R$ 10"));
        // The premium range follows the same trip, with its 12.00 minimum raising both ends.
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("Parque Ibirapuera", "R$ 11 - R$ 15")));
    }

    @Test
    public void aCardClickWarnsOfADisabledServiceOrAMissingDestinationAndAFilterOnceThenOpensTheConfirmation() throws Exception {
        ServiceRate moto = new ServiceRate("moto", "Moto", 3.0, 1.0, 5.0);
        moto.enabled = false;
        server.server.rideRequests.services.add(moto);
        // Services are changed on the server before home(), so the first card load already has the
        // disabled moto and the economy warning.
        server.server.rideRequests.services.get(0).warning = "Economy cars take no more than 4 riders.";
        AppRun app = home();
        Activity home = app.activity;
        // The added moto makes three cards, last at index 2.
        assertEquals(3, cards(home).getCount());

        // A disabled service's card opens a dialog naming it.
        click(home, 2);
        assertTrue(app.next());
        assertTrue(app.texts().toString(), app.texts().contains("Moto is not available now"));
        app.dialog.dismiss();

        // No destination is picked yet, so card 1 asks for one.
        click(home, 1);
        assertTrue(app.next());
        assertTrue(app.texts().toString(), app.texts().contains("This service needs a destination."));
        app.dialog.dismiss();

        // Card 0 is economy, whose warning shows before confirmation.
        click(home, 0);
        assertTrue(app.next());
        assertTrue(app.texts().toString(), app.texts().contains("Economy cars take no more than 4 riders."));
        ((AlertDialog) app.dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        while (!(app.activity instanceof ConfirmAddressActivity) && app.next()) { }
        assertTrue(String.valueOf(app.activity), app.activity instanceof ConfirmAddressActivity);
        // The confirmation intent carries the chosen service, here "economy".
        assertEquals("economy", RideConfirmationNavigator.fromIntent(app.activity.getIntent()).getService().getId());

        // The note, once read, is not shown again.
        app.activity = home;
        // The old dialog is cleared so a new warning, if one appeared, could not be confused with
        // it.
        app.dialog = null;
        click(home, 0);
        // This time the loop reaches the confirmation screen without a warning being shown first.
        while (!(app.activity instanceof ConfirmAddressActivity) && app.next()) { }
        assertTrue(String.valueOf(app.activity), app.activity instanceof ConfirmAddressActivity);
    }
}
