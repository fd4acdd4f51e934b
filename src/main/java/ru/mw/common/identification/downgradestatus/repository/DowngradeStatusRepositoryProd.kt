/*
 * Asks DowngradeStatusApi whether a person can be moved to the "VERIFIED" identification level and
 * returns the reply as a CommonFlow. The flow is cold, so the API call runs only when a collector
 * subscribes. Because flowOn comes after catch, both the call and the fallback run in the context
 * of CoroutineScopes.primaryScope.
 */
package ru.mw.common.identification.downgradestatus.repository

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import ru.mw.common.base.CoroutineScopes
import ru.mw.common.identification.downgradestatus.api.DowngradeStatusApi
import ru.mw.common.identification.downgradestatus.api.model.PersonDowngradeStatusDto
import ru.mw.common.utils.CommonFlow
import ru.mw.common.utils.toCommonFlow

class DowngradeStatusRepositoryProd(
    private val downgradeStatusApi: DowngradeStatusApi
) : DowngradeStatusRepository {

    private var scope = CoroutineScopes.primaryScope

    override fun getAvailability(
        personId: String
    ): CommonFlow<PersonDowngradeStatusDto> = flow {
        // The target level is fixed here, so callers cannot ask about any other level.
        emit(
            downgradeStatusApi.getIdentificationDowngradeAvailability(
                personId = personId,
                targetIdentificationLevel = "VERIFIED"
            )
         )
    }
        .catch {
            // An exception from the API call becomes one false result, so collectors get "not
            // available" instead of an error.
            emit(PersonDowngradeStatusDto(false))
        }
        .flowOn(scope).toCommonFlow()

}
