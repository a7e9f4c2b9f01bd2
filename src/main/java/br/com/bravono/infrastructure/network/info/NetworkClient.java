/*
 * Reports the app version, Android release, device model and two device identifiers to the server
 * in one POST.
 */
package br.com.bravono.infrastructure.network.info;

import android.os.Build;

import br.com.bravono.infrastructure.network.endpoint.base.AuthenticatedEndpoint;
import br.com.bravono.infrastructure.repository.DeviceIdentifiers;
import br.com.bravono.infrastructure.service.utils.AppVersionProvider;

/**
 * Tells the server which app version and device the customer's session runs on.
 */
public class NetworkClient extends AuthenticatedEndpoint {

    public void sendAppInfo() {
        // Posted without a callback, so the caller learns nothing of success or failure. The
        // values are read at call time from the build constants and the identifier and version
        // providers.
        newRequest("/customer/app-info")
                .addParam("app_version", AppVersionProvider.getVersionName())
                .addParam("os_version", Build.VERSION.RELEASE)
                .addParam("device_model", Build.MODEL)
                .addParam("gcm_id", DeviceIdentifiers.getGcmId())
                .addParam("advertising_id", DeviceIdentifiers.getAdvertisingId())
                .postWithoutCallback();
    }
}
