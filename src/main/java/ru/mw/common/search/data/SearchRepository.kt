/*
 * Searches providers by query in a remote API or a local database. search builds a provider-only
 * request and goes local when remote search is off or the query length is out of range; otherwise
 * it calls the API. Failures other than cancellation are logged. A failed remote search falls back
 * to local, and a failed local one returns an empty local result.
 */
package ru.mw.common.search.data

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.coroutineScope
import ru.mw.common.search.model.SearchHitTypeDto
import ru.mw.common.search.model.SearchRequestDto
import ru.mw.common.search.model.SearchResult
import ru.mw.common.search.model.SearchResultDto
import ru.mw.common.search.model.SearchSource
import ru.mw.qlogger.Logger2

class SearchRepository(private val api: SearchApi, private val database: ProvidersDatabase, private val logger: Logger2) {

    private suspend fun localSearch(request: SearchRequestDto): SearchResult {
        try {
            return SearchResult(
                database.search(request),
                SearchSource.LOCAL
            )
        } catch (e: CancellationException) {
            // Rethrowing cancellation keeps coroutine cancellation working instead of turning it
            // into an empty result.
            throw e
        } catch (e: Exception) {
            logger.logError("SearchRepositoryException", "Local providers search error", e)
        }
        return SearchResult(SearchResultDto(emptyList()), SearchSource.LOCAL)
    }

    private suspend fun remoteSearch(request: SearchRequestDto): SearchResult {
        try {
            return SearchResult(
                api.search(request),
                SearchSource.REMOTE
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.logError("SearchRepositoryException", "Remote providers search error", e)
        }
        // Fall back to the local providers when the remote search fails
        return localSearch(request)
    }

    /**
     * Bounds are inclusive: a 1-character query fails, while 2 and 100 characters pass.
     */
    private fun isQueryValid(request: SearchRequestDto): Boolean =
        request.query.length in MIN_QUERY_LENGTH..MAX_QUERY_LENGTH

    suspend fun search(query: String, remoteSearch: Boolean = true): SearchResult = coroutineScope {
        val request = SearchRequestDto(
            query = query,
            objectTypes = listOf(SearchHitTypeDto.PROVIDER)
        )

        // Either condition alone keeps the query off the API.
        if (!remoteSearch || !isQueryValid(request)) {
            localSearch(request)
        } else {
            remoteSearch(request)
        }
    }

    companion object {
        const val TIMEOUT_MS = 5000L
        const val MIN_QUERY_LENGTH = 2
        const val MAX_QUERY_LENGTH = 100
    }
}
