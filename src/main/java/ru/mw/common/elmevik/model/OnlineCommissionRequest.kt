/*
 * Serializable value holding an account, a payment method and purchase totals, together as one
 * commission request.
 */
package ru.mw.common.elmevik.model

import kotlinx.serialization.Serializable

@Serializable
data class OnlineCommissionRequest(
        val account: String,
        val paymentMethod: PaymentMethod,
        val purchaseTotals: PurchaseTotals
)
