/*
 * Context helpers for runtime permission checks, reading asset text and registering the app's
 * notification channel. withPermissions builds on checkPermissions and turns a failed check into a
 * PermissionsNotGrantedException before it runs its block. NOTIFICATION_CHANNEL_ID exposes the id
 * of the channel created here.
 */
@file:JvmName("ContextExtensionsKt")

package br.com.bravono.presentation.extensions

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.support.v4.app.ActivityCompat
import com.zebstudios.yaxi.R
import java.io.InputStreamReader

/**
 * Returns false at the first permission that is not granted; with no permissions passed the loop
 * never runs and the result is true.
 */
fun Context.checkPermissions(vararg permissions: String) : Boolean {
    permissions.forEach {
        if(ActivityCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED) {
            return false
        }
    }
    return true
}

/**
 * Runs then only when every permission is granted and returns its result; otherwise the exception
 * lists all requested permissions, not only the missing ones.
 */
fun <T> Context.withPermissions(vararg permissions: String, then: () -> T) : T {
    if(!checkPermissions(*permissions)) {
        throw PermissionsNotGrantedException(*permissions)
    }
    return then()
}

/**
 * Reads the whole asset as UTF-8 text; use closes the stream even when reading throws.
 */
fun Context.json(fileName: String) : String {
    return resources.assets
            .open(fileName)
            .use { InputStreamReader(it, Charsets.UTF_8).readText() }
}

const val NOTIFICATION_CHANNEL_ID = "EASY_CHANNEL_ID"
fun Context.createNotificationChannel() {
    // NotificationChannel is only available on API 26+
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val name = getString(R.string.app_name)
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val channel = NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance)
        // Register the channel with the system
        val notificationManager: NotificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Nothing is created below API 26; repeating this with the same id does not add a second
        // channel.
        notificationManager.createNotificationChannel(channel)
    }
}
