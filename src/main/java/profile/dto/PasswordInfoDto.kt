/*
 * Jackson data holder for password state, keeping both change dates as raw strings.
 */
package profile.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Both date strings are non-null, so a null or absent value for either fails construction.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class PasswordInfoDto(
    @JsonProperty("isPasswordUsed") val isPasswordUsed: Boolean,
    @JsonProperty("lastPassChange") val lastPassChange: String,
    @JsonProperty("nextPassChange") val nextPassChange: String
)
