/*
 * Implements NotificationGate for an Android Context. It checks the app-level notification switch
 * and opens the system screen where the user can change it.
 */
package notifications2

import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat

class AppNotificationSettings(val context: Context) : NotificationGate {

    override fun areNotificationsEnabled(): Boolean {
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }


    override fun openSettings() {
        val intent = Intent()
        // Without FLAG_ACTIVITY_NEW_TASK, startActivity from a non-Activity context such as an
        // Application would throw.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        } else {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            // On releases before O, the package name and uid go under the plain keys "app_package"
            // and "app_uid" instead of Settings.EXTRA_APP_PACKAGE.
            intent.putExtra("app_package", context.packageName)
            intent.putExtra("app_uid", context.applicationInfo.uid)
        }
        context.startActivity(intent)
    }
}
