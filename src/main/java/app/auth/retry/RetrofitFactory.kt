/*
 * Builds a Retrofit from the given base URL and client, installing the auth-retry call adapter
 * factory and every supplied converter factory.
 */
package app.auth.retry

import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import ru.mw.qiwiwallet.networking.network.AuthRetryCallAdapterFactory

class RetrofitFactory : HttpClientFactory {
    override fun createRetrofit(
        baseUrl: String,
        transport: List<Converter.Factory>,
        client: OkHttpClient,
        isNeedRetryOnAuthError: Boolean
    ): Retrofit {
        val builder = Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(AuthRetryCallAdapterFactory(isNeedRetryOnAuthError))
        // Converters are added in list order, and Retrofit uses the first one able to handle a
        // type, so list order sets priority.
        transport.forEach { builder.addConverterFactory(it) }
        return builder.client(client).build()
    }
}
