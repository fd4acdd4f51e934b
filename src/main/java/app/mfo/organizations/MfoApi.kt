/*
 * Retrofit call fetching the organization list JSON from a path resolved against the client's base
 * URL.
 */
package app.mfo.organizations

import retrofit2.http.GET
import io.reactivex.Observable

interface MfoApi {

    @GET("/qcms/qw/mfo/mfo-android.json")
    fun fetchMfoList(): Observable<MfoOrganizationList>
}
