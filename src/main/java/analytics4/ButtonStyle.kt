/*
 * Names the three button looks: primary, secondary and cross.
 */
package analytics4

enum class ButtonStyle {
    PRIMARY, SECONDARY, CROSS
}
