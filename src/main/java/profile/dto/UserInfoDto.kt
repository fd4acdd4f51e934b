/*
 * Holds user profile settings that Jackson reads from and writes to JSON. Every property is
 * nullable, so a key missing from the input becomes null.
 */
package profile.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown keys in the input are ignored instead of failing deserialization, and null properties
 * are left out when the object is serialized.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class UserInfoDto(
        @param:JsonProperty("defaultPayCurrency") val defaultPayCurrency: Int?,
        @param:JsonProperty("defaultPayAccountAlias") val defaultPayAccountAlias: String?,
        @param:JsonProperty("operator") val operator: String?,
        @param:JsonProperty("defaultPaySource") val defaultPaySource: Int?,
        @param:JsonProperty("language") val language: String?,
        @param:JsonProperty("firstTxnId") val firstTxnId: Long?,
        @param:JsonProperty("phoneHash") val phoneHash: String?,
        @param:JsonProperty("integrationHashes") val integrationHashes: Map<String, String>?
)
