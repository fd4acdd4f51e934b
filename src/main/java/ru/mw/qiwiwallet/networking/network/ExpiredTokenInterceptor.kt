/*
 * OkHttp interceptor that gives a failed request one more try after handling two kinds of failure.
 * For an auth error it blocks until the expired-token notifier emits. For an SSL error it reports
 * the error and asks CertificateUpdater to recover. Every other failure, and any failure of that
 * handling or of the second try, leaves as an IOException carrying a user-facing message.
 */
package ru.mw.qiwiwallet.networking.network

import android.annotation.SuppressLint
import error.ErrorBodyProvider
import okhttp3.Interceptor
import okhttp3.Response
import app.auth.retry.ExpiredTokenNotifier
import ru.mw.authentication.utils.ErrorMapper
import ru.mw.common.network.error.AndroidHttpRuntimeError
import ru.mw.utils.AppHolder
import ru.mw.utils.error.ErrorHandler
import ru.mw.utils.updatecerts.CertificateUpdater
import java.io.IOException
import javax.net.ssl.SSLHandshakeException

class ExpiredTokenInterceptor(private val expiredTokenNotifier: ExpiredTokenNotifier) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            return chain.proceed(chain.request())
        } catch (e: Exception) {
            return handleError(chain, e)
        }
    }

    private fun handleError(chain: Interceptor.Chain,
                            e: Exception): Response {
        // Auth errors are checked before SSL errors. The second attempt goes through proceed,
        // which wraps a failure instead of handling it again, so a request is retried at most
        // once.
        return when {
            isNoAuthError(e) -> {
                awaitTokenRenewal(e)
                proceed(chain)
            }
            isSslError(e) -> {
                renewCertificates(e)
                proceed(chain)
            }
            else -> throw wrapException(e)
        }
    }

    private fun isNoAuthError(e: Exception): Boolean {
        return ErrorMapper.classifyNetworkError(e) == ErrorMapper.ErrorKind.NO_AUTH_ERROR
    }

    private fun isSslError(e: Exception): Boolean = CertificateUpdater.isSslError(e)

    @SuppressLint("CheckResult")
    private fun awaitTokenRenewal(unauthorisedException: Exception): Any? {
        return try {
            // Blocks the network thread until the first emission. Its value is ignored, and an
            // error or an empty completion becomes a wrapped IOException.
            expiredTokenNotifier.handleBadToken(unauthorisedException).blockingFirst()
        } catch (e: Exception) {
            throw wrapException(e)
        }
    }

    private fun renewCertificates(e: Exception) {
        try {
            CertificateUpdater.reportError(AppHolder.getApplication(), e)
            CertificateUpdater(AppHolder.getApplication()).recoverFromError(e)
        } catch (recoveryError: Exception) {
            // SSLHandshakeException is itself an IOException, so it leaves intercept without going
            // through wrapException.
            val handshakeError = SSLHandshakeException("Cannot renew certificates")
            CertificateUpdater.reportError(AppHolder.getApplication(), handshakeError)
            throw handshakeError
        }
    }

    private fun proceed(chain: Interceptor.Chain): Response {
        return try {
            chain.proceed(chain.request())
        } catch (e: Exception) {
            throw wrapException(e)
        }
    }

    private fun wrapException(e: Exception): IOException {
        val errorInfo = ErrorHandler.getErrorInfo(e, AppHolder.getApplication())
        var errorMessage = errorInfo.userMessage
        if (errorMessage == null) {
            errorMessage = "Что-то пошло не так. Пожалуйста, попробуйте позже."
        }
        // An ErrorBodyProvider is kept as the direct cause. Any other error is first wrapped in
        // AndroidHttpRuntimeError with the HTTP code from ErrorHandler.
        return if (e is ErrorBodyProvider) {
            IOException(errorMessage, e)
        } else {
            val httpError = AndroidHttpRuntimeError(errorInfo.httpCode.toInt(), errorMessage, e)
            IOException(errorMessage, httpError)
        }
    }
}
