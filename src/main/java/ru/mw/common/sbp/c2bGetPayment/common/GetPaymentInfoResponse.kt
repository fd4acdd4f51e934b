/*
 * Sealed serializable base, so a when over its subclasses needs no else branch; comment and
 * redirectUrl may be null.
 */
package ru.mw.common.sbp.c2bGetPayment.common

import kotlinx.serialization.Serializable

@Serializable
sealed class GetPaymentInfoResponse {
    abstract val bankId: String
    abstract val bankName: String
    abstract val comment: String?
    abstract val merchantName: String
    abstract val redirectUrl: String?
}
