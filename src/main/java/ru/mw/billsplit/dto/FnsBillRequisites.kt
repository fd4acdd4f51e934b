/*
 * Holds the bill fields parsed from a QR code, sent unwrapped inside CreateBillByQrCodeRequest.
 * Unknown JSON properties are ignored when reading, and null values are left out when writing.
 */
package ru.mw.billsplit.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import java.math.BigDecimal

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class FnsBillRequisites(
        @JsonProperty("dateTime")
        val dateTime: String,
        @JsonProperty("sum")
        val sum: BigDecimal,
        @JsonProperty("fiscalDeviceNumber")
        val fiscalDeviceNumber: String,
        @JsonProperty("fiscalDocumentNumber")
        val fiscalDocumentNumber: Long,
        @JsonProperty("fiscalSign")
        val fiscalSign: Long,
        @JsonProperty("type")
        val type: Int
)
