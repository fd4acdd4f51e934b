/*
 * Implements the repository by wrapping one service call each in a cold flow, so the call runs
 * when the returned flow is collected, and again on every new collection.
 */
package ru.mw.common.credit.cession.logic

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.mw.common.credit.cession.api.CessionInfoResponseDto
import ru.mw.common.credit.cession.api.CessionInfoService
import ru.mw.common.credit.cession.api.CessionStaticApi
import ru.mw.common.credit.cession.api.CessionStaticDto
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled

class CessionInfoRepositoryProd(
    val api: CessionInfoService,
    val staticApi: CessionStaticApi,
    private val loginRepository: ClaimTitled
) : CessionInfoRepository {
    override suspend fun getInfo(contractId: String): Flow<CessionInfoResponseDto> =
        flow {
            // The title comes from the login repository on each collection and is passed to the
            // service together with the contract id.
            emit(api.getCessionInfo(loginRepository.title, contractId))
        }

    override suspend fun getStaticInfo(): Flow<CessionStaticDto> =
        flow {
            emit(staticApi.getStaticTexts())
        }
}
