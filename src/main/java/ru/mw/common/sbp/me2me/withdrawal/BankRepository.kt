/*
 * Contract for loading banks, changing one bank's checked flag, and observing updated bank lists
 * through the banks flow.
 */
package ru.mw.common.sbp.me2me.withdrawal

import kotlinx.coroutines.flow.Flow

interface BankRepository {

    suspend fun loadBanks(force: Boolean = false): List<SbpMember>

    suspend fun setBankChecked(bankId: String, checked: Boolean)

    suspend fun refresh()

    val banks: Flow<List<SbpMember>>
}
