/*
 * Jackson data holder for a person's sign-in details, nesting PinInfoDto, PasswordInfoDto and
 * MobilePinInfoDto, each nullable as a whole.
 */
package profile.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * registrationDate and emailSettings are non-null, so a reply with either null or absent fails to
 * build; dates and ip stay unparsed strings.
 */
@JsonIgnoreProperties(ignoreUnknown = true) @JsonInclude(JsonInclude.Include.NON_NULL)
data class PersonAuthInfoDto(
    @JsonProperty("lastLoginDate") val lastLoginDate: String?,
    @JsonProperty("personId") val personId: Long,
    @JsonProperty("registrationDate") val registrationDate: String,
    @JsonProperty("boundEmail") val boundEmail: String?,
    @JsonProperty("emailSettings") val emailSettings: Map<String, String>,
    @JsonProperty("mobilePinInfo") val mobilePinInfo: MobilePinInfoDto?,
    @JsonProperty("passInfo") val passInfo: PasswordInfoDto?,
    @JsonProperty("pinInfo") val pinInfo: PinInfoDto?,
    @JsonProperty("ip") val ip: String?
)
