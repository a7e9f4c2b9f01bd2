/*
 * Checks the permissions screen that Welcome opens before log-in or sign-up. The screen asks for
 * phone state first, then location, and finishes with RESULT_OK once both are granted. AppRun
 * launches the app, and next() moves app.activity to the activity that was just started. grant
 * answers the last system prompt the way an accepting user would. A refusal shows an error toast
 * and keeps the screen on the phone step.
 */
package br.com.bravono.presentation.permissions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;
import br.com.bravono.AppRun;
import br.com.bravono.ServerRule;
import br.com.bravono.presentation.login.LoginActivity;
import br.com.bravono.presentation.welcome.WelcomeActivity;
import com.zebstudios.yaxi.R;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test starts on a device set up by AppRun, from a fresh launch of the app.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionsTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    @Before
    public void setUp() throws Exception {
        AppRun.device();
    }

    /** The user accepts the system prompt the screen raised. */
    private static void grant(PermissionsActivity screen) {
        // Takes the most recent request the screen made, so grant answers whichever step is
        // showing.
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        shadowOf(screen).grantPermissions(request.requestedPermissions);
        // A new int array is all zeros, which equals PackageManager.PERMISSION_GRANTED, so every
        // requested permission is reported granted.
        int[] granted = new int[request.requestedPermissions.length];
        // Robolectric does not call the callback itself, so the test delivers the result to the
        // screen directly.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
    }

    @Test
    public void phoneThenLocationThenLogIn() throws Exception {
        AppRun app = new AppRun().launch();
        assertTrue(app.next());
        Activity welcome = app.activity;
        assertTrue(welcome instanceof WelcomeActivity);
        welcome.findViewById(R.id.bt_login).performClick();
        assertTrue(app.next());
        PermissionsActivity screen = (PermissionsActivity) app.activity;
        assertEquals(screen.getString(R.string.permissions_phone_title), ((TextView) screen.findViewById(R.id.permission_title)).getText().toString());

        screen.findViewById(R.id.permission_button).performClick();
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        grant(screen);
        assertFalse(screen.isFinishing());
        assertEquals(screen.getString(R.string.permissions_location_title), ((TextView) screen.findViewById(R.id.permission_title)).getText().toString());

        // Lets the screen finish switching to the location step before its button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.permission_button).performClick();
        grant(screen);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // Welcome goes on to the log-in it was asked for.
        app.activity = welcome;
        shadowOf(welcome).receiveResult(screen.getIntent(), Activity.RESULT_OK, null);
        assertTrue(app.next());
        assertTrue(app.activity instanceof LoginActivity);
    }

    @Test
    public void aRefusalKeepsTheScreen() throws Exception {
        AppRun app = new AppRun().launch();
        assertTrue(app.next());
        app.activity.findViewById(R.id.bt_compact_signup).performClick();
        assertTrue(app.next());
        PermissionsActivity screen = (PermissionsActivity) app.activity;
        screen.findViewById(R.id.permission_button).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // A single denied result for the single permission that was requested.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(screen.getString(R.string.permissions_error), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // The title still shows the phone step, so a refusal does not advance the screen.
        assertEquals(screen.getString(R.string.permissions_phone_title), ((TextView) screen.findViewById(R.id.permission_title)).getText().toString());
    }
}
