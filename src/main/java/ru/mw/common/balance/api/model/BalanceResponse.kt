/*
 * Serializable top-level wrapper holding a list of Account entries.
 */
package ru.mw.common.balance.api.model

import kotlinx.serialization.Serializable

@Serializable
data class BalanceResponse(val accounts: List<Account>)
