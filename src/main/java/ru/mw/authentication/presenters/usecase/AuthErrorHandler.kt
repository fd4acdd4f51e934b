/*
 * Maps a failed authentication Throwable to one or more AuthAction values delivered through the
 * caller's onDestination callback, and separately picks a user-facing message for an error.
 * handleError is the entry point: an AppTokenException goes straight to the token-error action, an
 * AuthInterceptedException whose direct cause is an AuthError with a code is routed by that code,
 * and everything else gets the generic pair. Four of the five emitters send Dismissed first and
 * then the specific action, so the receiver sees the dismissal before the error. The class keeps
 * no state, and getErrorMessage does not depend on handleError.
 */
package ru.mw.authentication.presenters.usecase

import ru.mw.authentication.errors.AuthError
import ru.mw.authentication.errors.BiometricPinChangedException
import ru.mw.authentication.presenters.FetchTokenPresenter
import ru.mw.authentication.presenters.mvi.AuthAction
import ru.mw.fingerprint.FingerPrintUtils
import ru.mw.fragments.ErrorDialog
import ru.mw.qiwiwallet.networking.network.AuthInterceptedException

class AuthErrorHandler {
    /**
     * Codes are matched as exact strings, so any other spelling of a listed code falls to the
     * generic branch. For example, code "1201" with fingerPrintAuth false only dismisses and shows
     * no error.
     */
    private fun routeErrorByCode(
        error: Throwable,
        code: String,
        fingerPrintAuth: Boolean,
        onDestination: (AuthAction) -> Unit
    ) {

        when (code) {
            "401",
            "402",
            "706",
            "801",
            "802",
            "902",
            "1001" ->
                emitAppTokenError(error, onDestination)

            // Biometric data changed since the PIN was saved
            "1201" ->
                if (fingerPrintAuth) {
                    // Only when the login used a fingerprint are the stored keys dropped and the
                    // biometric error reported.
                    emitBiometricChanged(onDestination)
                } else {
                    emitIdle(onDestination)
                }

            "1204" ->
                emitInterceptedError(error, onDestination)

            else ->
                emitGenericError(error, onDestination)
        }

    }

    private fun emitGenericError(
        error: Throwable,
        onDestination: (AuthAction) -> Unit
    ) {
        onDestination(AuthAction.Dismissed)
        onDestination(AuthAction.AuthError2(error))
    }

    /**
     * The incoming error is not forwarded; the receiver always gets a fresh
     * BiometricPinChangedException after the keys are deleted.
     */
    private fun emitBiometricChanged(
        onDestination: (AuthAction) -> Unit
    ) {
        FingerPrintUtils.deleteKeys()
        onDestination(AuthAction.Dismissed)
        onDestination(
            AuthAction.AuthError2(
                BiometricPinChangedException()
            )
        )
    }

    private fun emitInterceptedError(
        error: Throwable,
        onDestination: (AuthAction) -> Unit
    ) {
        onDestination(AuthAction.Dismissed)
        onDestination(AuthAction.PinAttemptsExhausted(error))
    }

    private fun emitIdle(
        onDestination: (AuthAction) -> Unit
    ) {
        onDestination(AuthAction.Dismissed)
    }

    /**
     * Unlike the other emitters, this sends no Dismissed beforehand, only the confirm-delete
     * action carrying the original error.
     */
    private fun emitAppTokenError(
        error: Throwable,
        onDestination: (AuthAction) -> Unit
    ) {
        onDestination(AuthAction.ConfirmDeleteUserError(error))
    }

    /**
     * An AuthError found by extractAuthError takes priority; otherwise the throwable's own message
     * is used only if ErrorDialog recognises the error. Null tells the caller to choose its own
     * fallback.
     */
    fun getErrorMessage(error: Throwable): String? {
        val authError = AuthError.extractAuthError(error)

        return when {
            authError != null -> authError.message
            ErrorDialog.isKnownQiwiError(error) -> error.message
            else -> null
        }
    }

    fun handleError(
        error: Throwable,
        fingerPrintAuth: Boolean,
        onDestination: (AuthAction) -> Unit
    ) {
        when (error) {
            is FetchTokenPresenter.AppTokenException -> emitAppTokenError(error, onDestination)
            is AuthInterceptedException -> {

                // Only the direct cause is inspected. A null cause or a cause of another type
                // gives a null code and the generic path, and the outer exception, not the cause,
                // is what gets forwarded.
                val authError = error.cause as? AuthError
                val code = authError?.code

                if (code != null) {
                    routeErrorByCode(error, code, fingerPrintAuth, onDestination)
                } else {
                    emitGenericError(error, onDestination)
                }
            }
            else ->
                emitGenericError(error, onDestination)
        }
    }

}
