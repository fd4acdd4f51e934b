/*
 * Keeps string-keyed values in memory, each one expiring a set time after it is stored. put stamps
 * a value with the provider's current time and a config, the cache default unless one is given.
 * get returns the value only while that time plus availableTime is still ahead of now. Otherwise
 * get evicts the value, so stale entries leave only when they are read.
 */
package ru.mw.common.cache

class ExpiringCache<T>(
    private val timeProvider: TimeProvider,
    private val defaultConfig: CacheConfig
) {
    private val entries = LinkedHashMap<String, CacheValue<T>>()

    fun get(key: String): T? {
        val entry = entries[key]

        if (entry != null) {
            // The comparison is strict: a value saved at 1000 with availableTime 500 is already
            // gone when read at exactly 1500.
            if (entry.expiresAt > timeProvider.currentTimeMillis()) {
                return entry.value
            }

            // Expired entries are dropped on read
            entries.remove(key)
        }

        return null
    }

    fun put(key: String, value: T, config: CacheConfig = defaultConfig) {
        val cacheValue = CacheValue(
            value = value,
            config = config,
            timeWhenSaved = timeProvider.currentTimeMillis(),
        )

        // Putting an existing key replaces its entry and restarts that entry's lifetime.
        entries[key] = cacheValue
    }

    private data class CacheValue<T>(
        val value: T,
        val config: CacheConfig,
        val timeWhenSaved: Long,
    ) {
        val expiresAt: Long = timeWhenSaved + config.availableTime
    }
}
