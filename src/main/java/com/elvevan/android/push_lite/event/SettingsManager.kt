/*
 * Contract for supplying the EventHandler that handles incoming push events.
 */
package com.elvevan.android.push_lite.event

interface SettingsManager {
    val libEventHandler: EventHandler
}
