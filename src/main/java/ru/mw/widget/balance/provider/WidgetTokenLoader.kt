/*
 * Exchanges the app's access token for a widget-scoped token in two chained requests. The first
 * asks for an authorization code for the android-widget client with the read_only and read_balance
 * scopes. The second trades that code for a token.
 */
package ru.mw.widget.balance.provider

import app.auth.TokenResponse
import ru.mw.authentication.network.AuthApi
import ru.mw.logger.getLogger
import rx.Observable

class WidgetTokenLoader(private val authApi: AuthApi, private val accessTokenAuthResponse: TokenResponse) {

    private fun authCode(accessToken: TokenResponse): Observable<TokenResponse> {
        return authApi.authorizeWithTokenScope("code",
                "YOUR_CLIENT_ID",
                "YOUR_CLIENT_SECRET",
                accessToken.accessToken,
                "android-widget",
                "read_only read_balance")
    }

    private fun widgetToken(authCode: TokenResponse): Observable<TokenResponse> {
        return authApi.tokenByCode("authorization_code",
                "YOUR_CLIENT_ID",
                "YOUR_CLIENT_SECRET",
                authCode.code)
    }

    fun load(): Observable<TokenResponse> {
        getLogger().logMessage("WidgetTokenLoader, start token request", emptyMap())
        return authCode(accessTokenAuthResponse)
                .flatMap {
                    widgetToken(it)
                }
    }

}
