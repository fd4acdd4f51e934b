/*
 * Retrofit GET endpoints under qw-oauth-info/v1. Each one returns an RxJava Single that emits one
 * parsed response. The calls fetch a client by id, the fatal OAuth error descriptions, and a
 * client's binding conditions for a person.
 */
package app.oauth2

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import io.reactivex.Single
import ru.mw.oauth2_0.api.model.CheckIdentificationDto
import ru.mw.oauth2_0.api.model.OAuthClientDto
import ru.mw.oauth2_0.api.model.OAuthErrorDescriptionsResponseDto

interface OAuthApi {

    @GET("qw-oauth-info/v1/clients/{clientId}")
    fun getOAuthClient(@Path("clientId") clientId: String): Single<OAuthClientDto>

    @GET("qw-oauth-info/v1/oauth-errors/fatal")
    fun getOAuthErrors(): Single<OAuthErrorDescriptionsResponseDto>

    @GET("qw-oauth-info/v1/clients/{clientId}/binding-conditions")
    fun getBindingConditions(
        @Path("clientId") clientId: String,
        @Query("personId") personId: String
    ): Single<CheckIdentificationDto>
}
