/*
 * Implements DowngradeStatusRepository with a fixed answer and no API call. Each call returns a
 * flow that emits one DTO built with true and then completes.
 */
package ru.mw.common.identification.downgradestatus.repository

import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import ru.mw.common.base.CoroutineScopes
import ru.mw.common.identification.downgradestatus.api.model.PersonDowngradeStatusDto
import ru.mw.common.utils.CommonFlow
import ru.mw.common.utils.toCommonFlow

class DowngradeStatusRepositoryMock : DowngradeStatusRepository {

    private var scope = CoroutineScopes.primaryScope

    override fun getAvailability(
        personId: String
    ): CommonFlow<PersonDowngradeStatusDto> = flow {
        // personId is ignored, so every person gets the same result.
        emit(PersonDowngradeStatusDto(true))
    }.flowOn(scope).toCommonFlow()

}
