/*
 * Data class carrying one enabled flag.
 */
package notifications

data class NotificationStatusDto(
        val enabled: Boolean
)
