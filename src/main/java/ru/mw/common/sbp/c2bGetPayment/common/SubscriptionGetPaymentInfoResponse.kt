/*
 * Subscription variant of the payment-info response, chosen under the serial name "subscription"
 * when it is decoded polymorphically.
 */
package ru.mw.common.sbp.c2bGetPayment.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Input must include subscriptionPurpose, while a missing redirectUrl decodes as null.
 */
@Serializable
@SerialName("subscription")
internal data class SubscriptionGetPaymentInfoResponse(
    override val merchantName: String,
    override val bankName: String,
    override val bankId: String,
    override val comment: String?,
    override val redirectUrl: String? = null,
    val subscriptionPurpose: String,
) : GetSbpC2bInfoResponse()
