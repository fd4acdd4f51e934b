package sslcert

import android.content.Context
import android.net.http.SslError
import android.webkit.SslErrorHandler

/**
 * What the web view does on an SSL error (flag russian_certificate): initialize starts fetching
 * the Russian trusted CA certificates (CertDownloadWorker, its output under the tag OUTPUT_TAG),
 * and resolve decides the error once their paths are known.
 */
interface SslErrorResolver {
    fun initialize(context: Context)
    fun resolve(handler: SslErrorHandler, error: SslError, context: Context, certificatePaths: List<String>)
}
