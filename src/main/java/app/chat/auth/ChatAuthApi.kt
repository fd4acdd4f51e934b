/*
 * Retrofit interface that requests chat authentication data for the given person and emits it on
 * an RxJava 2 Observable.
 */
package app.chat.auth

import retrofit2.http.GET
import retrofit2.http.Path
import io.reactivex.Observable
import ru.mw.chat.models.ChatTokenData

interface ChatAuthApi {

    @GET("/qw-chat-threads/v1/persons/{personId}/chat/authentication")
    fun getChatToken(@Path("personId") personId: String): Observable<ChatTokenData>
}
