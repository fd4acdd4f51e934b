/*
 * Makes every failure from the rest of the chain reach OkHttp as an IOException. IOExceptions are
 * rethrown unchanged, and any other exception becomes the cause of a new IOException.
 */
package ru.mw.qiwiwallet.networking.network

import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class IoExceptionInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            return chain.proceed(chain.request())
        } catch (e: Exception) {
            throw if(e is IOException) e else IOException(e)
        }
    }
}
