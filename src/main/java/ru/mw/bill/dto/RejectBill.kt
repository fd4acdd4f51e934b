/*
 * Jackson request body that carries only the numeric id of the bill to reject, under the JSON key
 * id.
 */
package ru.mw.bill.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class RejectBill(
        @JsonProperty("id") val id: Long
)
