/*
 * Backs the connect-info flag with DeviceIdentifiers storage through the held Context: reading
 * returns the stored flag, and resetConnectInfo writes false.
 */
package br.com.bravono.presentation.ride.call.connect;

import android.content.Context;

import br.com.bravono.infrastructure.repository.DeviceIdentifiers;

public class ConnectPreferencesImpl implements ConnectContract.ConnectPreferences {

    private Context context;

    public ConnectPreferencesImpl(Context context) {
        this.context = context;
    }

    @Override
    public boolean isConnectInfoVisible() {
        return DeviceIdentifiers.isConnectInfoVisible(context);
    }

    @Override
    public void resetConnectInfo() {
        // The presenter calls this when the info dialog is dismissed.
        DeviceIdentifiers.setConnectInfoVisible(context, false);
    }

    @Override
    public void saveError(int code, String message) {
        // Do nothing
    }
}
