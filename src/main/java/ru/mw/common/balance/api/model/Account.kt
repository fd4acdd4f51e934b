/*
 * Serializable model of one account entry, with its nested balance.
 */
package ru.mw.common.balance.api.model

import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding requires every field.
 */
@Serializable
data class Account(
    val alias: String,
    val balance: Balance,
    val bankAlias: String,
    val currency: Int,
    val defaultAccount: Boolean,
    val fsAlias: String,
    val hasBalance: Boolean,
    val title: String,
    val type: Type
)
