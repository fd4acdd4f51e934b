/*
 * Identification levels an IdentificationItem can report, read from JSON by constant name.
 */
package profile.dto

enum class IdentificationLevels {
    ANONYMOUS,
    SIMPLE,
    VERIFIED,
    FULL
}
