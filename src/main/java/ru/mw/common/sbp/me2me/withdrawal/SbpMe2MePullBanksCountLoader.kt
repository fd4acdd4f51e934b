/*
 * Counts selected banks as a flow. After refreshing the repository, it follows the banks list and
 * recounts on each emission. If refreshing or reading the list throws, it emits a single failure
 * with a fixed message.
 */
package ru.mw.common.sbp.me2me.withdrawal

import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import ru.mw.common.utils.CommonFlow
import ru.mw.common.utils.toCommonFlow

class SbpMe2MePullBanksCountLoader(
    private val banksRepository: BankRepository
) {

    fun loadBanksCount(): CommonFlow<BankCheckResult> = flow {
        try {
            banksRepository.refresh()
            emit(banksRepository.banks.map { BankCheckResult.Found(countEnabledBanks(it)) })
        } catch (e: Exception) {
            emit(flowOf(BankCheckResult.Failure(loadErrorMessage)))
        }
    }.flatMapLatest { it }.toCommonFlow()

    /**
     * Only Checked states with isChecked true count; other state types are skipped, so an empty
     * list gives 0.
     */
    private fun countEnabledBanks(banks: List<SbpMember>): Int {
        return banks.map { it.state }
            .filterIsInstance<BankCheckState.Checked>()
            .count { it.isChecked }
    }

    private companion object {
        const val loadErrorMessage = "Не удалось загрузить количество банков"
    }
}
