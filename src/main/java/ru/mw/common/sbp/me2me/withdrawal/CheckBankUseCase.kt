/*
 * Handles a bank toggle. It records analytics, shows the row as loading, saves the new checked
 * flag in the repository, and then emits the confirmed state. Each emission is a ViewState that
 * carries a single bankId-to-state update. If any step fails, the screen returns to Idle and the
 * switch is put back in its previous position.
 */
package ru.mw.common.sbp.me2me.withdrawal

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import ru.mw.common.sbp.me2me.withdrawal.SbpMe2MePullBanksViewModel.ViewState
import ru.mw.common.viewmodel.UseCase

internal class CheckBankUseCase constructor(
    private val banksRepository: BankRepository,
    private val analytics: Me2MeBanksAnalytics?,
    private val destination: (ScreenState) -> Unit,
) : UseCase<BankAction.BankToggle, ViewState, ScreenState>() {

    override fun process(action: BankAction.BankToggle, destination: (ScreenState) -> Unit): Flow<ViewState> =
        flow {
            analytics?.trackBankCheck(action.bank, action.checked)

            // Passing checked = null with loading = true makes emitChecked send Unchecked while
            // the save runs.
            emitChecked(action.bank.bankId, checked = null, loading = true)

            delay(50L)

            banksRepository.setBankChecked(action.bank.bankId, action.checked)

            emitChecked(action.bank.bankId, action.checked, loading = null)
        }.catch {
            // This destination is the parameter passed to process, which shadows the constructor
            // property of the same name.
            destination(ScreenState.ScreenStates.Idle)

            // revert the switch to its previous position
            emitChecked(action.bank.bankId, !action.checked, loading = null)
        }

    private suspend fun FlowCollector<ViewState>.emitChecked(
        bankId: String,
        checked: Boolean?,
        loading: Boolean?,
    ) {
        // A non-null checked wins over loading. If checked is null, loading = true gives
        // Unchecked, and if both are null nothing is emitted.
        val state = when {
            checked != null -> BankCheckState.Checked(checked)

            loading == true -> BankCheckState.Unchecked

            else -> return
        }
        emit(
            ViewState(
                updateBankState = listOf(
                    bankId to state,
                ),
            ),
        )
    }
}
