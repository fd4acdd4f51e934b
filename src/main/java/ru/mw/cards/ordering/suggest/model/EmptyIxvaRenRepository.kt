/*
 * Makes no network calls. Health is always unavailable and suggestions are always an empty list.
 * Picks are discarded, and observePicks completes without emitting.
 */
package ru.mw.cards.ordering.suggest.model

import io.reactivex.Observable

import ru.mw.cards.ordering.suggest.model.data.IxvaRenResponse
import ru.mw.cards.ordering.suggest.model.data.HealthCheckSuggest
import ru.mw.cards.ordering.suggest.model.data.SuggestRequest

class EmptyIxvaRenRepository : IxvaRenRepository {

    override fun healthCheck(): Observable<HealthCheckSuggest> {
        return Observable.just(HealthCheckSuggest(false))
    }

    override fun suggestAddress(request: SuggestRequest): Observable<List<IxvaRenResponse>> {
        return Observable.just(emptyList())
    }

    /**
     * Discarding the pick is consistent with observePicks, which never emits.
     */
    override fun pick(address: IxvaRenResponse) {}

    override fun observePicks(): Observable<IxvaRenResponse> {
        return Observable.empty()
    }
}
