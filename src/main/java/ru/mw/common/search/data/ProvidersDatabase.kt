/*
 * Contract for searching providers locally, taking a search request and returning its hits.
 */
package ru.mw.common.search.data

import ru.mw.common.search.model.SearchRequestDto
import ru.mw.common.search.model.SearchResultDto

interface ProvidersDatabase {
    suspend fun search(request: SearchRequestDto): SearchResultDto
}
