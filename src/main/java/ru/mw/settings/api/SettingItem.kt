/*
 * One setting row with its name, user-facing description and on/off flag. Jackson ignores unknown
 * JSON fields.
 */
package ru.mw.settings.api

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class SettingItem(
    val name: String,
    val userDescription: String,
    val enabled: Boolean
)
