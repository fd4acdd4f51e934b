/*
 * Fetches address suggestions and an availability flag from the API on the io scheduler, and
 * relays picked suggestions to observers through one shared subject.
 */
package ru.mw.cards.ordering.suggest.model

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import ru.mw.cards.ordering.suggest.api.IxvaRenApi
import ru.mw.cards.ordering.suggest.model.data.IxvaRenResponse
import ru.mw.cards.ordering.suggest.model.data.HealthCheckSuggest
import ru.mw.cards.ordering.suggest.model.data.SuggestRequest

class ApiIxvaRenRepository(val api: IxvaRenApi) : IxvaRenRepository {
    /**
     * A PublishSubject does not replay, so a pick made before observePicks is subscribed never
     * reaches that subscriber.
     */
    private val pickSubject by lazy { PublishSubject.create<IxvaRenResponse>() }

    override fun healthCheck(): Observable<HealthCheckSuggest> {
        // Any API error becomes a false availability flag instead of an error.
        return api.healthCheck().subscribeOn(Schedulers.io()).onErrorReturn { fallbackHealthCheck(it) }
    }

    override fun suggestAddress(request: SuggestRequest): Observable<List<IxvaRenResponse>> {
        return api.suggestAddress(request).subscribeOn(Schedulers.io())
    }

    override fun pick(address: IxvaRenResponse) {
        pickSubject.onNext(address)
    }

    override fun observePicks(): Observable<IxvaRenResponse> {
        return pickSubject
    }

    private fun fallbackHealthCheck(error: Throwable): HealthCheckSuggest {
        return HealthCheckSuggest(false)
    }
}
