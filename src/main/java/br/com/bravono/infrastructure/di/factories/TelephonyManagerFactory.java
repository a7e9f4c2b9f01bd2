/*
 * Supplies an Android TelephonyManager by looking up a Context and passing it to
 * AndroidModule.provideTelephonyManager. The Context provider is looked up on every get(). The
 * module result goes through checkNotNull, so a null manager ends in NullPointerException instead
 * of reaching a caller. Nothing is cached in this class.
 */
package br.com.bravono.infrastructure.di.factories;

import android.content.Context;
import android.telephony.TelephonyManager;

import dagger.internal.Preconditions;

public final class TelephonyManagerFactory implements dagger.internal.Factory<TelephonyManager> {
    private final AndroidModule module;
    private final javax.inject.Provider<Context> contextProvider;

    public TelephonyManagerFactory(AndroidModule module, javax.inject.Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public TelephonyManager getTelephonyManager() {
        return provideTelephonyManager(module, contextProvider);
    }

    public static TelephonyManager provideTelephonyManager(AndroidModule module, javax.inject.Provider<Context> contextProvider) {
        return provideTelephonyManager(module, contextProvider.get());
    }

    public static TelephonyManagerFactory create(AndroidModule module, javax.inject.Provider<Context> contextProvider) {
        return new TelephonyManagerFactory(module, contextProvider);
    }

    /**
     * Overload for callers that already hold a Context; it does the module call and the null
     * check.
     */
    public static TelephonyManager provideTelephonyManager(AndroidModule instance, Context context) {
        return Preconditions.checkNotNull(instance.provideTelephonyManager(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override public TelephonyManager get() {
        return getTelephonyManager();
    }
}
