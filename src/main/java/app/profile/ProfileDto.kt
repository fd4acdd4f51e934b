/*
 * Maps the current-profile JSON into an immutable data class by the Jackson property names,
 * skipping unknown JSON fields.
 */
package app.profile

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Only language and firstTxnId are nullable. When the object is serialized, NON_NULL leaves out
 * either of them if it is null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
data class ProfileDto(
    @JsonProperty("personId")
    val personId: Long,
    @JsonProperty("isPasswordExpired")
    val isPasswordExpired: Boolean,
    @JsonProperty("phoneHash")
    val phoneHash: String,
    @JsonProperty("integrationHashes")
    val integrationHashes: Map<String, String>,
    @JsonProperty("language")
    val language: String?,
    @JsonProperty("firstTxnId")
    val firstTxnId: Long?
)
