/*
 * Backs qrcId and paymentUrl with atomicfu atomic references that start as null, so each property
 * get and set is a single atomic read or write.
 */
package ru.mw.common.sbp.c2bGetPayment.common

import kotlinx.atomicfu.atomic

class C2bGetPaymentInfoRepositoryProd : C2bGetPaymentInfoRepository {

    private val qrcIdHolder = atomic<String?>(null)
    private val paymentUrlHolder = atomic<String?>(null)

    override var qrcId: String?
        get() = qrcIdHolder.value
        set(value) {
            qrcIdHolder.value = value
        }
    override var paymentUrl: String?
        get() = paymentUrlHolder.value
        set(value) {
            paymentUrlHolder.value = value
        }
}
