/*
 * Receives each prepared analytics event as a flat string-to-string map.
 */
package ru.mw.common.analytics.automatic

interface EventReceiver {
    fun event(map: Map<String, String>)
}
