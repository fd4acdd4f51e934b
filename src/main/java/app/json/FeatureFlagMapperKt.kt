/*
 * Turns a raw feature flag value into a typed object by looking up the flag's target class in the
 * registry and converting through a JsonConverter, returning the flag name paired with the result.
 * The two extension functions differ only in input: one converts an already parsed value, the
 * other parses a JSON string. Any conversion failure is logged as a warning and yields null.
 */
package app.json

import featureflags.FlagLookup
import logging.FlagLogger

fun JsonConverter.mapFlagToObject(flagKey: String,
                                  flagValue: Any,
                                  sourceKey: String,
                                  registry: FlagLookup,
                                  logger: FlagLogger): Pair<String, Any>? {
    // A flag name missing from the registry yields null without any log entry.
    val flagClass = registry.flagsByName[flagKey]
    if (flagClass != null) {
        try {
            return Pair(flagKey, convertValue(flagValue, flagClass))
        } catch (e: Throwable) {
            logParseFailure(logger, sourceKey, flagKey, e)
        }
    }

    return null
}

private fun logParseFailure(logger: FlagLogger, sourceKey: String, flagKey: String, e: Throwable) {
    logger.log(FlagLogger.Level.WARN, sourceKey, "Exception while parsing feature flag to object", mapOf("flagKey" to flagKey), e)
}

fun JsonConverter.mapFlagToString(flagKey: String,
                                  flagValue: String,
                                  sourceKey: String,
                                  registry: FlagLookup,
                                  logger: FlagLogger): Pair<String, Any>? {
    val flagClass = registry.flagsByName[flagKey]
    if (flagClass != null) {
        try {
            return Pair(flagKey, readValueFromString(flagValue, flagClass))
        } catch (e: Throwable) {
            logParseFailure(logger, sourceKey, flagKey, e)
        }
    }

    return null
}
