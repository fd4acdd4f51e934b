/*
 * Loads the banks for the me2me-pull receiver flow from SbpPullApi. It keeps the list in an atomic
 * cache and publishes each new list through a shared flow that replays the latest one. loadBanks
 * returns the cache unless it is empty or a reload is forced. setBankChecked saves the setting on
 * the server first, then patches that bank in the cached list under the same mutex and emits the
 * result.
 */
package ru.mw.common.sbp.me2me.withdrawal

import kotlinx.atomicfu.atomic
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.sbp.api.SbpPullApi
import ru.mw.common.sbp.api.model.Me2MeFlowDto
import ru.mw.common.sbp.api.model.SbpMemberDto

class SbpMe2MeBanksRepositoryProd(
	private val loginRepository: ClaimTitled,
	private val api: SbpPullApi,
) : BankRepository {
	// Serializes loading so concurrent callers share one cached result
	private val mutex = Mutex()
	/**
	 * Replay 1 gives new collectors the latest list, and DROP_OLDEST keeps emit from suspending.
	 */
	private val banksFlow = MutableSharedFlow<List<SbpMember>>(
		replay = 1,
		onBufferOverflow = BufferOverflow.DROP_OLDEST,
	)
	override val banks: Flow<List<SbpMember>> = banksFlow
	private val banksCache = atomic(initial = null as List<SbpMember>?)

	private suspend fun loadSbpMe2MeMembers(): List<SbpMember> {
		val sbpMembers = api.banksSbpPull(
			personId = loginRepository.title,
			supportedFlow = DIRECTION,
			supportedRole = DESTINATION,
		)
		val banks = sbpMembers.sbpMembers.toBanks()
		banksCache.lazySet(banks)
		banksFlow.emit(banks)
		return banks
	}

	/**
	 * The first Me2MeFlowDto's nonAcceptablePaymentEnabled becomes the check state; members with
	 * no such entry map to null and are dropped by toBanks.
	 */
	private fun SbpMemberDto.toBank(): SbpMember? {
		return supportedFlow.filterIsInstance<Me2MeFlowDto>().map {
			it.nonAcceptablePaymentEnabled.toPaymentFlag()
		}.firstOrNull()?.let { checkedState ->
			SbpMember(
				bankId = bankId,
				bankName = bankName,
				logoUrl = logoUrl,
				state = checkedState,
			)
		}
	}

	private fun List<SbpMemberDto>.toBanks(): List<SbpMember> = mapNotNull { it.toBank() }

	/**
	 * A null cache always triggers a network load; otherwise force alone decides between reloading
	 * and returning the cached list.
	 */
	override suspend fun loadBanks(force: Boolean): List<SbpMember> = mutex.withLock {
		when (banksCache.value) {
			null -> loadSbpMe2MeMembers()
			else -> {
				if (force) {
					loadSbpMe2MeMembers()
				} else {
					banksCache.value!!
				}
			}
		}
	}

	override suspend fun setBankChecked(bankId: String, checked: Boolean) {
		api.updateNonAcceptanceWithdrawSetting(
			personId = loginRepository.title,
			bankId = bankId,
			checked = checked,
		)
		mutex.withLock {
		// This calls the private loader rather than loadBanks, because loadBanks would try to
		// re-acquire this non-reentrant mutex and deadlock.
		val updatedBanks = (banksCache.value ?: loadSbpMe2MeMembers()).map {
			when (it.bankId) {
				// Only the matching bankId is rebuilt, with the new state; the other entries keep
				// their instances.
				bankId -> SbpMember(it.bankId, it.bankName, it.logoUrl, checked.toPaymentFlag())
				else -> it
			}
		}
		banksCache.lazySet(updatedBanks)
		banksFlow.emit(updatedBanks)
		}
	}

	override suspend fun refresh() {
		loadBanks(force = true)
	}

	private fun Boolean.toPaymentFlag(): BankCheckState.Checked {
		return BankCheckState.Checked(isChecked = this)
	}

	companion object {
		private const val DIRECTION = "me2me-pull"
		private const val DESTINATION = "receiver"
	}
}
