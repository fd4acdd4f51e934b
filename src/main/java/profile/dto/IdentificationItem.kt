/*
 * Holds a person's name parts, bank alias, identification level and passport-expiry flag. Every
 * property is nullable, so partial JSON still deserializes, and the JSON key passportExpired fills
 * the property expired.
 */
package profile.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
data class IdentificationItem(
    @JsonProperty(value = "firstName")
    val firstName: String?,

    @JsonProperty(value = "middleName")
    val middleName: String?,

    @JsonProperty(value = "lastName")
    val lastName: String?,

    @JsonProperty(value = "bankAlias")
    val bankAlias: String?,

    @JsonProperty(value = "level")
    val level: IdentificationLevels?,

    @JsonProperty(value = "passportExpired")
    val expired: Boolean?
)
