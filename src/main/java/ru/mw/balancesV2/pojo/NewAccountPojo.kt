/*
 * Jackson-mapped request body that carries the alias for a new account and skips unknown JSON
 * fields.
 */
package ru.mw.balancesV2.pojo

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
data class NewAccountPojo(
        @JsonProperty("alias") val alias: String
)
