/*
 * Static helpers, callable from Java, that ask the system about notifications.
 */
package ru.mw.gcm

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat

object NotificationHelper {

    @JvmStatic
    fun isNotificationActive(notificationManager: NotificationManager, id: Int): Boolean {
        // Active notifications can only be read from API 23, so older devices always get false.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            notificationManager.activeNotifications.any { it.id == id }
        } else {
            false
        }
    }

    @JvmStatic
    fun areNotificationsEnabled(context: Context): Boolean {
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }
}
