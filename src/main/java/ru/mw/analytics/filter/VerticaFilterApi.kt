/*
 * Retrofit interface that fetches the filter JSON as a raw string and sends the saved ETag as
 * If-None-Match.
 */
package ru.mw.analytics.filter

import retrofit2.http.GET
import retrofit2.http.Header
import rx.Observable

interface VerticaFilterApi {

    @GET("/qcms/qw/vfilter/vmapper2.json")
    fun fetchFilter(@Header("If-None-Match") eTag : String?): Observable<String>
}
