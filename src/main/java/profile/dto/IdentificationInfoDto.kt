/*
 * Holds one entry of a contract's identification list: a bank alias, an identification level and a
 * passport expiry flag.
 */
package profile.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The Kotlin property isPassportExpired reads and writes the JSON key passportExpired.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class IdentificationInfoDto(
    @JsonProperty("bankAlias")
    val bankAlias: String?,

    @JsonProperty("identificationLevel")
    val identificationLevel: IdentificationLevels?,

    @JsonProperty("passportExpired")
    val isPassportExpired: Boolean?,
)
