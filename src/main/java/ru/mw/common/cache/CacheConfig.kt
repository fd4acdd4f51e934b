/*
 * Holds how long, in milliseconds, a cached value stays valid after saving.
 */
package ru.mw.common.cache

data class CacheConfig(val availableTime: Long)
