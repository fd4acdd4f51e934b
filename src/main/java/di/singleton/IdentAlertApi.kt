/*
 * Retrofit endpoint that fetches one static JSON resource as an Observable of
 * BoostIdentDescription.
 */
package di.singleton

import io.reactivex.Observable
import retrofit2.http.GET

interface IdentAlertApi {
    @GET("qcms/qw/identification-alert/ident-alert-simple.json")
    fun fetchIdentAlert(): Observable<BoostIdentDescription>
}
