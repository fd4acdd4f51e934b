package app.chat.auth

import ca.f_2
import ca.s_2
import io.reactivex.b0_2
import ru.mw.chat.models.ChatTokenData

interface ChatAuthApi {

    /**
     * The personId argument fills the {personId} segment of the path.
     */
    @f_2("/qw-chat-threads/v1/persons/{personId}/chat/authentication")
    fun getChatToken(@s_2("personId") personId: String): b0_2<ChatTokenData>
}
