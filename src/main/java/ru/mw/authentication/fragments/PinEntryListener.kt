/*
 * Callback for a finished PIN, delivered as an array of string pieces rather than one string.
 */
package ru.mw.authentication.fragments

interface PinEntryListener {
    fun onPinEntered(pin: Array<String>)
}
