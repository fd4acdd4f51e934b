/*
 * Retrofit interface that POSTs an AuthCodeDto body to the full URL passed per call, completing
 * without a value.
 */
package auth.sender

import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url
import ru.mw.oauth2_0.common.api.model.AuthCodeDto

interface SenderApi {
    /**
     * send auth code to server.
     */
    @POST
    fun sendAuthCode(@Url url: String, @Body authCode: AuthCodeDto): Completable
}
