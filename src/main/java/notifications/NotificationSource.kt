/*
 * Enum with two constants, GENERATE and CUSTOM.
 */
package notifications

enum class NotificationSource {
    GENERATE, CUSTOM;
}
