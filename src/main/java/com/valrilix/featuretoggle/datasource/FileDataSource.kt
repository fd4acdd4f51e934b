package com.valrilix.featuretoggle.datasource

import android.content.Context
import app.featureflags.SourceType
import app.json.JsonConverter
import featureflags.FlagLookup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import logging.FlagLogger

/**
 * Flags from a JSON file in the app's assets: one object whose keys are flag names. A missing
 * or unreadable file gives no flags (logged).
 */
class FileDataSource(
    private val fileName: String,
    private val context: Context,
    override val key: String = "FileDataSource",
    override val priority: Int = 1
) : DataSource {

    override val source: SourceType = SourceType.LOCAL

    override fun getFlags(registry: FlagLookup, converter: JsonConverter, logger: FlagLogger): Flow<Map<String, Any>> = flow {
        val raw: Map<String, Any?> = try {
            val text = context.assets.open(fileName).bufferedReader().use { it.readText() }
            parseRawFlags(text, converter)
        } catch (e: Exception) {
            logger.log(FlagLogger.Level.WARN, key, "Cannot read flags file", mapOf("file" to fileName), e)
            emptyMap()
        }
        emit(convertFlags(raw, key, registry, converter, logger))
    }.flowOn(Dispatchers.IO)
}
