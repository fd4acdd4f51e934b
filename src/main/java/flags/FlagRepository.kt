/*
 * Defines suspending load and save of flag maps; the converter, lookup and logger are passed in on
 * each call rather than held.
 */
package flags

import featureflags.FlagLookup
import java.io.IOException
import app.json.JsonConverter
import logging.FlagLogger

internal interface FlagRepository {
    suspend fun loadFlags(
        converter: JsonConverter,
        registry: FlagLookup,
        logger: FlagLogger
    ): Map<String, Any?>?

    @Throws(IOException::class)
    suspend fun writeFlags(
        flags: Map<String, Any?>,
        converter: JsonConverter,
        logger: FlagLogger
    )
}
