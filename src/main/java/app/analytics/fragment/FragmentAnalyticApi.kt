/*
 * Declares a Retrofit call that fetches a JSON object from a fixed absolute URL and emits it as a
 * string-to-string map.
 */
package app.analytics.fragment

import retrofit2.http.GET
import rx.Observable
import java.util.HashMap

/**
 * Downloads the fragment-to-analytic name mapping.
 */
interface FragmentAnalyticApi {

    @GET("https://static.wallet.example/mobile/analytic/v1/FragmentAnalyticMapper.json")
    fun fetchMapper(): Observable<HashMap<String, String>>
}
