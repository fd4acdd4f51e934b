/*
 * Recovers a flow from SSL errors by renewing certificates and then switching to a retry flow.
 * Non-SSL errors are rethrown unchanged.
 */
package ru.mw.utils.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import ru.mw.utils.AppHolder
import ru.mw.utils.updatecerts.CertificateUpdater
import javax.net.ssl.SSLHandshakeException

/**
 * Use instead of retry on ssl certificate error.
 *
 * For example:
 * ```
 * class SomeRepository(private val serviceApi: SomeServiceApi) {
 *
 *      @OptIn(ExperimentalCoroutinesApi::class)
 *      internal fun someRequest(): Flow<SomeResponse> =
 *          suspend {
 *              serviceApi.someRequest()
 *          }.asFlow()
 *              .retryOnInvalidCertificates(someRequest())
 * }
 *```
 *
 */
fun <T : Any?> Flow<T>.retryOnInvalidCertificates(retryFlow: Flow<T>): Flow<T> =
    this.catch { e: Throwable ->
        if (CertificateUpdater.isSslError(e)) {
            renewCertificates(e)
            // Errors from retryFlow are not caught by this catch, so renewal runs at most once
            // here unless retryFlow applies this operator itself.
            emitAll(retryFlow)
        } else {
            throw e
        }
    }

private fun renewCertificates(e: Throwable) {
    try {
        CertificateUpdater.reportError(AppHolder.application, e)
        val updater = CertificateUpdater(AppHolder.application)
        updater.recoverFromError(e)
    } catch (recoveryError: Exception) {
        var exc = SSLHandshakeException("Cannot renew certificates")
        CertificateUpdater.reportError(AppHolder.application, exc)
        throw exc
    }
}
