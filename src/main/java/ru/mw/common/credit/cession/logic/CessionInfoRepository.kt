/*
 * Declares how to load cession data for one contract id and shared static texts, each delivered as
 * a Flow.
 */
package ru.mw.common.credit.cession.logic

import kotlinx.coroutines.flow.Flow
import ru.mw.common.credit.cession.api.CessionInfoResponseDto
import ru.mw.common.credit.cession.api.CessionStaticDto

interface CessionInfoRepository {
    suspend fun getInfo(contractId: String): Flow<CessionInfoResponseDto>
    suspend fun getStaticInfo(): Flow<CessionStaticDto>
}
