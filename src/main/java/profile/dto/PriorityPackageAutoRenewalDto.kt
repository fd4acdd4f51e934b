package profile.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/* Авто-продление приоритета */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class PriorityPackageAutoRenewalDto(
    @JsonProperty("enabled") val enabled: Boolean,
    @JsonProperty("setting") val setting: String = "auto-renewal"
)
