/*
 * Reads the feature flag JSON as an on/off switch plus the config handed to InAppUpdater.
 */
package ru.mw.update.featureflag

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import ru.mw.update.model.InAppUpdateConfig

/**
 * Extra JSON fields are skipped instead of failing the parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class InAppUpdateFlag(
    @param:JsonProperty("enabled") val enabled: Boolean,
    @param:JsonProperty("config") val config: InAppUpdateConfig
)
