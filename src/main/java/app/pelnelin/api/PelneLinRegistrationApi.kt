/*
 * Retrofit interface for a point of sale record: GET reads it, and PUT to the same path registers
 * it with a request body. Both return the point of sale DTO as an Observable.
 */
package app.pelnelin.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import io.reactivex.Observable
import ru.mw.pelnelin.data.entity.PointOfSaleDTO
import ru.mw.pelnelin.data.entity.RegisterPOSRequestDTO

interface PelneLinRegistrationApi {

    @GET("/payin-pelnelin-qw-refill/v1/pos/{posUid}")
    fun getPointOfSale(
        @Path("posUid") posUid: String
    ): Observable<PointOfSaleDTO>

    @PUT("/payin-pelnelin-qw-refill/v1/pos/{posUid}")
    fun registerPos(
        @Path("posUid") posUid: String,
        @Body request: RegisterPOSRequestDTO
    ): Observable<PointOfSaleDTO>
}
