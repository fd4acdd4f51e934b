/*
 * Retrofit interface that obtains a websocket token for the given person with a POST and delivers
 * the single result as an RxJava 2 Single.
 */
package app.chat.auth

import retrofit2.http.POST
import retrofit2.http.Path
import io.reactivex.Single
import ru.mw.chat.models.WebsocketTokenData

interface WebsocketAuthApi {

    @POST("/qw-websocket-auth/v1/persons/{personId}/ws-tokens")
    fun getWebsocketToken(@Path("personId") personId: String): Single<WebsocketTokenData>
}
