/*
 * Returns fixed empty values and ignores saves, so callers of the repository run without any
 * network or spin counts.
 */
package ru.mw.common.fortune.repository

import kotlinx.coroutines.flow.MutableSharedFlow
import ru.mw.common.fortune.api.dto.ValvaTroPromoContentResponseDto

class ValvaTroRepositoryStub: ValvaTroRepository {

    override suspend fun fetchPromoContent(): ValvaTroPromoContentResponseDto {
        return ValvaTroPromoContentResponseDto("", "", "")
    }

    override suspend fun saveSpinCount(spinCount: Int) = Unit

    override fun getSpinCounts(): MutableSharedFlow<Int> {
        // A new flow is made on each call, so nothing ever reaches its collectors.
        return MutableSharedFlow()
    }

    override suspend fun getAvailableSpinCount(): Int? = null

}
