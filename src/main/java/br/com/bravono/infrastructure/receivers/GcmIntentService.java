/*
 * Handles each incoming push intent on the IntentService worker thread. An intent without a
 * message is dropped, and missing id, title and url values get defaults. The notification is
 * stored through the injected SaveNotification, and only then is a status-bar notification posted
 * whose tap opens NotificationActivity. The save blocks until it completes or fails, so the
 * notification appears only after storage has been tried.
 */
package br.com.bravono.infrastructure.receivers;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import br.com.bravono.domain.notification.model.Notification;
import br.com.bravono.domain.usecases.SaveNotification;
import br.com.bravono.infrastructure.service.utils.NotificationHelper;
import br.com.bravono.infrastructure.service.utils.helpers.ErrorReporter;
import br.com.bravono.presentation.notification.NotificationActivity;

import com.zebstudios.yaxi.R;

import javax.inject.Inject;

import dagger.android.AndroidInjection;

/**
 * Service that receives the push intents delivered to the app; injected through its own
 * AndroidInjector (see GcmIntentServiceModule). A message (extras id, title, message, url) is
 * kept with the customer's notifications and shown in the status bar; a tap opens it in
 * NotificationActivity.
 */
public class GcmIntentService extends IntentService {

    /**
     * Intent extra keys read by onHandleIntent.
     */
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_URL = "url";

    @Inject
    SaveNotification saveNotification;

    public GcmIntentService() {
        super("GcmIntentService");
    }

    @Override
    public void onCreate() {
        // Injection has to run before any intent is handled, because onHandleIntent uses
        // saveNotification.
        AndroidInjection.inject(this);
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // A null intent is treated like an intent without a message, so it is ignored.
        String message = intent == null ? null : intent.getStringExtra(EXTRA_MESSAGE);
        if (message == null || message.isEmpty()) {
            return;
        }
        long now = System.currentTimeMillis();
        // Without an id, the current time in milliseconds becomes the id, so two id-less messages
        // in different milliseconds get different ids.
        String id = intent.getStringExtra(EXTRA_ID) != null ? intent.getStringExtra(EXTRA_ID) : String.valueOf(now);
        // With no title extra, the app_name string resource is used instead.
        String title = intent.getStringExtra(EXTRA_TITLE) != null ? intent.getStringExtra(EXTRA_TITLE) : getString(R.string.app_name);
        String url = intent.getStringExtra(EXTRA_URL) != null ? intent.getStringExtra(EXTRA_URL) : "";

        try {
            // blockingAwait waits on this worker thread. A failed save is reported, and the
            // notification is still shown.
            saveNotification.execute(new Notification(id, null, Notification.Status.SENT, title, message, url, now)).blockingAwait();
        } catch (RuntimeException e) {
            ErrorReporter.report(e).send();
        }

        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service context
        // rather than from an activity.
        Intent open = new Intent(this, NotificationActivity.class)
                .putExtra(NotificationActivity.getEXTRA_MESSAGE(), message)
                .putExtra(NotificationActivity.getEXTRA_URL(), url)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // hashCode turns the string id into the int that NotificationHelper.show takes, so equal
        // ids pass the same number.
        NotificationHelper.show(this, open, id.hashCode(), message);
    }
}
