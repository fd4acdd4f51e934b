package app.chat.token

import io.reactivex.Observable
import ru.mw.chat.models.ChatTokenData

interface ChatTokenSource {

    /**
     * Single call exposing the chat token as a Observable stream.
     */
    fun getChatToken():Observable<ChatTokenData>

}
