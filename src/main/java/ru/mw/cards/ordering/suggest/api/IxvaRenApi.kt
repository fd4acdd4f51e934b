/*
 * Retrofit endpoints for address suggestions. The POST sends a SuggestRequest and returns a list
 * of matches, and the GET checks availability. Both return RxJava Observables.
 */
package ru.mw.cards.ordering.suggest.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

import io.reactivex.Observable

import ru.mw.cards.ordering.suggest.model.data.IxvaRenResponse
import ru.mw.cards.ordering.suggest.model.data.HealthCheckSuggest
import ru.mw.cards.ordering.suggest.model.data.SuggestRequest

interface IxvaRenApi {

    @POST("/qw-requisites-suggestions/v1/suggestions/addresses/")
    fun suggestAddress(@Body request: SuggestRequest): Observable<List<IxvaRenResponse>>

    @GET("/qw-requisites-suggestions/v1/suggestions/addresses/availability")
    fun healthCheck(): Observable<HealthCheckSuggest>
}
