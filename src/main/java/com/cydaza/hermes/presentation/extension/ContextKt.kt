/*
 * Posts and cancels the Hermes chat notification. createHermesNotification picks a PendingIntent
 * and makes sure the channel exists. It then loads the avatar bitmap and passes everything to
 * buildNotification, which applies the configured icon and color. Posting and dismissing share one
 * fixed ID, so a new message replaces the shown notification instead of stacking.
 */
package com.cydaza.hermes.presentation.extension

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.support.annotation.ColorRes
import android.support.annotation.DrawableRes
import android.support.v4.app.NotificationCompat
import android.support.v4.app.NotificationManagerCompat
import com.cydaza.hermes.R
import com.cydaza.hermes.domain.configuration.HermesClient
import com.cydaza.hermes.domain.extensions.takeIfChatRoomIsConfigured
import com.cydaza.hermes.presentation.chat.ChatActivity

private const val NOTIFICATION_CHANNEL_ID = "HERMES_CHAT_CHANNEL_ID"
private const val NOTIFICATION_ID = 110011984

fun Context.createHermesNotification(message: String, title: String, avatarUrl: String?, fallback: PendingIntent? = null) {

    // Nothing is posted while the chat screen is flagged as visible.
    if (ChatActivity.isActivityVisible) {
        return
    }

    var pendingIntent: PendingIntent? = null

    try {
        takeIfChatRoomIsConfigured { _, _ ->
            pendingIntent = PendingIntent.getActivity(this, 0, Intent(this, ChatActivity::class.java), 0)
        }
    } catch (ignored: Exception) {
        // If takeIfChatRoomIsConfigured throws, the caller's fallback is used; with no fallback
        // the notification is dropped.
        if (fallback != null) {
            pendingIntent = fallback
        }
    }
    val intent = pendingIntent

    // This branch is also reached when the block did not run and nothing was thrown, so no
    // notification is posted.
    if (intent == null) {
        return
    } else {
        createNotificationChannel(this)
        // The callback gets null when loading fails, so the notification is still posted, just
        // without a large icon.
        avatarUrl.loadImage(this) {
            with(NotificationManagerCompat.from(this))
            {
                notify(NOTIFICATION_ID, buildNotification(this@createHermesNotification, title, message, it, intent))
            }
        }
    }
}

fun Context.dismissHermesNotifications() {
    with(NotificationManagerCompat.from(this))
    {
        cancel(NOTIFICATION_ID)
    }

}
// region private methods

private fun buildNotification(context: Context, title: String, message: String, avatarImage: Bitmap?, pendingIntent: PendingIntent): Notification {

    return NotificationCompat
            .Builder(context, NOTIFICATION_CHANNEL_ID)
            .setSmallIcon(getNotificationIcon())
            .setContentTitle(title)
            .setContentText(message)
            .setColor(context.resources.getColor(getNotificationIconColor()))
            .setColorized(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setLargeIcon(avatarImage)
            .setVibrate(vibrationPattern)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setAutoCancel(true)
            .addAction(0, context.getString(R.string.hermes_reply_message_notification_button), pendingIntent)
            .build()

}

@TargetApi(Build.VERSION_CODES.O)
private fun createNotificationChannel(context: Context) {

    // @TargetApi only quiets lint; this runtime check keeps older devices from touching
    // NotificationChannel.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

        val name = context.getString(R.string.hermes_notification_channel_title)
        val description = context.getString(R.string.hermes_notification_channel_description)
        val importance = NotificationManager.IMPORTANCE_HIGH
        val channel = NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance).apply {
            this.description = description
            enableLights(true)
            lightColor = Color.BLUE
            enableVibration(true)
            // The name is fully qualified so it reads the file-level pattern, not the channel's
            // own vibrationPattern property that apply puts in scope.
            this.vibrationPattern = com.cydaza.hermes.presentation.extension.vibrationPattern
        }

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        notificationManager.createNotificationChannel(channel)
    }
}

@DrawableRes
private fun getNotificationIcon(): Int {
    // Falls back to the default icon when there is no current client, no configuration or no icon
    // returned.
    return HermesClient.currentClient?.configuration?.notificationIcon() ?: run {
        R.drawable.ic_default_notification
    }
}

@ColorRes
private fun getNotificationIconColor(): Int {
    return HermesClient.currentClient?.configuration?.notificationIconColor() ?: run {
        R.color.hermes_purple
    }
}

// endregion

private val vibrationPattern: LongArray = longArrayOf(100, 200, 300, 400)
