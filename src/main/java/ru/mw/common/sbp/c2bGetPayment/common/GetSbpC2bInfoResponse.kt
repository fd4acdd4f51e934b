/*
 * Declares the sealed base of the C2B payment-info responses, whose common fields each variant
 * overrides, and maps each variant to a QR type string.
 */
package ru.mw.common.sbp.c2bGetPayment.common

import kotlinx.serialization.Serializable

@Serializable
sealed class GetSbpC2bInfoResponse {
    abstract val merchantName: String
    abstract val bankName: String
    abstract val bankId: String
    abstract val comment: String?
    abstract val redirectUrl: String?
}

/**
 * The when has no else branch, so adding a subclass stops this from compiling until it gets a
 * branch here.
 */
val GetSbpC2bInfoResponse.qrType: String
    get() = when(this) {
        is StaticGetPaymentInfoResponse -> "static"
        is DynamicGetPaymentInfoResponse -> "dynamic"
        is SubscriptionGetPaymentInfoResponse -> "subscription"
    }
