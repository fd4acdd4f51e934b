/*
 * Jackson data holder for a priority package's price, state flags and optional end date.
 */
package profile.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Property names differ from JSON keys: enabled reads "active", autoRenewalActive reads
 * "autoRenewal"; a null endDate is omitted on write.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class PriorityPackageDto(
    @JsonProperty("price")        val price: MoneyDto?,
    @JsonProperty("active")       val enabled: Boolean?,
    @JsonProperty("autoRenewal")  val autoRenewalActive: Boolean?,
    @JsonProperty("endDate")      val endDate: String? = null
)
