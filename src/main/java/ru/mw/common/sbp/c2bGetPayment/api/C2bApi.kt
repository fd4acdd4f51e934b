/*
 * Declares the two suspending SBP C2B calls a client implements: fetching QR payment info and
 * subscribing, both scoped to a person.
 */
package ru.mw.common.sbp.c2bGetPayment.api

import ru.mw.common.sbp.c2bGetPayment.common.GetSbpC2bInfoResponse

interface C2bApi {

    suspend fun getSbpC2bInfo(
        personId: String,
        qrcId: String
    ): GetSbpC2bInfoResponse

    suspend fun subscribe(
        personId: String,
        qrcId: String
    )
}
