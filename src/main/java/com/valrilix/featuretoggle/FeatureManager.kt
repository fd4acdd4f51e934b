package com.valrilix.featuretoggle

import android.content.Context
import app.json.JsonConverter
import com.valrilix.featuretoggle.datasource.DataSource
import com.valrilix.featuretoggle.flag.SimpleFeatureFlag
import featureflags.FlagLookup
import featureflags.FlagMappingSource
import flags.FlagStore
import flags.InMemoryFlagStore
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import logging.FlagLogger
import java.util.concurrent.atomic.AtomicInteger

/**
 * Hands out features whose implementation follows a feature flag. Flags come from several
 * [DataSource]s; where more than one holds a flag, the source with the highest priority wins.
 * A feature class is registered in the [FlagMappingSource] with its flag name and the
 * [FeatureFactory] that makes it: while the flag is missing or off the factory's default is
 * used, else the implementation made from the flag. A feature, once handed out, stays the same
 * until [resetUsedFeatures].
 */
class FeatureManager private constructor(
    private val context: Context,
    private val converter: JsonConverter,
    private val logger: FlagLogger,
    private val lookupRegistry: FlagLookup,
    private val mappingRegistry: FlagMappingSource,
    /** The rank at which flags set from the app's settings stand among the sources' priorities. */
    val settingsLevel: Int,
    dataSources: List<DataSource>
) {

    private val dataSources: List<DataSource> = dataSources.sortedBy { it.priority }
    private val store: FlagStore = InMemoryFlagStore()
    private val flagsBySource = HashMap<String, Map<String, Any>>()
    private val usedFeatures = HashMap<Class<*>, Any?>()
    private val fullLoading = CompletableDeferred<Unit>()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Starts reading every source. Each emission of a source updates the flags; once every source
     * has given its first answer (or failed), the full loading is over.
     */
    fun fetchFlags() {
        val waiting = AtomicInteger(dataSources.size)
        if (dataSources.isEmpty()) fullLoading.complete(Unit)
        dataSources.forEach { dataSource ->
            var counted = false
            fun loaded() {
                if (!counted) {
                    counted = true
                    if (waiting.decrementAndGet() == 0) fullLoading.complete(Unit)
                }
            }
            scope.launch {
                dataSource.getFlags(lookupRegistry, converter, logger)
                    .catch { e ->
                        logger.log(FlagLogger.Level.ERROR, dataSource.key, "Cannot load feature flags", emptyMap(), e)
                    }
                    .onCompletion { loaded() }
                    .collect { flags ->
                        updateFlags(dataSource.key, flags)
                        loaded()
                    }
            }
        }
    }

    private fun updateFlags(sourceKey: String, flags: Map<String, Any>) {
        synchronized(this) {
            flagsBySource[sourceKey] = flags
            val merged = HashMap<String, Any?>()
            // Lowest priority first, so the higher ones overwrite.
            dataSources.forEach { source -> flagsBySource[source.key]?.let { merged.putAll(it) } }
            store.updateFlags(merged)
        }
    }

    /** The keys of the sources that have given flags so far (logged when the splash screen times out). */
    val availableFeatureSources: List<String>
        get() = synchronized(this) { dataSources.map { it.key }.filter { flagsBySource.containsKey(it) } }

    /** Suspends until every source has given its first answer. */
    suspend fun awaitFullLoading() {
        fullLoading.await()
    }

    /** The feature registered for [featureClass], made by its registered factory. */
    fun <T> getFeature(featureClass: Class<T>): T {
        val mapping = mappingRegistry.flagMappings[featureClass]
            ?: throw IllegalArgumentException("No feature factory registered for ${featureClass.name}")
        return feature(featureClass) {
            @Suppress("UNCHECKED_CAST")
            val factory = mapping.second.getDeclaredConstructor().newInstance() as FeatureFactory<T, Any>
            create(factory, mapping.first)
        }
    }

    /** The feature registered for [featureClass], made by the given [factory]. */
    fun <T, F : Any> getFeature(featureClass: Class<T>, factory: FeatureFactory<T, F>): T =
        feature(featureClass) { create(factory, flagName(featureClass, factory)) }

    /** As [getFeature] with a factory: the [default] factory makes the feature. */
    fun <T, F : Any> getFeatureOrDefault(featureClass: Class<T>, default: FeatureFactory<T, F>): T =
        getFeature(featureClass, default)

    /** Forgets the features handed out so far, so the next requests follow the current flags. */
    fun resetUsedFeatures() {
        synchronized(this) {
            usedFeatures.clear()
            store.clearCache()
        }
    }

    private fun <T> feature(featureClass: Class<T>, make: () -> T): T {
        synchronized(this) {
            @Suppress("UNCHECKED_CAST")
            if (usedFeatures.containsKey(featureClass)) return usedFeatures[featureClass] as T
            val feature = make()
            usedFeatures[featureClass] = feature
            return feature
        }
    }

    private fun flagName(featureClass: Class<*>, factory: FeatureFactory<*, *>): String? =
        mappingRegistry.flagMappings[featureClass]?.first
            ?: mappingRegistry.flagMappings.values.firstOrNull { it.second == factory.javaClass }?.first

    private fun <T, F : Any> create(factory: FeatureFactory<T, F>, flagName: String?): T {
        val flag = flagName?.let { store.getFlag(it) }
        @Suppress("UNCHECKED_CAST")
        return if (flag != null && isOn(flag)) factory.createFeature(flag as F) else factory.createDefault()
    }

    private fun isOn(flag: Any): Boolean = if (flag is SimpleFeatureFlag) flag.isEnabled else true

    class Builder(private val context: Context) {
        private var converter: JsonConverter? = null
        private var logger: FlagLogger? = null
        private var lookupRegistry: FlagLookup? = null
        private var mappingRegistry: FlagMappingSource? = null
        private var settingsLevel: Int = 0
        private val dataSources = ArrayList<DataSource>()

        fun converter(converter: JsonConverter) = apply { this.converter = converter }
        fun logger(logger: FlagLogger) = apply { this.logger = logger }
        fun lookupRegistry(registry: FlagLookup) = apply { this.lookupRegistry = registry }
        fun mappingRegistry(registry: FlagMappingSource) = apply { this.mappingRegistry = registry }
        fun settingsLevel(level: Int) = apply { this.settingsLevel = level }
        fun addDataSource(dataSource: DataSource) = apply { dataSources.add(dataSource) }

        fun build(): FeatureManager = FeatureManager(
            context.applicationContext ?: context,
            checkNotNull(converter) { "converter is not set" },
            checkNotNull(logger) { "logger is not set" },
            checkNotNull(lookupRegistry) { "lookupRegistry is not set" },
            checkNotNull(mappingRegistry) { "mappingRegistry is not set" },
            settingsLevel,
            dataSources.toList()
        )
    }
}
