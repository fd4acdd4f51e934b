/*
 * Requests the websocket token for the current account's digits as a Single. No scheduler is set
 * here, so the caller picks the thread.
 */
package app.chat.token

import app.chat.auth.WebsocketAuthApi
import io.reactivex.Single
import ru.mw.authentication.objects.AuthSession
import ru.mw.chat.models.WebsocketTokenData

class WebsocketTokenRepository(
        private val tokenApi : WebsocketAuthApi,
        private val accountStorage: AuthSession) : WebsocketTokenSource {

    override fun getWebsocketToken(): Single<WebsocketTokenData> {
        // A null account number falls back to an empty string.
        return tokenApi.getWebsocketToken(accountStorage.getAccountDigits() ?: "")
    }

}
