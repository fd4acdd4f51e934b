/*
 * Holds one batch of bills plus the next bill's creation time and id, all nullable, with bills
 * mutable after parsing.
 */
package ru.mw.bill.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

private const val NEXT_BILL_ID = "next_bill_id"
private const val BILLS = "bills"
private const val NEXT_BILL_CREATION_DATETIME = "next_bill_creation_datetime"

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class BillList(@JsonProperty(BILLS) var bills: List<Bill>?,
                    @JsonProperty(NEXT_BILL_CREATION_DATETIME) val nextBillCreationDatetime: Long?,
                    @JsonProperty(NEXT_BILL_ID) val nextBillId: Long?)
