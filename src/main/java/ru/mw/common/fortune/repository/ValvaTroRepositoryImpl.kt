/*
 * Loads promo content from one API and the person's spin count from another, keyed by the login
 * title. Each loaded count is republished to subscribers of an in-memory shared flow.
 */
package ru.mw.common.fortune.repository

import kotlinx.coroutines.flow.MutableSharedFlow
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.fortune.api.ValvaTroApi
import ru.mw.common.fortune.api.ValvaTroContentApi
import ru.mw.common.fortune.api.dto.ValvaTroPromoContentResponseDto

class ValvaTroRepositoryImpl(
    private val valvaTroStaticApi: ValvaTroContentApi,
    private val valvaTroApi: ValvaTroApi,
    private val loginRepository: ClaimTitled
) : ValvaTroRepository {

    /**
     * Built with no replay and no buffer, so emit suspends until every current collector has taken
     * the value, and a count emitted with no collectors is lost.
     */
    private val spinCounts: MutableSharedFlow<Int> =
        MutableSharedFlow()

    override suspend fun fetchPromoContent(): ValvaTroPromoContentResponseDto {
        return valvaTroStaticApi.getPromoContent()
    }

    override suspend fun saveSpinCount(spinCount: Int) {
        spinCounts.emit(spinCount)
    }

    override fun getSpinCounts() = spinCounts

    override suspend fun getAvailableSpinCount(): Int {
        val fortuneConfig = valvaTroApi.getValvaTroForPerson(loginRepository.title)
        // A null config becomes 0, so subscribers still get a value and the result is never null.
        val spinsCount = fortuneConfig?.spinsCount ?: 0
        saveSpinCount(spinsCount)
        return spinsCount
    }

}
