/*
 * Retrofit endpoint that downloads a card statement for a period as a raw response body.
 */
package statement

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import io.reactivex.Observable
import okhttp3.ResponseBody

interface StatementApi {

    /**
     * The from and till strings are sent as given, and the body stays unparsed so callers can
     * stream it.
     */
    @GET("/payment-history/v1/persons/{prsId}/cards/{cardId}/statement")
    fun loadStatement(
            @Path("prsId")
            prsId: Long,
            @Path("cardId")
            cardId: Long,
            @Query("from")
            dateFrom: String,
            @Query("till")
            dateTo: String
    ): Observable<ResponseBody>
}
