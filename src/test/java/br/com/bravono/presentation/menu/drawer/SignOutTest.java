/*
 * Tests sign-out from Home's drawer for a customer that `AppRun.loggedIn` set up. `signOut` taps
 * the sign-out item and steps the app until a dialog shows the logout text. It then confirms the
 * dialog and steps until Welcome is the current screen; any step that fails to advance fails the
 * test with a message. The test then checks that the repository no longer reports a session.
 */
package br.com.bravono.presentation.menu.drawer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import br.com.bravono.AppRun;
import br.com.bravono.ServerRule;
import br.com.bravono.presentation.home.HomeActivity;
import br.com.bravono.presentation.home.Injector;
import br.com.bravono.presentation.welcome.WelcomeActivity;
import com.zebstudios.yaxi.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignOutTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    /** On Home, the drawer's sign-out, confirmed: the app is back at the start's Welcome. */
    public static void signOut(AppRun app) throws InterruptedException {
        Menu menu = ((NavigationView) app.activity.findViewById(R.id.navigation_view)).getMenu();
        assertTrue(menu.findItem(R.id.navigation_item_sign_out).isVisible());
        menu.performIdentifierAction(R.id.navigation_item_sign_out, 0);
        // Loops until there is a dialog and it shows the logout text; each `next()` must advance,
        // so a missing confirmation cannot loop forever.
        while (app.dialog == null || !app.texts().contains(RuntimeEnvironment.getApplication().getString(R.string.dialog_logout_info))) {
            assertTrue("no sign-out confirmation", app.next());
        }
        ((AlertDialog) app.dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The confirmation may pass through several screens before Welcome.
        while (!(app.activity instanceof WelcomeActivity)) {
            assertTrue("not back at the start: " + app.activity, app.next());
        }
    }

    @Test
    public void theMenusSignOutEndsTheSessionAndGoesBackToTheStart() throws Exception {
        AppRun.device();
        AppRun.loggedIn();
        AppRun app = new AppRun().launch();
        assertTrue(app.next());
        assertTrue(String.valueOf(app.activity), app.activity instanceof HomeActivity);

        signOut(app);
        assertFalse(Injector.provideCustomerRepository(RuntimeEnvironment.getApplication()).getCustomer().isLoggedIn());
    }
}
