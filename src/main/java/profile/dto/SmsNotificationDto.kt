/*
 * Carries a user's SMS notification state and its price as JSON. ProfileRepository caches the
 * latest one it receives, whether from a read or from an update.
 */
package profile.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A null endDate is left out of serialized JSON.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class SmsNotificationDto(

        @JsonProperty("price")
        val price: MoneyDto,

        @JsonProperty("enabled")
        val enabled: Boolean,

        @JsonProperty("active")
        val active: Boolean,

        @JsonProperty("autoRenewal")
        val autoRenewal: Boolean,

        @JsonProperty("endDate")
        val endDate: String? = null

)
