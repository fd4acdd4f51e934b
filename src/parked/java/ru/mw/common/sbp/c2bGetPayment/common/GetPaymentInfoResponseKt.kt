@file:JvmName("GetPaymentInfoResponseKt")

package ru.mw.common.sbp.c2bGetPayment.common

/**
 * The when has no else, so a new subclass fails compilation here.
 */
val GetSbpC2bInfoResponse.qrType: String
    get() = when (this) {
        is StaticGetPaymentInfoResponse -> "static"
        is DynamicGetPaymentInfoResponse -> "dynamic"
        is SubscriptionGetPaymentInfoResponse -> "subscription"
    }
