/*
 * Request body for switching SMS notifications on or off. updateSmsSettings passes only the flag,
 * so that call leaves setting at its default.
 */
package profile.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class SmsNotificationUpdateDto(

        @JsonProperty("enabled")
        val enabled: Boolean,

        @JsonProperty("setting")
        val setting: String = "auto-renewal"
)
