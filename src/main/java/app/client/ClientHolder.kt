package app.client

import okhttp3.OkHttpClient

class ClientHolder {
    companion object {
        /**
         * Always returns null, so callers must handle a missing client.
         */
        fun getClient(): OkHttpClient? = null
    }
}
