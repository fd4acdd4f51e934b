/*
 * Retrofit interface that POSTs an EsiaRequest for the given personId. It emits the server's
 * EsiaRedirect as an RxJava Observable, and HTTP or parsing failures arrive as onError.
 */
package esia

import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import ru.mw.identification.esia.model.data.EsiaRedirect
import ru.mw.identification.esia.model.data.EsiaRequest

interface EsiaApi {

    @POST("/qw-identification-applications/v1/persons/{personId}/esia-identification/applications")
    fun startIdentification(@Path("personId") personId: String,
                            @Body esiaRequest: EsiaRequest): Observable<EsiaRedirect>
}
