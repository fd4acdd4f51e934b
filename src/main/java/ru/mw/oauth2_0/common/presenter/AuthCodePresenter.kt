/*
 * Completes an OAuth binding by forwarding the received authorization code to the partner's
 * callback address. Its init data comes straight from the client request through toOAuthInitDto.
 * Once the base use case supplies a token response, finishBind posts the code with the original
 * state and then emits a finished binding state with an empty result map.
 */
package ru.mw.oauth2_0.common.presenter

import io.reactivex.Observable
import app.oauth.OAuthClientRequest
import app.oauth2.OAuthApi
import app.oauth3.OAuthInitData
import ru.mw.authentication.network.AuthApi
import ru.mw.logger.getQLogger
import ru.mw.oauth2_0.base.presenter.BindingResult
import ru.mw.oauth2_0.base.presenter.BindingViewState
import ru.mw.oauth2_0.base.presenter.OAuthBindUseCase
import ru.mw.oauth2_0.common.api.model.AuthCodeDto
import auth.sender.SenderApiFactory
import app.auth.TokenResponse

class AuthCodePresenter(
        private val oauthClientRequest: OAuthClientRequest,
        private val authCodeSenderApiFactory: SenderApiFactory,
        oauthInfoApi: OAuthApi,
        authApi: AuthApi
) : OAuthBindUseCase(oauthInfoApi, authApi) {

    override fun oauthParams(): Observable<OAuthInitData> {
        return Observable.just(oauthClientRequest.toOAuthInitDto())
    }

    override fun finishBind(oauthInitDto: OAuthInitData, authResponse: TokenResponse): Observable<BindingViewState> {
        // A sender API is created on every call, for the partner's callback address.
        val senderApi = authCodeSenderApiFactory.create(oauthInitDto.callbackUrl)

        // The finished state is emitted only after the send completes. If the send fails, its
        // error flows down the stream and no finished state is emitted.
        return senderApi.sendAuthCode(oauthInitDto.callbackUrl, AuthCodeDto(authResponse.code, oauthInitDto.state))
                .andThen(Observable.just(BindingViewState(bindingResult = BindingResult.Finished(mapOf()))))
    }

    override fun logError(message: String, throwable: Throwable) {
        getQLogger().error("Service binding", message, throwable)
    }

}
