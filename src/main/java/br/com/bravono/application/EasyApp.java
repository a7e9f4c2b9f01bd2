/*
 * The Android Application that builds the Dagger graph in onCreate and injects itself. It then
 * hands its dispatching injectors to activities, support fragments and services through the
 * Has*Injector interfaces. It also keeps process-wide state. Static fields hold the started
 * activities, the last cancellation reasons and the current ride's messages, and instance fields
 * hold a payment method and the ride notification helper. The static accessors use instance, which
 * is null until onCreate runs, so getAppContext() throws a NullPointerException if it is called
 * earlier.
 */
package br.com.bravono.application;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import br.com.bravono.application.startup.AdjustTrackingLibrary;
import br.com.bravono.application.startup.AmplitudeLibrary;
import br.com.bravono.application.startup.FabricLibrary;
import br.com.bravono.application.startup.Library;
import br.com.bravono.application.startup.VisaCheckoutLibrary;
import br.com.bravono.domain.ride.model.CancellationReason;
import br.com.bravono.domain.ride.model.Message;
import br.com.bravono.domain.ride.model.PaymentMethod;
import br.com.bravono.infrastructure.service.ride.RideNotificationHelper;
import br.com.bravono.infrastructure.service.utils.helpers.ErrorReporter;
import br.com.bravono.presentation.extensions.ContextExtensionsKt;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;
import dagger.android.HasServiceInjector;
import dagger.android.support.HasSupportFragmentInjector;

/** The application: builds the app's component, sets up the startup libraries and keeps app-wide state. */
public class EasyApp extends Application implements HasActivityInjector, HasSupportFragmentInjector, HasServiceInjector {

    /**
     * Set first thing in onCreate, so it is null only before the app has been created.
     */
    public static EasyApp instance;
    /**
     * Static so that code outside injection can reach the same single graph built in onCreate.
     */
    public static AppComponent component;

    /**
     * These three stay null until component.inject(this) runs in onCreate.
     */
    @Inject DispatchingAndroidInjector<Activity> activityInjector;
    @Inject DispatchingAndroidInjector<Fragment> supportFragmentInjector;
    @Inject DispatchingAndroidInjector<Service> serviceInjector;

    /**
     * Static and shared. getOpenActivities() hands out this same list, so callers see later
     * additions and removals.
     */
    private static final List<Activity> openActivities = new ArrayList<>();
    private static final CancellationReferences cancellationReferences = new CancellationReferences();
    /**
     * Starts as an immutable empty list, so getMessages() returns non-null until updateMessages
     * stores something else.
     */
    private static List<Message> messages = Collections.emptyList();

    private RideNotificationHelper rideNotificationHelper;
    private PaymentMethod paymentMethod;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The component is built and injected before anything else uses the graph. Android creates
        // activities and services only after Application.onCreate, so their injectors are ready by
        // then.
        component = DaggerAppComponent.builder().application(this).build();
        component.inject(this);
        // Keeps openActivities current for the rest of the process.
        registerActivityLifecycleCallbacks(new OpenActivities());
        // The one-entry singletonMap is copied into a HashMap, so ErrorReporter gets a mutable map
        // holding the key package.
        ErrorReporter.init(new HashMap<String, Object>(Collections.singletonMap("package", getPackageName())));
        SSLSecurityProvider.INSTANCE.update(this);
        // Each of the four libraries is set up in list order, all with this Application as
        // context.
        for (Library library : Arrays.asList(new AdjustTrackingLibrary(), new AmplitudeLibrary(), new FabricLibrary(), new VisaCheckoutLibrary())) {
            library.setUp(this);
        }
        ContextExtensionsKt.createNotificationChannel(this);
        // Created last, so getRideNotificationHelper() returns null only if it is called before
        // onCreate finishes.
        rideNotificationHelper = new RideNotificationHelper(this);
    }

    public static EasyApp getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static Context getContext() {
        return getAppContext();
    }

    /** The activities started and not yet stopped: empty while the app is in the background. */
    public static List<Activity> getOpenActivities() {
        return openActivities;
    }

    public static CancellationReferences cancellationReferences() {
        return cancellationReferences;
    }

    /** The chat messages of the current ride, as the last ride update brought them. */
    public static void updateMessages(List<Message> rideMessages) {
        messages = rideMessages;
    }

    public static List<Message> getMessages() {
        return messages;
    }

    /**
     * Returns "" rather than null in each failing case: the permission is not granted, there is no
     * telephony service, or there is no device id.
     */
    public String getImei() {
        // Checked first because getDeviceId needs READ_PHONE_STATE and throws a SecurityException
        // without it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        TelephonyManager telephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String imei = telephony == null ? null : telephony.getDeviceId();
        return imei == null ? "" : imei;
    }

    public PaymentMethod getPaymentMethod() {
        return paymentMethod;
    }

    /**
     * Kept only in memory on the Application, so the value is lost when the process ends.
     */
    public void setPaymentMethod(PaymentMethod paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public RideNotificationHelper getRideNotificationHelper() {
        return rideNotificationHelper;
    }

    @Override
    public AndroidInjector<Activity> activityInjector() {
        return activityInjector;
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return supportFragmentInjector;
    }

    @Override
    public AndroidInjector<Service> serviceInjector() {
        return serviceInjector;
    }

    /** The cancellation reasons the server gave with the last cancelled ride. */
    public static class CancellationReferences {
        /**
         * Starts empty so getReasons() returns non-null until setup is given another list.
         */
        private List<CancellationReason> reasons = Collections.emptyList();

        public void setup(List<CancellationReason> reasons) {
            this.reasons = reasons;
        }

        public List<CancellationReason> getReasons() {
            return reasons;
        }
    }

    /**
     * Only start and stop matter. Android starts the next activity before it stops the previous
     * one, so during a switch the list can briefly hold both.
     */
    private static class OpenActivities implements ActivityLifecycleCallbacks {
        @Override public void onActivityStarted(Activity activity) { openActivities.add(activity); }
        /**
         * remove(Object) drops the first element equal to the activity, which for activities means
         * the same object.
         */
        @Override public void onActivityStopped(Activity activity) { openActivities.remove(activity); }
        @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
        @Override public void onActivityResumed(Activity activity) { }
        @Override public void onActivityPaused(Activity activity) { }
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
        @Override public void onActivityDestroyed(Activity activity) { }
    }
}
