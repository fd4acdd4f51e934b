/*
 * Runs the two network steps of binding through the Google authentication API and converts their
 * replies into the types the shared OAuth binding flow uses. oauthParams sends the stored request
 * string and maps the reply into OAuthInitData. finishBind then sends the authorization code
 * together with the state taken from that init data, and wraps the encrypted reply in a finished
 * binding state. Both conversions live in private companion functions, so each call stays a single
 * Rx chain.
 */
package ru.mw.oauth2_0.google.presenter

import app.auth.TokenResponse
import googleauth.GoogleAuthApi
import io.reactivex.Observable
import app.oauth2.OAuthApi
import app.oauth3.OAuthInitData
import ru.mw.authentication.network.AuthApi
import ru.mw.logger.qLogger
import ru.mw.oauth2_0.base.presenter.BindingResult
import ru.mw.oauth2_0.base.presenter.BindingViewState
import ru.mw.oauth2_0.base.presenter.OAuthBindUseCase
import ru.mw.oauth2_0.google.model.FinishAuthRequestDto
import ru.mw.oauth2_0.google.model.FinishAuthResponseDto
import ru.mw.oauth2_0.google.model.OauthInitDto
import ru.mw.oauth2_0.google.model.StartAuthRequestDto

class GoogleBindingPresenter(
        private val gspAuthenticationRequest: String,
        private val googleStandardPaymentApi: GoogleAuthApi,
        oauthInfoApi: OAuthApi,
        authApi: AuthApi
) : OAuthBindUseCase(oauthInfoApi, authApi) {

    override fun oauthParams(): Observable<OAuthInitData> {
        return googleStandardPaymentApi.authenticate(StartAuthRequestDto(gspAuthenticationRequest))
                .map(Companion::mapOauthInit)
    }

    override fun finishBind(oauthInitDto: OAuthInitData,
                                  authResponse: TokenResponse): Observable<BindingViewState> {
        return googleStandardPaymentApi.finishAuthentication(
                FinishAuthRequestDto(authResponse.code, oauthInitDto.state)
        )
                .map(Companion::mapFinishAuthResponse)
    }

    override fun logError(message: String, e: Throwable) {
        qLogger().error("Google binding", message, e)
    }

    companion object {

        private fun mapOauthInit(oauthInit: OauthInitDto): OAuthInitData {
            // The fifth argument is a fixed literal, the same one GoogleInfoUseCase passes to its
            // base class.
            return OAuthInitData(
                    oauthInit.clientId,
                    oauthInit.scope,
                    oauthInit.state,
                    oauthInit.callbackUrl,
                    "android-qw-google"
            )
        }

        private fun mapFinishAuthResponse(finishAuthResponse: FinishAuthResponseDto): BindingViewState {
            // The encrypted reply is passed on unread, under the extras key
            // gspAuthenticationResponse.
            return BindingViewState(
                    bindingResult = BindingResult.Finished(
                            extras = mapOf(
                                    "gspAuthenticationResponse" to finishAuthResponse.encryptedResponse
                            )
                    )
            )
        }
    }

}
