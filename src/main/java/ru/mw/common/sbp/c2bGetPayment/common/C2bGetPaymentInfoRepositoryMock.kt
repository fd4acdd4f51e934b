/*
 * Holds the constructor values in plain mutable properties, without the atomic holders that the
 * production repository uses.
 */
package ru.mw.common.sbp.c2bGetPayment.common

class C2bGetPaymentInfoRepositoryMock(
    qrcId: String?,
    paymentUrl: String? = null,
) : C2bGetPaymentInfoRepository {

    override var qrcId: String? = qrcId
    override var paymentUrl: String? = paymentUrl
}
