/*
 * Walks the user through granting the phone-state permission and then the location permissions,
 * one group per screen, and leaves once both are granted. onCreate fills two grant flags, from the
 * system on a fresh start or from the saved bundle after recreation, reads the intent arguments,
 * and calls proceedWithPermissions. That method either shows the screen for the first missing
 * group, or opens home for a logged-in user, or finishes with a result for everyone else. The
 * button requests only the missing group. onRequestPermissionsResult rereads the real grant state,
 * tracks it, and then shows an error or runs the same decision again.
 */
package br.com.bravono.presentation.permissions;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.bravono.presentation.home.HomeActivityArgs;
import br.com.bravono.presentation.home.Injector;
import br.com.bravono.presentation.tracking.EasyTracker;
import br.com.bravono.presentation.tracking.event.LocationPermissionEvent;
import br.com.bravono.presentation.tracking.event.PhonePermissionEvent;
import br.com.bravono.presentation.welcome.WelcomeActivity;
import br.com.bravono.presentation.welcome.WelcomeActivityArgs;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zebstudios.yaxi.R;

public class PermissionsActivity extends AppCompatActivity {

    private static final String phonePermissionStateKey = "STATE_HAS_PHONE_PERMISSION";
    private static final String locationPermissionStateKey = "STATE_HAS_LOCATION_PERMISSION";
    /**
     * One request code serves both permission requests, and the result callbacks check it to
     * ignore anything else.
     */
    private static final int permissionsRequestCode = 100;
    /**
     * Compared with the number of permissions in a finished request. The phone request has one
     * entry and the location request has two, so only a location request triggers tracking.
     */
    private static final int expectedPermissionCount = 2;

    private static final String[] locationPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    private static final String[] phonePermissions = {Manifest.permission.READ_PHONE_STATE};

    @BindView(R.id.permission_image) ImageView mIllustration;
    @BindView(R.id.permission_title) TextView mTitle;
    @BindView(R.id.permission_desc) TextView mDescription;

    private boolean hasPhonePermission;
    private boolean isRegistered;
    private boolean hasLocationPermission;
    private PermissionActivityArgs arguments;
    private EasyTracker eventTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_permissions_manager);
        ButterKnife.bind(this);

        // On a fresh start the flags come from the system. After recreation they come from the
        // bundle and are not checked again until a permission result arrives.
        if (savedInstanceState == null) {
            loadPermissionStates();
        } else {
            hasPhonePermission = savedInstanceState.getBoolean(phonePermissionStateKey);
            hasLocationPermission = savedInstanceState.getBoolean(locationPermissionStateKey);
        }

        loadArguments();
        // This needs the arguments loaded on the line above.
        isRegistered = arguments.isLoggedIn();
        // The tracker is set before any permission result can arrive, because
        // trackPermissionStates uses it.
        eventTracker = Injector.provideEasyTracker(this);

        // If both groups are already granted, this can finish the activity straight from onCreate.
        proceedWithPermissions();
    }

    private void loadArguments() {
        arguments = PermissionActivityArgs.deserializeFrom(getIntent());
    }

    private void proceedWithPermissions() {
        if (hasAllPermissions()) {
            if (isRegistered) {

                // A logged-in user goes to home and this activity finishes without setting a
                // result.
                new HomeActivityArgs().start(this);
                finish();
            } else {
                // A welcome intent is returned only when user arguments were passed. Otherwise the
                // caller gets a plain RESULT_OK.
                if (getIntent() != null && arguments.getUserArgs() != null) {
                    WelcomeActivityArgs welcomeArgs = new WelcomeActivityArgs();
                    // This is always true here, because the branch is only reached when
                    // hasAllPermissions() holds.
                    welcomeArgs.setLoggedIn(hasAllPermissions());
                    welcomeArgs.setUserArgs(arguments.getUserArgs());

                    Intent intent = new WelcomeActivity.IntentBuilder(this, welcomeArgs).withNewTask()
                            .withClearTop().buildIntent();
                    // The welcome intent is handed back as result data rather than started here,
                    // so the caller decides whether to launch it.
                    setResult(RESULT_OK, intent);
                } else {
                    setResult(RESULT_OK);
                }
                finish();
            }
        } else {
            showPendingPermissionView();
        }
    }

    private boolean hasAllPermissions() {
        return hasPhonePermission && hasLocationPermission;
    }

    private void showPendingPermissionView() {
        // The phone screen comes first. The location screen appears only once phone state is
        // granted, the same order acceptClick uses.
        if (!hasPhonePermission) {
            showPhonePermissionView();
        } else {
            showLocationPermissionView();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(phonePermissionStateKey, hasPhonePermission);
        outState.putBoolean(locationPermissionStateKey, hasLocationPermission);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode != permissionsRequestCode) return;
        boolean permissionsDenied = false;
        // A single denial marks the whole request as denied. An empty grantResults array, for
        // example from an interrupted request, leaves the flag false.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                permissionsDenied = true;
                break;
            }
        }

        // Both flags are reread from the system rather than taken from grantResults, so both stay
        // accurate even though the request covered only one group.
        loadPermissionStates();

        if (permissions.length == expectedPermissionCount) {
            trackPermissionStates();
        }

        // On a denial the screen is left as it is, so the user can tap the button again.
        if (permissionsDenied) {
            Toast.makeText(this, R.string.permissions_error, Toast.LENGTH_LONG).show();
        } else {
            // After the phone grant this switches to the location screen. After the location grant
            // it leaves the activity.
            proceedWithPermissions();
        }
    }

    private void loadPermissionStates() {
        hasPhonePermission = arePermissionsGranted(phonePermissions);
        hasLocationPermission = arePermissionsGranted(locationPermissions);
    }

    private void showLocationPermissionView() {
        mIllustration.setImageResource(R.drawable.illustration_permission_location);
        mTitle.setText(getString(R.string.permissions_location_title));
        mDescription.setText(getString(R.string.permissions_location_description));
    }

    private void showPhonePermissionView() {
        mIllustration.setImageResource(R.drawable.illustration_permission_phone);
        mTitle.setText(getString(R.string.permissions_phone_title));
        mDescription.setText(getString(R.string.permissions_phone_description));
    }

    @OnClick(R.id.permission_button)
    public void acceptClick() {
        // Each tap requests one group, phone first. When both groups are already granted the tap
        // does nothing.
        if (!hasPhonePermission) {
            ActivityCompat.requestPermissions(this, phonePermissions, permissionsRequestCode);
        } else if (!hasLocationPermission) {
            ActivityCompat.requestPermissions(this, locationPermissions, permissionsRequestCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The activity finishes whatever result comes back. RESULT_OK is passed on only for this
        // request code.
        if (requestCode == permissionsRequestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
        }
        finish();
    }

    /**
     * Returns true only if every entry is granted, so location needs both the coarse and the fine
     * permission. An empty array returns true.
     */
    private boolean arePermissionsGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    private void trackPermissionStates() {
        eventTracker.send(new PhonePermissionEvent(hasPhonePermission));
        // A location event is sent only once phone state is granted, because location is never
        // asked before that.
        if (hasPhonePermission) {
            eventTracker.send(new LocationPermissionEvent(hasLocationPermission));
        }
    }
}
