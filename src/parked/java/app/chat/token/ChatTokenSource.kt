package app.chat.token

import io.reactivex.b0_2
import ru.mw.chat.models.ChatTokenData

interface ChatTokenSource {

    /**
     * Single call exposing the chat token as a b0_2 stream.
     */
    fun getChatToken():b0_2<ChatTokenData>

}
