/*
 * Contract for sending a plain text message to a logger.
 */
package ru.mw.common.analytics.util

interface PlatformLogger {
    fun log(message: String)
}
