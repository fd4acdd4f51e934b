/*
 * Wraps a Settings object under the JSON key "settings", so the five texts sit one level down in
 * the JSON.
 */
package app.text4

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown keys next to settings are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class SmsDescription(

    @JsonProperty("settings")
    val settings: Settings

)
