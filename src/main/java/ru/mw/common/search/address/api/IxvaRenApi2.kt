/*
 * Declares the address suggestion service: a lookup that returns a list of suggestions, plus an
 * availability check.
 */
package ru.mw.common.search.address.api

import ru.mw.common.search.address.api.model.IxvaRenResponse
import ru.mw.common.search.address.api.model.HealthCheckSuggest
import ru.mw.common.search.address.api.model.SuggestRequest

interface IxvaRenApi2 {
    suspend fun suggestAddress(query: SuggestRequest): List<IxvaRenResponse>

    suspend fun healthCheck(): HealthCheckSuggest
}
