/*
 * Holds the error code read from a JSON decline reply; unknown fields are ignored and null values
 * are left out on write.
 */
package ru.mw.bill.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class WalletDeclinePayResult(
    @JsonProperty("error_code")
    val errorCode: String = ""
)
