/*
 * Serializable pair of account and title strings for kotlinx.serialization.
 */
package ru.mw.common.transaction.api.model

import kotlinx.serialization.Serializable

@Serializable
data class TransactionView(
    val account: String,
    val title: String,
)
