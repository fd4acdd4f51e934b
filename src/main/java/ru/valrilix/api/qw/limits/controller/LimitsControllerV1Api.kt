/*
 * Retrofit builds this interface's implementation at runtime from its annotations and returns a
 * wallet's actual limits as an RxJava Observable; @Keep stops shrinking from removing the
 * interface.
 */
package ru.valrilix.api.qw.limits.controller

import androidx.annotation.Keep
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import io.reactivex.Observable
import ru.mw.velteFen.model.limits.GetActualLimitsResponse

@Keep
interface LimitsControllerV1Api {

    @GET("/qw-limits/v1/persons/{walletNumber}/actual-limits")
    fun getActualLimits(
        @Path("walletNumber") walletNumber: Long,
        @Query("types") limitsFilter: List<String>
    ): Observable<GetActualLimitsResponse>
}
