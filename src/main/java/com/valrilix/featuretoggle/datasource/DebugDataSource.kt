package com.valrilix.featuretoggle.datasource

import app.featureflags.SourceType
import app.json.JsonConverter
import featureflags.FlagLookup
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import logging.FlagLogger

/**
 * Flags set by hand for testing (fast auth, the debug receiver). Held in memory for the running
 * process; [persist] is kept for the callers that pass it. Each change is emitted again, so the
 * feature manager picks it up.
 */
class DebugDataSource(
    private val persist: Boolean,
    override val priority: Int,
    override val key: String = "DebugDataSource"
) : DataSource {

    override val source: SourceType = SourceType.LOCAL

    private val rawFlags = MutableStateFlow<Map<String, Any?>>(emptyMap())
    private val rawJson = MutableStateFlow<String?>(null)

    /** All debug flags at once, as a JSON object keyed by flag name; replaces what was set before. */
    var featureFlags: String
        get() = rawJson.value ?: ""
        set(value) {
            rawJson.value = value
        }

    fun setFlag(key: String, enabled: Boolean) {
        rawFlags.value = rawFlags.value + (key to mapOf("enabled" to enabled))
    }

    fun setFeatureEnabled(key: String, enabled: Boolean) = setFlag(key, enabled)

    /** Sets the flags of a JSON object keyed by flag name, keeping the others. */
    fun updateFeature(json: String) {
        pendingUpdates.value = pendingUpdates.value + json
    }

    private val pendingUpdates = MutableStateFlow<List<String>>(emptyList())

    override fun getFlags(registry: FlagLookup, converter: JsonConverter, logger: FlagLogger): Flow<Map<String, Any>> =
        combine(rawJson, pendingUpdates, rawFlags) { json, updates, flags ->
            val raw = LinkedHashMap<String, Any?>()
            if (!json.isNullOrEmpty()) raw.putAll(parse(json, converter, logger))
            updates.forEach { raw.putAll(parse(it, converter, logger)) }
            raw.putAll(flags)
            convertFlags(raw, key, registry, converter, logger)
        }

    private fun parse(json: String, converter: JsonConverter, logger: FlagLogger): Map<String, Any?> = try {
        parseRawFlags(json, converter)
    } catch (e: Exception) {
        logger.log(FlagLogger.Level.WARN, key, "Cannot parse debug flags", emptyMap(), e)
        emptyMap()
    }
}
