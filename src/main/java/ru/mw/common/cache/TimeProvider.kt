/*
 * Abstracts the current time in milliseconds, so any clock can drive cache expiry.
 */
package ru.mw.common.cache

interface TimeProvider {
    fun currentTimeMillis(): Long
}
