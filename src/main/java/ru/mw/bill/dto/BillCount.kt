/*
 * Reads the total_count JSON value into count and ignores any other fields.
 */
package ru.mw.bill.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

private const val TOTAL_COUNT = "total_count"

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class BillCount(@JsonProperty(TOTAL_COUNT) val count: Int)
