/*
 * Requests the chat token for the current account's digits and subscribes to that request on the
 * IO scheduler.
 */
package app.chat.token

import app.chat.auth.ChatAuthApi
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import ru.mw.authentication.objects.AuthSession
import ru.mw.chat.models.ChatTokenData

class ChatTokenRepository(
        val api : ChatAuthApi,
        val accountStorage: AuthSession) : ChatTokenSource {

    override fun getChatToken(): Observable<ChatTokenData> {
        // A missing account number is sent as an empty string and does not fail here.
        return api.getChatToken(accountStorage.getAccountDigits() ?: "")
                .subscribeOn(Schedulers.io())
    }

}
