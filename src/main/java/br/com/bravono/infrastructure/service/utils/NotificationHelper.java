/*
 * Builds and posts big-text notifications on the "EASY_CHANNEL_ID" channel; they are titled with
 * the app name and cancel themselves when tapped. show wraps an activity intent in a PendingIntent
 * whose request code is the notification id. showStoreNotification does the same for a store link,
 * preferring the https page and falling back to the market: scheme. Every post goes through
 * showNotification, which uses the app name as the tag, so tag plus id decide which notification a
 * new one replaces.
 */
package br.com.bravono.infrastructure.service.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.zebstudios.yaxi.R;

public class NotificationHelper {
    public static void show(Context ctxt, Intent intent, int id, String conteudo) {
        // FLAG_UPDATE_CURRENT with the id as request code means a later call with the same id and
        // an equal intent reuses the PendingIntent and replaces its extras.
        showNotification(ctxt, PendingIntent.getActivity(ctxt, id, intent, PendingIntent.FLAG_UPDATE_CURRENT), id, conteudo);
    }

    public static void showNotification(Context ctxt, PendingIntent pendingIntent, int id, String conteudo) {
        long ts = System.currentTimeMillis();
        String titulo = ctxt.getString(R.string.app_name);
        Notification notif = new NotificationCompat.Builder(ctxt, "EASY_CHANNEL_ID")
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.notification_icon)
                .setTicker(conteudo)
                .setWhen(ts)
                .setAutoCancel(true)
                .setContentTitle(titulo)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(conteudo))
                .setContentText(conteudo)
                .setDefaults(Notification.DEFAULT_SOUND)
                .build();

        NotificationManager nm = (NotificationManager) ctxt.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting again with the same title and id replaces the existing notification instead of
        // adding another.
        nm.notify(titulo, id, notif);
    }

    public static void cancelAll(Context ctxt) {
        NotificationManager notificationManager = (NotificationManager) ctxt.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    public static void showStoreNotification(Context context, int id, String text) {
        String packageName = context.getPackageName();
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);
        PackageManager manager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        if (intent.resolveActivity(manager) == null) {
            uri = Uri.parse("market://details?id=" + packageName);
            intent = new Intent(Intent.ACTION_VIEW, uri);
        }

        // Request code 0 and no flags, unlike show, so an existing equal PendingIntent is reused
        // as it is.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        showNotification(context, pendingIntent, id, text);
    }
}
