/*
 * Builds a Retrofit instance, with a flag choosing whether calls retry after authentication
 * errors.
 */
package app.auth.retry

import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit

interface HttpClientFactory {
    fun createRetrofit(
        baseUrl: String,
        transport: List<Converter.Factory>,
        client: OkHttpClient,
        isNeedRetryOnAuthError: Boolean
    ): Retrofit
}
