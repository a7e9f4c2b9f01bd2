/*
 * Builds the ride-status notification and clears the app's notifications whenever the app comes
 * back to the foreground. The constructor gets the system NotificationManager and registers a
 * lifecycle counter on the Application. When that counter goes from zero to one started activity,
 * every notification the app posted is cancelled. createNotification returns an unbuilt builder so
 * callers can add fields before posting; tapping the notification opens RideActivity on top of its
 * parent stack.
 */
package br.com.bravono.infrastructure.service.ride;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import br.com.bravono.application.EasyApp;
import br.com.bravono.domain.ride.model.Ride2;
import br.com.bravono.infrastructure.service.utils.helpers.ErrorReporter;
import br.com.bravono.presentation.ride.request.RideActivity;

import com.zebstudios.yaxi.R;

public class RideNotificationHelper {

    private final NotificationManager notificationManager;

    public RideNotificationHelper(Application context) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        context.registerActivityLifecycleCallbacks(new StartedActivityCounter());
    }

    /**
     * Only the "WAITING_DRIVERS" state gets a title and text here; for any other state the builder
     * comes back with neither, and the caller must set them. setOngoing(true) keeps the user from
     * swiping it away.
     */
    NotificationCompat.Builder createNotification(final Ride2 ride) {
        final NotificationCompat.Builder builder =
                new NotificationCompat.Builder(EasyApp.getInstance(), "EASY_CHANNEL_ID")
                        .setAutoCancel(true)
                        .setSmallIcon(R.drawable.notification_icon)
                        .setOngoing(true)
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setContentIntent(createContentIntent());

        final Resources res = EasyApp.getInstance().getResources();
        switch (ride.getState()) {
            case "WAITING_DRIVERS":
                builder.setContentTitle(res.getString(R.string.notification_finding_taxi_title))
                        .setContentText(res.getString(R.string.notification_finding_taxi_info));
                break;
        }
        return builder;
    }

    private PendingIntent createContentIntent() {
        final Intent resultIntent = new Intent(EasyApp.getInstance(), RideActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(EasyApp.getInstance());
        stackBuilder.addParentStack(RideActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        // FLAG_CANCEL_CURRENT with request code 0 cancels any earlier PendingIntent for this
        // stack, so each notification carries a fresh one.
        return stackBuilder.getPendingIntent(0, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    private void cancelNotifications() {
        try {
            // cancelAll removes every notification this app posted, not only ride ones; a
            // SecurityException is reported instead of thrown so the lifecycle callback cannot
            // crash the app.
            notificationManager.cancelAll();
        } catch (SecurityException e) {
            ErrorReporter.report(e).send();
        }
    }

    private class StartedActivityCounter implements Application.ActivityLifecycleCallbacks {
        private int startedCount = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Only the step from 0 to 1 cancels, which is the app returning from the background.
            // Moving between two activities starts the new one (count 2) before stopping the old
            // one (count 1), so nothing is cancelled then.
            if (++startedCount == 1) {
                cancelNotifications();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            --startedCount;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
