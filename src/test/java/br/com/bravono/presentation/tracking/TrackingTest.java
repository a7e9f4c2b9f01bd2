/*
 * Checks that analytics events reach the right SDK by reading back what the Adjust, Amplitude and
 * Firebase classes recorded in their public fields. The tests press the welcome screen's login
 * button, send two event kinds through the injected EasyTracker, read the config left by
 * application start-up, and expect TrackerFactory to reject arguments of no known kind. The
 * recorded lists persist across tests, so they are cleared first or read from the end.
 */
package br.com.bravono.presentation.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.com.bravono.presentation.home.Injector;
import br.com.bravono.presentation.tracking.event.PlayServicesVersionEvent;
import br.com.bravono.presentation.tracking.event.VisaCheckoutErrorEvent;
import br.com.bravono.presentation.tracking.event.args.EventArgs;
import br.com.bravono.presentation.tracking.event.args.InvalidEventArgsException;
import br.com.bravono.presentation.tracking.service.TrackerFactory;
import br.com.bravono.presentation.welcome.WelcomeActivity;
import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.amplitude.api.Amplitude;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zebstudios.yaxi.R;
import br.com.bravono.ServerRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Events reach the analytics service of their kind. */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void theWelcomeScreensLogInReachesAmplitude() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.bt_login).performClick();
        assertTrue(Amplitude.getInstance().loggedEventTypes.contains("login_selected"));
    }

    @Test
    public void eachKindOfEventGoesToItsTracker() {
        EasyTracker tracker = Injector.provideEasyTracker(RuntimeEnvironment.getApplication());
        // Only Adjust's list is cleared, so index 0 below is this test's first Adjust event;
        // Firebase's list is not cleared, so it is read from its last entry.
        Adjust.trackedEvents.clear();
        tracker.send(new VisaCheckoutErrorEvent());
        tracker.send(new PlayServicesVersionEvent("16.0.1"));

        AdjustEvent adjust = Adjust.trackedEvents.get(0);
        assertEquals("visa_checkout_error", adjust.eventToken);
        assertTrue(adjust.callbackParameters.containsKey("app_version"));
        FirebaseAnalytics firebase = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication());
        int last = firebase.loggedEventNames.size() - 1;
        assertEquals("google_play_services", firebase.loggedEventNames.get(last));
        assertEquals("16.0.1", firebase.loggedEventParams.get(last).getString("version"));
        // A size of 1 shows that the Play Services event went only to Firebase and not also to
        // Adjust.
        assertEquals(1, Adjust.trackedEvents.size());
    }

    @Test
    public void theAppSetsUpItsAnalyticsAtStart() {
        assertEquals("adjust-app-token", Adjust.config.appToken);
        // setAppSecret packs its five arguments into this array, so a length of 5 shows that
        // start-up set a secret, without checking the values.
        assertEquals(5, Adjust.config.appSecret.length);
        assertTrue(Amplitude.getInstance().apiKey != null);
    }

    @Test(expected = InvalidEventArgsException.class)
    public void argumentsOfNoKnownKindAreRefused() {
        TrackerFactory factory = new TrackerFactory(args -> { }, args -> { }, args -> { });
        factory.sendEvent((EventArgs) () -> "unknown");
    }
}
