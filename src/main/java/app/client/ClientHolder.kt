package app.client

import okhttp3.Interceptor
import okhttp3.OkHttpClient

class ClientHolder {
    companion object {
        /**
         * Always returns null, so callers must handle a missing client.
         */
        fun getClient(): OkHttpClient? = null

        /**
         * The network interceptor that NetworkClientFactory adds to its clients; like the client,
         * none is held, so callers must handle null.
         */
        fun getInterceptor(): Interceptor? = null
    }
}
