package sslcert

import android.content.Context
import android.net.http.SslError
import android.webkit.SslErrorHandler

/** Flag off: nothing is fetched and a page with an SSL error is not loaded. */
class DefaultSslErrorResolver : SslErrorResolver {
    override fun initialize(context: Context) {}

    override fun resolve(handler: SslErrorHandler, error: SslError, context: Context, certificatePaths: List<String>) {
        handler.cancel()
    }
}
