package app.chat.token

import io.reactivex.k0_2
import ru.mw.chat.models.WebsocketTokenData

interface WebsocketTokenSource {

    /**
     * Single call exposing the websocket token as a k0_2 stream.
     */
    fun getWebsocketToken():k0_2<WebsocketTokenData>

}
