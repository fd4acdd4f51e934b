/*
 * Debounce delay and its unit, applied to the SMS settings state stream.
 */
package ru.mw.settings.presenter

import java.util.concurrent.TimeUnit

val DELAY_MS: Long = 50
val DEBOUNCE_TIME_UNIT: TimeUnit = TimeUnit.MILLISECONDS
