/*
 * Contract for loading a person's account balances by their identifier.
 */
package ru.mw.common.balance.api

import ru.mw.common.balance.api.model.BalanceResponse

interface BalanceApi {
    suspend fun getBalances(personId: String): BalanceResponse
}
