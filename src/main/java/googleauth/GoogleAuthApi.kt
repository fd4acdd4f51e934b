/*
 * Retrofit interface whose two calls each send a DTO as the request body and emit the parsed
 * response as an Observable. One is a PUT to authenticate that yields OAuth init data, the other a
 * POST to finish-authentication.
 */
package googleauth

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import io.reactivex.Observable
import ru.mw.oauth2_0.google.model.FinishAuthRequestDto
import ru.mw.oauth2_0.google.model.FinishAuthResponseDto
import ru.mw.oauth2_0.google.model.OauthInitDto
import ru.mw.oauth2_0.google.model.StartAuthRequestDto

interface GoogleAuthApi {

    /**
     * Both endpoints share the qw-google-standard-payments-api/v1 prefix but use different
     * annotations, PUT and POST.
     */
    @PUT("qw-google-standard-payments-api/v1/authenticate")
    fun authenticate(@Body startAuth: StartAuthRequestDto): Observable<OauthInitDto>

    /**
     * The path has no leading slash, so Retrofit resolves it relative to the base URL, just as it
     * does for authenticate.
     */
    @POST("qw-google-standard-payments-api/v1/finish-authentication")
    fun finishAuthentication(@Body finAuth: FinishAuthRequestDto): Observable<FinishAuthResponseDto>
}
