/*
 * Retrofit interface to the OAuth management endpoints for one person: it lists that person's
 * clients and deletes a single client.
 */
package ru.mw.tokenSettings.model

import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface OauthManagementApi {

    /**
     * Filters by status and categories; Retrofit leaves exclusion out of the query when it is null
     * and adds one clientCategory parameter for each array element.
     */
    @GET("/qw-oauth-management/v1/persons/{personId}/clients")
    fun getClients(
            @Path("personId") personId: String,
            @Query("status") status: ClientStatus,
            @Query("exclusion") exclusion: String? = null,
            @Query("clientCategory") clientCategory: Array<ClientCategoryDto>
    ): Observable<List<ClientDto>>

    /**
     * Deletes one client of this person; the result carries only the HTTP response, with no body.
     */
    @DELETE("/qw-oauth-management/v1/persons/{personId}/clients/{clientId}")
    fun disableClient(
            @Path("personId") personId: String,
            @Path("clientId") clientId: String
    ): Observable<Response<Void>>
}
