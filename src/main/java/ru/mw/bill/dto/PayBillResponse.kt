/*
 * Jackson model of a bill payment result; unknown keys in the response are ignored when it is
 * read.
 */
package ru.mw.bill.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * invoiceStatus defaults to an empty string when a Kotlin caller omits it; walletDeclinePayResult
 * is nullable and uses an upper-case JSON key.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class PayBillResponse(
        @JsonProperty("invoice_status") val invoiceStatus: String = "",
        @JsonProperty("WALLET_DECLINE_PAY_RESULT") val walletDeclinePayResult: WalletDeclinePayResult?
)
