/*
 * Turns MessengerP2PActivity on or off at runtime by setting its component enabled state through
 * PackageManager for the app's own package. Both public entry points read the package name and
 * manager from the given context and pass the flag to one shared helper. The system keeps this
 * state beyond the process, and DONT_KILL_APP keeps the running app alive while it changes.
 */
package ru.mw.messengerP2P.utils

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager

class MessengerP2PComponentManager {

    companion object {
        /**
         * The component is addressed by this string, so it must match the activity's fully
         * qualified class name.
         */
        private const val MESSENGER_ACTIVITY_CLASS_NAME = "ru.mw.messengerP2P.view.MessengerP2PActivity"

        fun enableMessengerActivity(applicationContext: Context) {
            val packageName = applicationContext.packageName
            val packageManager = applicationContext.packageManager
            setMessengerActivityEnabled(true, packageName, packageManager)
        }

        fun disableMessengerActivity(applicationContext: Context) {
            val packageName = applicationContext.packageName
            val packageManager = applicationContext.packageManager
            setMessengerActivityEnabled(false, packageName, packageManager)
        }

        private fun setMessengerActivityEnabled(enabled: Boolean = true, packageName: String, manager: PackageManager) {
            manager.setComponentEnabledSetting(
                ComponentName(packageName, MESSENGER_ACTIVITY_CLASS_NAME),
                if (enabled) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP
            )
        }
    }
}
