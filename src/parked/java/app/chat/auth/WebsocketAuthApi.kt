package app.chat.auth

import ca.o_2
import ca.s_2
import io.reactivex.k0_2
import ru.mw.chat.models.WebsocketTokenData

interface WebsocketAuthApi {

    /**
     * The personId argument fills {personId} in the path. The call returns WebsocketTokenData.
     */
    @o_2("/qw-websocket-auth/v1/persons/{personId}/ws-tokens")
    fun getWebsocketToken(@s_2("personId") personId: String): k0_2<WebsocketTokenData>
}
