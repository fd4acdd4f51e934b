/*
 * Decides WebView SSL errors against CA certificates read from files. initialize queues a unique
 * download job, and resolve checks a page's certificate against the files at certificatePaths. The
 * page loads only if the primary error is an untrusted issuer, with no host mismatch or date
 * error, and the certificate verifies with one file's public key.
 */
package sslcert

import android.content.Context
import android.net.http.SslError
import android.webkit.SslErrorHandler
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import java.io.File
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import ru.mw.russianCertificate.CertDownloadWorker

/**
 * Flag on: fetches the Russian trusted root and sub CA certificates once, and loads a page whose
 * certificate is in date and signed by one of them; any other SSL error still stops the page.
 */
class RussianCertificateResolver : SslErrorResolver {

    override fun initialize(context: Context) {
        val request = OneTimeWorkRequest.Builder(CertDownloadWorker::class.java)
            .addTag(CertDownloadWorker.OUTPUT_TAG_KEY)
            .build()
        // With KEEP, a queued or running job of the same unique name stays in place, so calling
        // initialize again starts no second download.
        WorkManager.getInstance(context)
            .enqueueUniqueWork(CertDownloadWorker.WORKER_TAG, ExistingWorkPolicy.KEEP, request)
    }

    override fun resolve(handler: SslErrorHandler, error: SslError, context: Context, certificatePaths: List<String>) {
        val certificate = error.certificate?.x509Certificate
        // hasError also checks secondary errors, so a trusted signer never excuses a wrong host or
        // a certificate out of date.
        if (certificate != null && error.primaryError == SslError.SSL_UNTRUSTED &&
            !error.hasError(SslError.SSL_IDMISMATCH) &&
            !error.hasError(SslError.SSL_NOTYETVALID) &&
            !error.hasError(SslError.SSL_EXPIRED) &&
            isSignedByTrusted(certificate, certificatePaths)
        ) {
            handler.proceed()
        } else {
            handler.cancel()
        }
    }

    private fun isSignedByTrusted(certificate: X509Certificate, certificatePaths: List<String>): Boolean {
        val factory = CertificateFactory.getInstance("X.509")
        return certificatePaths.any { path ->
            runCatching {
                val authority = File(path).inputStream().use { factory.generateCertificate(it) as X509Certificate }
                certificate.checkValidity()
                certificate.verify(authority.publicKey)
                true
            }.getOrDefault(false)
        }
    }
}
