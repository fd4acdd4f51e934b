/*
 * Jackson-mapped wrapper holding the list of settings; unknown JSON fields are ignored when
 * reading.
 */
package ru.mw.settings.api

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class Data(
        val settings: List<SettingItem>
)
