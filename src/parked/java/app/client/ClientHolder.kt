package app.client

import okhttp3.w_2

class ClientHolder {
    companion object {
        /**
         * Always returns null, so callers must handle a missing client.
         */
        fun getClient(): w_2? = null
    }
}
