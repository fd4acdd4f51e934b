/*
 * Callback notified with the new enabled state after a toggle.
 */
package app.callbacks

interface ToggleListener {
    fun onToggled(enabled: Boolean)
}
