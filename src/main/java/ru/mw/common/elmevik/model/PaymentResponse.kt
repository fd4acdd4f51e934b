/*
 * Serializable reply holding an id and a Transaction, which needs its own serializer.
 */
package ru.mw.common.elmevik.model

import kotlinx.serialization.Serializable

@Serializable
data class PaymentResponse(
    val id: String,
    val transaction: Transaction
)
