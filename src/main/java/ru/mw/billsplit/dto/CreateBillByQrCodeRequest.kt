/*
 * A request body in which JsonUnwrapped places every requisites field at top level beside
 * createBy.
 */
package ru.mw.billsplit.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonUnwrapped

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class CreateBillByQrCodeRequest(
        @field:JsonUnwrapped
        val requisites: FnsBillRequisites
){
        /**
         * Declared in the body, so it is left out of equals and copy.
         */
        val createBy = "QR_CODE"
}
