package com.valrilix.featuretoggle.datasource

import app.featureflags.SourceType
import app.json.JsonConverter
import featureflags.FlagLookup
import kotlinx.coroutines.flow.Flow
import logging.FlagLogger

/**
 * One source of feature flags. Each emission is the source's full set of flags, keyed by flag
 * name, each value already converted to the flag class that [FlagLookup] registers for its name.
 * Where several sources hold the same flag, the one with the highest [priority] wins.
 */
interface DataSource {
    val priority: Int
    val key: String
    val source: SourceType

    fun getFlags(registry: FlagLookup, converter: JsonConverter, logger: FlagLogger): Flow<Map<String, Any>>
}

/**
 * Converts raw flag values (as read from JSON) to their registered classes; unregistered names
 * are skipped, values that fail to convert are logged and skipped.
 */
internal fun convertFlags(
    raw: Map<String, Any?>,
    sourceKey: String,
    registry: FlagLookup,
    converter: JsonConverter,
    logger: FlagLogger
): Map<String, Any> {
    val result = LinkedHashMap<String, Any>()
    for ((flagKey, value) in raw) {
        val flagClass = registry.flagsByName[flagKey] ?: continue
        if (value == null) continue
        try {
            result[flagKey] = converter.convertValue(value, flagClass)
        } catch (e: Throwable) {
            logger.log(FlagLogger.Level.WARN, sourceKey, "Exception while parsing feature flag to object",
                mapOf("flagKey" to flagKey), e)
        }
    }
    return result
}

@Suppress("UNCHECKED_CAST")
internal fun parseRawFlags(json: String, converter: JsonConverter): Map<String, Any?> =
    converter.readValueFromString(json, Map::class.java) as Map<String, Any?>
