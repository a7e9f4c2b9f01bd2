/*
 * Creates the DefaultHeadersInterceptor by passing a TelephonyManager, a device id string and a
 * Location, each resolved from its provider, to AppModule.provideNetworkConfig. All three
 * providers are read on every get in that order, so each call passes the values the providers
 * yield at that moment. A null result from the module raises a NullPointerException with the
 * message below.
 */
package br.com.bravono.presentation.di.module;

import android.location.Location;
import android.telephony.TelephonyManager;

import br.com.bravono.infrastructure.network.headers.DefaultHeadersInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkConfigFactory implements Factory<DefaultHeadersInterceptor> {
  private final AppModule module;

  private final Provider<TelephonyManager> telephony;

  private final Provider<String> deviceId;

  private final Provider<Location> location;

  public NetworkConfigFactory(AppModule module, Provider<TelephonyManager> telephony,
      Provider<String> deviceId, Provider<Location> location) {
    this.module = module;
    this.telephony = telephony;
    this.deviceId = deviceId;
    this.location = location;
  }

  @Override
  public DefaultHeadersInterceptor get() {
    return provideNetworkConfig(module, telephony, deviceId, location);
  }

  public static DefaultHeadersInterceptor provideNetworkConfig(AppModule instance,
      Provider<TelephonyManager> object, Provider<String> object2,
      Provider<Location> object3) {
    // The Location is read here, once per get, and is not refreshed by this factory afterwards.
    return provideNetworkConfig(instance, object.get(), object2.get(), object3.get());
  }

  public static NetworkConfigFactory create(AppModule module,
      Provider<TelephonyManager> telephony, Provider<String> deviceId,
      Provider<Location> location) {
    return new NetworkConfigFactory(module, telephony, deviceId, location);
  }

  public static DefaultHeadersInterceptor provideNetworkConfig(AppModule instance,
      TelephonyManager object, String object2, Location object3) {
    return Preconditions.checkNotNull(instance.provideNetworkConfig(object, object2, object3), "Cannot return null from a non-@Nullable @Provides method");
  }
}
