/*
 * This contract is shared by the API-backed and empty repositories: healthCheck reports
 * availability, suggestAddress returns matches, and pick feeds observePicks in the API-backed one.
 */
package ru.mw.cards.ordering.suggest.model

import io.reactivex.Observable

import ru.mw.cards.ordering.suggest.model.data.IxvaRenResponse
import ru.mw.cards.ordering.suggest.model.data.HealthCheckSuggest
import ru.mw.cards.ordering.suggest.model.data.SuggestRequest

interface IxvaRenRepository {
    fun healthCheck(): Observable<HealthCheckSuggest>
    fun suggestAddress(request: SuggestRequest): Observable<List<IxvaRenResponse>>
    fun pick(address: IxvaRenResponse)
    fun observePicks(): Observable<IxvaRenResponse>
}
