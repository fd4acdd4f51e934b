/*
 * Serializable payment extra pairing a numeric id and name with a title and value.
 */
package ru.mw.common.transaction.api.model

import kotlinx.serialization.Serializable

@Serializable
data class PaymentExtra(
    val id: Long,
    val name: String,
    val title: String,
    val value: String
)
