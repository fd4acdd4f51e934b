/*
 * Serializable request holding an account, a payment method and purchase totals.
 */
package ru.mw.common.elmevik

import kotlinx.serialization.Serializable

@Serializable
data class OnlineCommissionRequest(
    val account: String,
    val paymentMethod: PaymentMethod,
    val purchaseTotals: PurchaseTotals,
)
