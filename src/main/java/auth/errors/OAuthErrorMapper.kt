/*
 * Turns failures from the OAuth binding flow into either a successful BindingViewState carrying an
 * error under ERROR_KEY, or an error stream. map unwraps the cause of an OAuthException or
 * SendAuthCodeException and sends it to the matching helper; anything else is re-emitted
 * unchanged. For OAuth causes, the error is checked against the fatal codes fetched from OAuthApi,
 * and non-fatal ones are converted by toCommonException.
 */
package auth.errors

import io.reactivex.Observable
import app.oauth2.OAuthApi
import ru.mw.authentication.errors.AuthError
import ru.mw.oauth2_0.api.model.OAuthErrorDescriptionsResponseDto
import ru.mw.oauth2_0.base.presenter.BindingResult
import ru.mw.oauth2_0.base.presenter.BindingViewState
import ru.mw.oauth2_0.expcetion.OAuthException
import ru.mw.oauth2_0.expcetion.SendAuthCodeException
import ru.mw.qiwiwallet.networking.network.AuthInterceptedException
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory

class OAuthErrorMapper {
    companion object {
        const val ERROR_KEY = "error"

        /**
         * If the wrapper has no cause, the wrapper itself is emitted as the error, so callers
         * still get an error rather than an empty stream.
         */
        fun map(t: Throwable, oauthInfoApi: OAuthApi): Observable<BindingViewState> {

            return when (t) {

                is OAuthException -> {
                    t.cause
                            ?.let { mapAuthInterceptedError(it, oauthInfoApi) }
                            ?: Observable.error(t)
                }
                is SendAuthCodeException -> {
                    t.cause
                            ?.let { mapSendAuthCodeError(it) }
                            ?: Observable.error(t)
                }
                else -> Observable.error(t)
            }
        }

        private fun mapSendAuthCodeError(it: Throwable): Observable<BindingViewState> {
            if (it is AuthInterceptedException && it.response != null) {
                // Any 4xx or 5xx status becomes a success state: a 503, for example, yields extras
                // with partnerServerUnavailable(), while a 302 is re-emitted as an error.
                return if (it.response!!.code in 400..599) {
                    Observable.just(BindingViewState(bindingResult = BindingResult.Succeeded(extras = mapOf(ERROR_KEY to SendAuthCodeException.partnerServerUnavailable()))))
                } else {
                    Observable.error(it)
                }
            } else {
                return Observable.error(it)
            }
        }

        private fun mapAuthInterceptedError(throwable: Throwable, oauthInfoApi: OAuthApi): Observable<BindingViewState> {
            if (throwable is AuthInterceptedException) {
                val authError = throwable.authError
                // A missing authError or the code "803" skips the remote lookup and goes straight
                // to the common exception.
                return if (authError != null && !isFatalCode(authError)) {
                    // Each call fetches the fatal list from the API again; a failed fetch
                    // propagates as the stream's error.
                    checkFatalErrors(authError, oauthInfoApi)
                            .map { handleFatal(authError, throwable, it) }
                } else {
                    Observable.error(toCommonException(throwable))
                }
            }
            return Observable.error(throwable)
        }

        // Fatal errors are shown through the view state, all others are rethrown as common exceptions
        private fun handleFatal(authError: AuthError, throwable: Throwable, isFatal: Boolean): BindingViewState {
            return if (isFatal) {
                BindingViewState(bindingResult = BindingResult.Succeeded(extras = mapOf(ERROR_KEY to authError.error)))
            } else {
                // Throwing inside Rx map turns into onError downstream; the cast holds because the
                // only caller passes an AuthInterceptedException.
                throw toCommonException(throwable as AuthInterceptedException)
            }
        }

        private fun checkFatalErrors(authError: AuthError, oauthInfoApi: OAuthApi): Observable<Boolean> {
            return oauthInfoApi.getOAuthErrors()
                    .toObservable()
                    .map { responseDto -> containsAuthError(authError, responseDto) }
        }

        private fun isFatalCode(authError: AuthError): Boolean {
            return authError.code == "803"
        }

        private fun containsAuthError(authError: AuthError, responseDto: OAuthErrorDescriptionsResponseDto): Boolean {
            // Entries are matched on the error field, not on the code.
            return responseDto.fatalErrorCodes.isNotEmpty() &&
                    responseDto.fatalErrorCodes.any { it.error == authError.error }
        }

        private fun toCommonException(exception: AuthInterceptedException): Throwable {
            // If the factory's map has an entry for the HTTP status, the exception it yields gets
            // the original response attached and is returned instead; otherwise the input comes
            // back unchanged.
            exception.response?.let {
                NetworkClientFactory.errorMap()[it.code]?.get()
                        ?.let { throwable ->
                            throwable.response = exception.response
                            return throwable
                        }
            }
            return exception
        }
    }
}
