/*
 * Gathers static helpers about the running app and device: the package version, an estimated
 * screen size, connectivity and location switches, store and web-view launchers, a country code
 * and a version check. Most helpers reach the app context through EasyApp.getInstance(), while the
 * rest take a Context argument. checkVersion passes getVersionName to ConfigService2 and, when the
 * server blocks this version or asks for a newer one, calls forceUpdate, which adds
 * NewVersionDialog to the activity. Failures in the settings lookup and in map initialization go
 * to ErrorReporter and are not rethrown.
 */
package br.com.bravono.infrastructure.service.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import br.com.bravono.application.EasyApp;
import br.com.bravono.domain.config.service.ConfigService2;
import br.com.bravono.infrastructure.service.utils.helpers.ErrorReporter;
import br.com.bravono.presentation.dialog.NewVersionDialog;
import br.com.bravono.presentation.shared.activity.WebViewActivity;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.MapsInitializer;

import java.util.Locale;

public class AppVersionProvider {

    private static final String APP_PACKAGE = "com.zebstudios.yaxi";
    /**
     * Preference file and key read by getSavedUser; isMigrationUser treats any non-empty value
     * stored there as a leftover user.
     */
    private static final String USER_KEY = "user";
    private static final String PREFS_NAME = "yaxi_user";


    /**
     * Joins label and value with a space, in the default locale. With decimal set, the value gets
     * two fraction digits: ("Total", 3.75) gives "Total 3.75" in an English locale. Otherwise the
     * value is cast to int, which drops the fraction, so it gives "Total 3".
     */
    public static String formatLabel(boolean decimal, String label, double value) {
        if (decimal) {
            return String.format(Locale.getDefault(), "%1$s %2$.2f", label, value);
        } else {
            return String.format(Locale.getDefault(), "%1$s %2$d", label, (int) value);
        }
    }

    /**
     * Unlike getVersionName, this lets NameNotFoundException reach the caller.
     */
    public static String getVersionCode() throws PackageManager.NameNotFoundException {
        return String.valueOf(getPackageInfo().versionCode);
    }

    /**
     * Returns an empty string instead of throwing when the package lookup fails, so callers such
     * as checkVersion get a value rather than an exception.
     */
    public static String getVersionName() {
        try {
            return getPackageInfo().versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Looks up this app's own package with no extra flags, so only the basic fields, version
     * included, are filled.
     */
    private static PackageInfo getPackageInfo() throws PackageManager.NameNotFoundException {
        return EasyApp.getInstance().getPackageManager().getPackageInfo(EasyApp.getInstance().getPackageName(), 0);
    }

    /**
     * Estimates the diagonal in inches as the pixel diagonal divided by densityDpi. For example,
     * 1080x1920 at 480 dpi gives sqrt(1166400 + 3686400) ≈ 2202.9, and 2202.9 / 480 ≈ 4.59.
     * densityDpi is the density bucket, so the figure is approximate.
     */
    public static String getScreenSize() {
        DisplayMetrics dm = EasyApp.getInstance().getResources().getDisplayMetrics();

        return String.valueOf(Math.sqrt(dm.widthPixels * dm.widthPixels + dm.heightPixels * dm.heightPixels) / dm.densityDpi);
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDevice() {
        return Build.DEVICE;
    }

    public static void openPlayStore() {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=br.com.bravono"));
        // Starting an activity from the application context rather than from an activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        EasyApp.getInstance().startActivity(i);
    }

    /**
     * Returns true only for an active network that is connected or connecting, and false when
     * there is none. A BLOCKED state triggers one more read of the active network before the final
     * check.
     */
    public static boolean isNetworkAvailable(Context ctxt) {
        ConnectivityManager cm = (ConnectivityManager) ctxt.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = cm.getActiveNetworkInfo();

        if (active != null) {
            if (active.getDetailedState() == NetworkInfo.DetailedState.BLOCKED) {
                active = cm.getActiveNetworkInfo();
            }
        }
        return active != null && active.isConnectedOrConnecting();
    }

    /**
     * Any mode other than LOCATION_MODE_OFF counts as enabled. If the setting is missing, the
     * error is reported and the result is false.
     */
    public static boolean isLocationEnabled() {
        try {
            int locationMode = Settings.Secure.getInt(EasyApp.getInstance().getContentResolver(), Settings.Secure.LOCATION_MODE);
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } catch (Settings.SettingNotFoundException e) {
            ErrorReporter.report(e).send();
            return false;
        }
    }

    /**
     * Gives the same answer as isLocationEnabled; it does not query the GPS provider on its own.
     */
    public static boolean isGpsEnabled() {
        return isLocationEnabled();
    }

    public static boolean isInternetAvailable() {
        return isNetworkAvailable(EasyApp.getInstance());
    }

    /**
     * Checks only the network location provider, independent of the overall location mode.
     */
    public static boolean isNetworkLocationEnabled() {
        LocationManager manager = (LocationManager) EasyApp.getInstance().getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Any exception from the maps initializer is reported with a message and swallowed, so the
     * caller carries on without maps set up.
     */
    public static void initMaps(Context context) {
        try {
            MapsInitializer.initialize(context);
        } catch (Exception e) {
            ErrorReporter.report(e).setMessage("Couldn't initialize maps").send();
        }
    }

    /**
     * Prefers the https store page and falls back to the market: scheme. Each intent is started
     * only if some activity resolves it, so when neither resolves nothing happens and nothing is
     * thrown.
     */
    public static void openStore(Context context, final String appPackageName) {
        final Uri marketWeb = Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName);
        final Uri market = Uri.parse("market://details?id=" + appPackageName);

        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW, marketWeb);
        ComponentName componentName = intent.resolveActivity(packageManager);
        if (componentName != null) {
            context.startActivity(intent);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, market);
            componentName = intent.resolveActivity(packageManager);
            if (componentName != null) {
                context.startActivity(intent);
            }
        }
    }

    public static void openOwnStore(Context context) {
        openStore(context, context.getPackageName());
    }

    /**
     * Loads the global configuration; a version of the app the server blocks, or one below the
     * minimum it asks for, is told to update.
     */
    public static void checkVersion(final FragmentActivity activity) {
        // Only the blocked and update-required answers act, and both call forceUpdate on the
        // activity captured here. getAppVersion hands the installed version name to
        // ConfigService2.
        ConfigService2.getInstance().loadConfig(new ConfigService2.ConfigCallback() {
            @Override
            public void onForbidden() {
                // The session is checked by the screens that use it
            }

            @Override
            public void onBlocked() {
                forceUpdate(activity);
            }

            @Override
            public void onUpdateRequired() {
                forceUpdate(activity);
            }

            @Override
            public String getAppVersion() {
                return getVersionName();
            }
        });
    }

    /**
     * Asks the user to update the app from the store.
     */
    public static void forceUpdate(FragmentActivity activity) {
        // Nothing is shown on an activity that is already finishing.
        if (activity.isFinishing()) {
            return;
        }

        // commitAllowingStateLoss lets this run after the activity has saved its state, as a late
        // config callback may, without an IllegalStateException. The dialog's tag is its class
        // name.
        activity.getSupportFragmentManager()
                .beginTransaction()
                .add(new NewVersionDialog(), NewVersionDialog.class.getName())
                .commitAllowingStateLoss();
    }

    /**
     * Uses the mobile network's country ISO code, upper-cased. When that is empty, it falls back
     * to the country of the first configured locale, read from the older locale field below API
     * 24. For example, no network country and locale pt_BR give "BR".
     */
    public static String getCountryCode(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String countryCodeValue = telephonyManager.getNetworkCountryIso().toUpperCase(Locale.getDefault());
        Locale locale;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            locale = context.getResources().getConfiguration().locale;
        } else {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        }
        if ("".equals(countryCodeValue) && locale != null) {
            countryCodeValue = locale.getCountry().toUpperCase();
        }
        return countryCodeValue;
    }

    /**
     * Passes the URL, title and header flag as extras under fixed keys, which the receiving
     * activity must read with the same names. The Uri parse-and-build round trip adds no
     * parameters.
     */
    public static void openWebView(String url, String toolbarTitle, Boolean hideIcon, Context context) {
        Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
        final Intent webView = new Intent(context, WebViewActivity.class);
        webView.putExtra("br.com.bravono.extra.URL", uriBuilder.build().toString());
        webView.putExtra("br.com.bravono.extra.TITLE", toolbarTitle);
        webView.putExtra("br.com.bravono.extra.HIDE_HEADER", hideIcon);

        context.startActivity(webView);

    }

    public static boolean isDefaultPackage() {
        return APP_PACKAGE.equals("com.zebstudios.yaxi");
    }

    /**
     * Returns an empty string when nothing is stored; isMigrationUser relies on that.
     */
    public static String getSavedUser(Context context) {
        SharedPreferences sP = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sP.getString(USER_KEY, "");
    }

    // A user of the former Yaxi app left its saved user behind
    public static boolean isMigrationUser() {
        return !getSavedUser(EasyApp.getInstance()).isEmpty();
    }

    /**
     * Returns the Google Play services ConnectionResult code, where SUCCESS means the services can
     * be used.
     */
    public static int getPlayServicesStatus(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
    }
}
