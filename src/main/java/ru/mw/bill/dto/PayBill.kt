/*
 * Jackson request body for paying an invoice: keys are snake_case, null properties are left out
 * when written, and unknown keys are ignored when read.
 */
package ru.mw.bill.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * invoice_uid is a var, the only field here that can be changed after construction; timeOnPage
 * defaults to the string "0" when a Kotlin caller omits it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class PayBill(
        @JsonProperty("invoice_uid") var invoice_uid: String,
        @JsonProperty("currency") val currency: String,
        @JsonProperty("time_on_page") val timeOnPage: String = "0",
        @JsonProperty("user_device_id") val userDeviceId: String
)
