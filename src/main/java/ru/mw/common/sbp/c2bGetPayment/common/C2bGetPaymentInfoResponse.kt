/*
 * Carries a qrcId and paymentUrl together with a nullable payment info and a nullable exception;
 * as a data class, its equality and copy cover all four fields.
 */
package ru.mw.common.sbp.c2bGetPayment.common

data class C2bGetPaymentInfoResponse(
    override var qrcId: String?,
    override var paymentUrl: String?,
    var paymentInfo: GetPaymentInfoResponse?,
    var exception: Exception?,
) : C2bGetPaymentInfoRepository
