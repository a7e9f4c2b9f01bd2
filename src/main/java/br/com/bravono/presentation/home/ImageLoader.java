/*
 * Routes Glide's static entry points through one class that cannot be instantiated, so callers get
 * GlideRequests without naming Glide. Each method passes straight through. The with overloads
 * choose the request manager scoped to the given context, activity, fragment or view, then cast it
 * to GlideRequests. init and tearDown replace or reset Glide's process-wide instance and are
 * marked for tests.
 */
package br.com.bravono.presentation.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

public final class ImageLoader {
    
    private ImageLoader() {
    }
    
    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context) {
        // Callers must handle a null result, as the annotation allows.
        return Glide.getPhotoCacheDir(context);
    }
    
    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context, @NonNull String cacheName) {
        return Glide.getPhotoCacheDir(context, cacheName);
    }
    
    @NonNull
    public static Glide getGlide(@NonNull Context context) {
        return Glide.get(context);
    }
    
    @Deprecated
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void init(Glide glide) {
        Glide.init(glide);
    }
    
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void init(@NonNull Context context, @NonNull GlideBuilder builder) {
        Glide.init(context, builder);
    }
    
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void tearDown() {
        // Drops the global instance, so a later getGlide or with call sets Glide up again.
        Glide.tearDown();
    }
    
    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        // The cast throws ClassCastException if Glide's request manager is not a GlideRequests,
        // and the same holds for every with overload below.
        return (GlideRequests) Glide.with(context);
    }
    
    @NonNull
    public static GlideRequests with(@NonNull Activity activity) {
        return (GlideRequests) Glide.with(activity);
    }
    
    @NonNull
    public static GlideRequests with(@NonNull FragmentActivity activity) {
        return (GlideRequests) Glide.with(activity);
    }
    
    @NonNull
    public static GlideRequests with(@NonNull Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }
    
    @Deprecated
    @NonNull
    public static GlideRequests with(@NonNull android.app.Fragment fragment) {
        // Takes the framework Fragment type, which is separate from the support Fragment overload
        // above.
        return (GlideRequests) Glide.with(fragment);
    }
    
    @NonNull
    public static GlideRequests with(@NonNull View view) {
        // For a view, Glide ties requests to the fragment or activity that holds it.
        return (GlideRequests) Glide.with(view);
    }
}
