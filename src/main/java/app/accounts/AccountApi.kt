/*
 * Retrofit endpoints returning RxJava Observables: one rents a test-pool account from two query
 * parameters, the other fetches PhoneInfo for a phone path segment.
 */
package app.accounts

import auth.phone.PhoneInfo
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import io.reactivex.Observable

interface AccountApi {
    @POST("/testpools/accounts/rent")
    fun rentAccount(@Query("ptpId") ptpId: String, @Query("expireSeconds") expireSeconds: String): Observable<String>

    @GET("/account/{phone}")
    fun getAccount(@Path("phone") phone: String): Observable<PhoneInfo>
}
