/*
 * Wraps another AARulesApi with an expiring cache and a fallback rule, and a mutex serializes
 * every lookup. On failure it logs the error and returns the Default rule instead.
 */
package ru.mw.common.analytics.automatic.api

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.mw.common.analytics.util.PlatformLogger
import ru.mw.common.cache.CacheConfig
import ru.mw.common.cache.CacheDuration
import ru.mw.common.cache.ExpiringCache
import ru.mw.common.cache.TimeProvider

class AARulesRepository(
    private val api: AARulesApi,
    private val platformLogger: PlatformLogger,
    cacheTimeProvider: TimeProvider,
) : AARulesApi {

    private val tenMinutes = CacheDuration.MINUTE.millis * 10

    /**
     * Concurrent callers asking for the same uncached name wait their turn, and the later ones
     * then find the rule in the cache.
     */
    private val mutex = Mutex()

    private val cachedRules = ExpiringCache<AARule>(
        timeProvider = cacheTimeProvider,
        defaultConfig = CacheConfig(availableTime = CacheDuration.HOUR.millis)
    )

    /**
     * A null from the cache counts as a miss. When nameToSave is given, the fetched rule is stored
     * under that key for ten minutes instead of under name.
     */
    private suspend fun getRuleFromCacheOrFromApi(name: String, nameToSave: String? = null): AARule {
        val cachedRule = cachedRules.get(name)
        if (cachedRule != null) {
            return cachedRule
        }
        val rule = api.getRule(name)
        if (nameToSave != null) {
            cachedRules.put(nameToSave, rule, CacheConfig(availableTime = tenMinutes))
        } else {
            cachedRules.put(name, rule)
        }
        return rule
    }

    override suspend fun getRule(name: String): AARule {
        mutex.withLock {
            return try {
                getRuleFromCacheOrFromApi(name)
            } catch (e: Exception) {
                platformLogger.log("aanaltyics: getRuleByViewStateName error $e")
                // The Default rule is cached under the requested name, so later calls for that
                // name get it until it expires. If this call also throws, the exception propagates
                // out of getRule.
                getRuleFromCacheOrFromApi(DEFAULT_RULES_FILE_NAME, name)
            }
        }
    }

    companion object {
        private const val DEFAULT_RULES_FILE_NAME = "Default"
    }
}
