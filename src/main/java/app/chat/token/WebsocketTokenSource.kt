package app.chat.token

import io.reactivex.Single
import ru.mw.chat.models.WebsocketTokenData

interface WebsocketTokenSource {

    /**
     * Single call exposing the websocket token as a Single stream.
     */
    fun getWebsocketToken():Single<WebsocketTokenData>

}
