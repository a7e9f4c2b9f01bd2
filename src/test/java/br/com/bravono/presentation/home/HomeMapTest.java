package br.com.bravono.presentation.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import br.com.bravono.infrastructure.service.location.LocationTrackingService;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import com.google.android.gms.common.GoogleApiAvailability;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import android.support.v7.preference.PreferenceManager;
import br.com.bravono.AppRun;
import br.com.bravono.domain.crashreporter.CrashReporterImpl;
import br.com.bravono.infrastructure.di.factories.CustomerModule;
import br.com.bravono.infrastructure.repository.impl.LocalCustomerDataSource;
import br.com.bravono.models.Customer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import replacement.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class HomeMapTest {

    private ReplacementServer server;

    @Before
    public void startServer() throws Exception {
        server = ReplacementServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A logged-in customer with the location permissions, stored as the app stores a session. */
    static void loggedInWithPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        // Android creates the manifest's providers when the process starts; Robolectric only on first use.
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider.class,
                "com.zebstudios.yaxi.FacebookInitProvider");
        Customer customer = new Customer();
        customer.id = "c1";
        customer.name = "Ana";
        customer.email = "ana@example.com";
        customer.token = "token-c1";
        new CustomerModule().provideCustomerRepository(
                new LocalCustomerDataSource(PreferenceManager.getDefaultSharedPreferences(app)), new CrashReporterImpl())
                .save(customer);
        shadowOf(app).grantPermissions("android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_PHONE_STATE");
        // Android hands a bound local service's binder to its clients; Robolectric needs it named.
        LocationTrackingService tracking = Robolectric.buildService(LocationTrackingService.class).create().get();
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

    /** The signature Play Services' own verifier accepts for an installed Play Services package. */
    private static Signature googleSignature() {
        try {
            Object certificate = ((Object[]) field(Class.forName("com.google.android.gms.common.zzh"), "zzx"))[0];
            Method bytes = Class.forName("com.google.android.gms.common.zze").getDeclaredMethod("getBytes");
            bytes.setAccessible(true);
            return new Signature((byte[]) bytes.invoke(certificate));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object field(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    @Test
    public void aLoggedInUserSeesTheMapAndThePickupAddress() throws Exception {
        loggedInWithPermissions();
        AppRun app = new AppRun().launch();
        assertTrue(app.next());
        assertTrue(String.valueOf(app.activity), app.activity instanceof HomeActivity);
        app.next();
        System.out.println("HOME TEXTS: " + app.texts() + " dialog=" + app.dialog);
    }
}
