package ru.mw.billsplit.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.math.BigDecimal

/** The bill the server makes from a fiscal receipt: the receipt's goods, their total and its date. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Bill(
        @JsonProperty("id") val id: String?,
        @JsonProperty("items") val items: List<BillItem>,
        @JsonProperty("totalSum") val totalSum: BigDecimal?,
        @JsonProperty("dateTime") val dateTime: String?,
        @JsonProperty("date") val date: String?
)

@JsonIgnoreProperties(ignoreUnknown = true)
data class BillItem(
        @JsonProperty("name") val name: String?,
        @JsonProperty("quantity") val quantity: BigDecimal?,
        @JsonProperty("price") val price: BigDecimal?
)
