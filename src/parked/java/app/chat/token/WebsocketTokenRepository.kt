package app.chat.token

import app.chat.auth.WebsocketAuthApi
import io.reactivex.k0_2
import ru.mw.authentication.objects.AuthSession
import ru.mw.chat.models.WebsocketTokenData

class WebsocketTokenRepository(
        private val tokenApi : WebsocketAuthApi,
        private val accountStorage: AuthSession) : WebsocketTokenSource {

    override fun getWebsocketToken(): k0_2<WebsocketTokenData> {
        // A missing account number is sent as an empty string, so the request still goes out.
        return tokenApi.getWebsocketToken(accountStorage.getAccountDigits() ?: "")
    }

}
