/*
 * Named lifetimes in milliseconds; for example, DAY is 24 × 60 × 60 × 1000 = 86,400,000.
 */
package ru.mw.common.cache

enum class CacheDuration(val millis: Long) {
    MINUTE(60 * 1000L),
    HOUR(60 * 60 * 1000L),
    DAY(24 * 60 * 60 * 1000L),
}
