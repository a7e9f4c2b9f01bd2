/*
 * Checks how links are routed. open() first asserts that the package manager, using the manifest's
 * intent filters, resolves a browsable VIEW intent for the link to DeepLinkActivity, then builds
 * and sets up that activity with the intent. started() reads what it launched. Whether a session
 * exists is set through AppRun.loggedIn or by clearing CustomerCache. Without a session, Login is
 * started for a result, and that result decides between the link's target and SplashActivity.
 */
package br.com.bravono.presentation.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import br.com.bravono.AppRun;
import br.com.bravono.infrastructure.cache.customer.CustomerCache;
import br.com.bravono.presentation.home.HomeActivity;
import br.com.bravono.presentation.login.LoginActivity;
import br.com.bravono.presentation.paymentmethods.list.PaymentMethodsListActivity;
import br.com.bravono.presentation.splash.SplashActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    /** Android finds the screen a tapped link opens through the manifest's intent filters. */
    private static ActivityController<DeepLinkActivity> open(String link) {
        // Browsers launch links with CATEGORY_BROWSABLE, so only intent filters declaring it can
        // match here.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(DeepLinkActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(view, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        // setup() drives the activity through create, start and resume, so routing has already
        // happened when it returns.
        return Robolectric.buildActivity(DeepLinkActivity.class, view).setup();
    }

    private static String started(Activity activity) {
        // Robolectric removes the started intent as it is read, so each call returns the following
        // launch.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void aHomeLinkWithASessionOpensHome() {
        AppRun.loggedIn();
        DeepLinkActivity link = open("app://home").get();
        assertEquals(HomeActivity.class.getName(), started(link));
        assertTrue(link.isFinishing());
    }

    @Test
    public void linksRouteByPathAndSession() {
        // No session: the user is asked to log in; a login given up goes to the launch screen
        CustomerCache.INSTANCE.setCurrentCustomer(null);
        DeepLinkActivity link = open("app://home").get();
        ShadowActivity.IntentForResult login = shadowOf(link).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // A cancelled login with no data must send the user to the launch screen.
        shadowOf(link).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertEquals(SplashActivity.class.getName(), started(link));
        assertTrue(link.isFinishing());

        // A login made goes where the link points
        link = open("app://add-card").get();
        login = shadowOf(link).getNextStartedActivityForResult();
        // The session is set before the result is delivered, so the link sees a logged-in customer
        // when login returns.
        AppRun.loggedIn();
        shadowOf(link).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        // The add-card path leads to the payment methods list.
        assertEquals(PaymentMethodsListActivity.class.getName(), started(link));
        assertTrue(link.isFinishing());

        // A path the app doesn't know goes to the launch screen
        link = open("app://promo").get();
        // The session from the previous step is still set, so an unknown path goes to the launch
        // screen even when logged in.
        assertEquals(SplashActivity.class.getName(), started(link));
        assertTrue(link.isFinishing());
    }
}
