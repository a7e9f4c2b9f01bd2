package br.com.bravono;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v7.preference.PreferenceManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import br.com.bravono.domain.crashreporter.CrashReporterImpl;
import br.com.bravono.infrastructure.cache.customer.CustomerCache;
import br.com.bravono.infrastructure.di.factories.CustomerModule;
import br.com.bravono.infrastructure.repository.impl.LocalCustomerDataSource;
import br.com.bravono.infrastructure.service.location.LocationTrackingService;
import br.com.bravono.models.Customer;
import br.com.bravono.presentation.login.LoginActivity;
import com.google.android.gms.common.GoogleApiAvailability;
import com.zebstudios.yaxi.R;

/** Runs the app as Android starts it under Robolectric: the manifest's launcher, then each screen it opens. */
public class AppRun {

    public Activity activity;
    public Dialog dialog;
    private static LocationTrackingService tracking;

    /** Starts the launcher activity of the manifest and waits until it has settled. */
    public AppRun launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        startProviders(context);
        newProcess();
        return open(launch);
    }

    /**
     * Robolectric keeps the app's and libraries' static state from test to test, where a new process starts without
     * it: the in-memory customer (read again from storage) and ButterKnife's click flag (it ignores clicks until the
     * main looper runs the re-enabling it posts after one, a post Robolectric drops between tests).
     */
    static void newProcess() {
        CustomerCache.INSTANCE.setCurrentCustomer(null);
        try {
            Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Android creates the manifest's content providers (Facebook's SDK set-up among them) before the first activity. */
    public static void startProviders(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS);
            if (info.providers == null) return;
            for (ProviderInfo provider : info.providers) {
                android.content.ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(provider.authority);
                if (client != null) client.close();
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A phone as the app expects one: Play Services installed, the location on, the location service bindable. */
    public static void device() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // Android hands a bound local service's binder to its clients; Robolectric needs it named.
        tracking = Robolectric.buildService(LocationTrackingService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, LocationTrackingService.class), tracking.onBind(null));
        for (String name : new String[] {"com.google.android.gms", "com.android.vending"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.versionName = "16.0.1";
            info.versionCode = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;
            info.signatures = new Signature[] {googleSignature()};
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.enabled = true;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
    }

    /** The phone gets a fix at a place: the providers' last known location, handed to the app's location service as Play Services hands it. */
    public static Location locate(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5f);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        tracking.onLocationChanged(location);
        return location;
    }

    /** A logged-in customer's phone at MASP, in São Paulo's served area: the app, started from its launcher, reaches Home there. */
    public static AppRun onHome() throws InterruptedException {
        device();
        loggedIn();
        locate(-23.5615, -46.6561);
        AppRun app = new AppRun().launch();
        app.next();
        app.next();
        locate(-23.5615, -46.6561);
        app.next();
        return app;
    }

    /** A customer the server knows, logged in from the start's Welcome on a phone at MASP: Home, with the session the server gave. */
    public static AppRun logInOnHome(String email, String password) throws InterruptedException {
        device();
        grantPermissions();
        locate(-23.5615, -46.6561);
        AppRun app = new AppRun().launch();
        app.next();
        app.logIn(email, password);
        locate(-23.5615, -46.6561);
        app.next();
        return app;
    }

    /** On the start's Welcome: Log in with the typed e-mail and password; Welcome takes the log-in's result and opens Home. */
    public void logIn(String email, String password) throws InterruptedException {
        Activity welcome = activity;
        welcome.findViewById(R.id.bt_login).performClick();
        while (!(activity instanceof LoginActivity)) assertTrue("no log-in screen: " + activity, next());
        Activity login = activity;
        ((TextView) login.findViewById(R.id.login)).setText(email);
        ((TextView) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.btSend).performClick();
        waitUntil(Duration.ZERO, login::isFinishing);
        shadowOf(welcome).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), null);
        activity = welcome;
        assertTrue(next());
    }

    /** Runs the main looper, its clock moved on by step each round, until done holds (at most 200 rounds; done is asked once a round, as it may take what it finds). */
    public static void waitUntil(Duration step, BooleanSupplier done) throws InterruptedException {
        boolean reached = false;
        for (int i = 0; i < 200 && !(reached = done.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(step);
            Thread.sleep(25);
        }
        assertTrue(reached || done.getAsBoolean());
    }

    /** A logged-in customer with the phone and location permissions, stored as the app stores a session. */
    public static Customer loggedIn() {
        Application app = RuntimeEnvironment.getApplication();
        Customer customer = new Customer();
        customer.id = "c1";
        customer.name = "Ana";
        customer.email = "ana@example.com";
        customer.token = "token-c1";
        new CustomerModule().provideCustomerRepository(
                new LocalCustomerDataSource(PreferenceManager.getDefaultSharedPreferences(app)), new CrashReporterImpl())
                .save(customer);
        grantPermissions();
        return customer;
    }

    /** The phone and location permissions, as a user grants them. */
    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_PHONE_STATE");
    }

    /** The signature Play Services' own verifier accepts for an installed Play Services package. */
    private static Signature googleSignature() {
        try {
            Field certificates = Class.forName("com.google.android.gms.common.zzh").getDeclaredField("zzx");
            certificates.setAccessible(true);
            Object certificate = ((Object[]) certificates.get(null))[0];
            Method bytes = Class.forName("com.google.android.gms.common.zze").getDeclaredMethod("getBytes");
            bytes.setAccessible(true);
            return new Signature((byte[]) bytes.invoke(certificate));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private AppRun open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    /**
     * Lets the main looper and the app's background work run until the screen opens another activity or
     * shows a dialog (or a few seconds pass); follows the activity it opened. Returns false when nothing happened.
     */
    public boolean next() throws InterruptedException {
        Dialog shown = dialog;
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                open(started);
                return true;
            }
            Dialog latest = ShadowDialog.getLatestDialog();
            if (latest != null && latest != shown && latest.isShowing()) {
                dialog = latest;
                return true;
            }
            Thread.sleep(25);
        }
        return false;
    }

    /** The texts the user sees: the dialog's when one is showing, else the activity's. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(root(), out);
        return out;
    }

    private View root() {
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0) text = ((TextView) view).getHint();
            if (text != null && text.length() > 0) out.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Saves what the user sees as a PNG (under @GraphicsMode(NATIVE)). */
    public void shot(File file) throws Exception {
        View root = root();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
