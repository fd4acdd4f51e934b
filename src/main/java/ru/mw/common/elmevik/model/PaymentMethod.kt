/*
 * Serializable account id and method type, nested inside Payment as paymentMethod.
 */
package ru.mw.common.elmevik.model

import kotlinx.serialization.Serializable

@Serializable
data class PaymentMethod(
    val accountId: String,
    val type: String
)
