/*
 * In-memory BankRepository that serves a given bank list and publishes changes through a one-slot
 * replaying shared flow. Toggling a bank emits an interim Unchecked list, waits one second, then
 * emits the bank as Checked with the requested flag. The two public flags make toggling or
 * refreshing throw instead.
 */
package ru.mw.common.sbp.me2me.withdrawal

import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

internal class FakeBankRepository(
    banksList: List<SbpMember>,
) : BankRepository {
    private var currentBanks: List<SbpMember> = banksList
    var isLoadEnabled = true
    var isCheckEnabled = true

    /**
     * With replay 1 and DROP_OLDEST, tryEmit never fails and a late collector still receives the
     * latest list.
     */
    private val mutableBanks = MutableSharedFlow<List<SbpMember>>(1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    override val banks: Flow<List<SbpMember>> = mutableBanks

    /**
     * Ignores force and emits nothing.
     */
    override suspend fun loadBanks(force: Boolean): List<SbpMember> {
        return currentBanks
    }

    override suspend fun setBankChecked(bankId: String, checked: Boolean) {
        if (!isCheckEnabled) throw Exception("Oops")
        // Applies targetMemberMapper only to the given bank while it is in the Checked state
        val createMapper: ((SbpMember) -> SbpMember) -> (SbpMember) -> SbpMember = { targetMemberMapper ->
            { bank ->
                when {
                    bank.bankId == bankId && bank.state is BankCheckState.Checked -> targetMemberMapper(bank)
                    else -> bank
                }
            }
        }
        // Only a matching bank that is currently Checked turns Unchecked here; a bank already
        // Unchecked passes through unchanged.
        currentBanks = currentBanks.map(createMapper { it.copy(state = BankCheckState.Unchecked) })
        mutableBanks.tryEmit(currentBanks)
        delay(1000)
        // Any matching bank now Unchecked, including one that started Unchecked, becomes
        // Checked(checked).
        currentBanks = currentBanks.map { bank ->
            if (bank.bankId == bankId && bank.state is BankCheckState.Unchecked) bank.copy(state = BankCheckState.Checked(checked)) else bank
        }
        mutableBanks.tryEmit(currentBanks)
    }

    override suspend fun refresh() {
        if (!isLoadEnabled) throw Exception("Oops")
        mutableBanks.tryEmit(currentBanks)
    }
}
