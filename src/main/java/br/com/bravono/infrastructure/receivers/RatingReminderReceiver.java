package br.com.bravono.infrastructure.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import br.com.bravono.application.EasyApp;
import br.com.bravono.domain.ride.model.RideRatingArgs;
import br.com.bravono.presentation.home.Injector;

import java.util.concurrent.TimeUnit;

/**
 * Reminds the customer to rate the app: {@link #schedule()} sets an alarm, and when it goes off the
 * rating is marked pending so the next Home screen shows the rating dialog again.
 */
public class RatingReminderReceiver extends BroadcastReceiver {

    private static final int REQUEST_CODE = 1;

    public static void schedule() {
        Context context = EasyApp.getAppContext();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, REQUEST_CODE,
                new Intent(context, RatingReminderReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        long delay = TimeUnit.DAYS.toMillis(RideRatingArgs.RatingInterval.TEN_DAYS.getDays());

        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + delay, pendingIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Injector.provideUserPreferenceRepository(context).setRatingPending(true);
    }
}
