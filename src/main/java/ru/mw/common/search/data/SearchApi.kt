/*
 * Contract for remote search: suspends until results arrive, declaring a common runtime error or
 * cancellation as its failures.
 */
package ru.mw.common.search.data

import ru.mw.common.base.error.CommonRuntimeException
import ru.mw.common.search.model.SearchRequestDto
import ru.mw.common.search.model.SearchResultDto
import java.util.concurrent.CancellationException

interface SearchApi {
    @Throws(CommonRuntimeException::class, CancellationException::class)
    suspend fun search(request: SearchRequestDto): SearchResultDto
}
