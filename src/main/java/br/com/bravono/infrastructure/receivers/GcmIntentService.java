package br.com.bravono.infrastructure.receivers;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import dagger.android.AndroidInjection;

/**
 * Service that receives the push intents delivered to the app; injected through its own
 * AndroidInjector (see ServiceBuilder).
 */
public class GcmIntentService extends IntentService {

    public GcmIntentService() {
        super("GcmIntentService");
    }

    @Override
    public void onCreate() {
        AndroidInjection.inject(this);
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
    }
}
