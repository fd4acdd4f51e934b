/*
 * Two-call contract: check whether notifications are enabled, and open their settings screen.
 */
package notifications2

interface NotificationGate {

    fun areNotificationsEnabled(): Boolean

    fun openSettings()
}
