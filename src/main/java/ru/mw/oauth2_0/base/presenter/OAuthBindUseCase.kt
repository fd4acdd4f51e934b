/*
 * Runs the OAuth binding triggered by accept clicks: it loads init parameters from the subclass,
 * requests an authorization code, and lets the subclass finish with the token response. Each stage
 * logs its own failure. The code and finish stages wrap theirs in OAuthException and
 * SendAuthCodeException, while parameter failures pass through unwrapped. OAuthErrorMapper then
 * handles the error, and anything still failing becomes an error state.
 */
package ru.mw.oauth2_0.base.presenter

import auth.errors.OAuthErrorMapper
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import app.oauth2.OAuthApi
import app.oauth3.OAuthInitData
import ru.mw.authentication.network.AuthApi
import ru.mw.exchange.usecase.UseCase
import ru.mw.oauth2_0.expcetion.OAuthException
import ru.mw.oauth2_0.expcetion.SendAuthCodeException
import app.widget.auth.ErrorHandler
import app.auth.TokenResponse

abstract class OAuthBindUseCase(private val oAuthInfoApi: OAuthApi, private val authApi: AuthApi) : UseCase<Unit, BindingViewState>() {

    override fun execute(input: Observable<Unit>): Observable<BindingViewState> {
        return input
                .switchMap {
                    bindAuthentication()
                            .subscribeOn(Schedulers.io())
                            .onErrorResumeNext(Function<Throwable, Observable<BindingViewState>> { e -> OAuthErrorMapper.map(e, oAuthInfoApi) })
                            .onErrorReturn { t ->
                                logError("all bind exceptions", t)
                                BindingViewState(errorWrapper = ErrorWrapper(t))
                            }
                            .startWith(BindingViewState(isLoading = true))
                }
    }

    private fun bindAuthentication(): Observable<BindingViewState> {
        // The stages run in order and each needs the previous result, so an error at any stage
        // skips the rest.
        return loadOAuthParams()
                .flatMap { requestAuthCode(it) }
                .flatMap { finishAuthentication(it.first, it.second) }
    }

    private fun loadOAuthParams(): Observable<OAuthInitData> {
        return oauthParams()
                .doOnError { logError("oauthParams exception", it) }
    }

    private fun requestAuthCode(oauthInitData: OAuthInitData): Observable<Pair<OAuthInitData, TokenResponse>> {
        // Converts the RxJava 1 call to RxJava 2 and asks for response type code with the device
        // id. The init data is paired with the token response for finishBind.
        return RxJavaInterop.toV2Observable(authApi.authorizeWithToken(
                "code",
                oauthInitData.clientId,
                null, ErrorHandler.get().deviceId,
                oauthInitData.clientSoftware,
                oauthInitData.scope,
                oauthInitData.callbackUrl
        ))
                .doOnError { logError("authCode exception", it) }
                .onErrorResumeNext(Function<Throwable, Observable<TokenResponse>> { Observable.error(OAuthException(it)) })
                .map { oauthInitData to it }
    }

    private fun finishAuthentication(oauthInitDto: OAuthInitData, authResponse: TokenResponse): Observable<BindingViewState> {
        return finishBind(oauthInitDto, authResponse)
                .doOnError { logError("finishAuthentication exception", it) }
                .onErrorResumeNext(Function<Throwable, Observable<BindingViewState>> { Observable.error(SendAuthCodeException(it)) })
    }

    protected abstract fun finishBind(oauthInitDto: OAuthInitData, authResponse: TokenResponse): Observable<BindingViewState>

    protected abstract fun oauthParams(): Observable<OAuthInitData>
    protected abstract fun logError(tag: String, error: Throwable)
}
