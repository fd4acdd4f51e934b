/*
 * Declares the HTTP endpoint that resolves mobile providers for a phone number, which is passed as
 * a query parameter.
 */
package app.mpr

import retrofit2.http.GET
import retrofit2.http.Query
import io.reactivex.Single
import ru.mw.mpr.api.MprOperatorList

interface MprProvidersApi {

    @GET("/qw-mobile-providers-resolver/v1/providers")
    fun getProviders(@Query("phoneNumber") phoneNumber: String): Single<MprOperatorList>
}
