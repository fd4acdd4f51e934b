/*
 * Jackson data holder for a nickname reply; every field is nullable, so absent keys become null.
 */
package profile.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown keys are skipped on read; null fields are omitted on write.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class NicknameResponseDto(
    @JsonProperty("nickname") val nickname: String?,
    @JsonProperty("canChange") val canChange: Boolean?,
    @JsonProperty("canUse") val canUse: Boolean?,
    @JsonProperty("description") val description: String?
)
