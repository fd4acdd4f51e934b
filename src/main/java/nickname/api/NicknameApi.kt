/*
 * Retrofit endpoints for a person's nickname, both at one path keyed by the prsId segment: PUT
 * sends a creation request body, and GET reads the current nickname.
 */
package nickname.api

import profile.dto.NicknameResponseDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.PUT
import ru.mw.profile.data.models.NicknameCreationRequestDto
import rx.Observable

interface NicknameApi {

    @PUT("qw-nicknames/v1/persons/{prsId}/nickname")
    fun createNickname(@Path("prsId") personId: String, @Body nicknameDto: NicknameCreationRequestDto): Observable<NicknameResponseDto>

    @GET("qw-nicknames/v1/persons/{prsId}/nickname")
    fun fetchNickname(@Path("prsId") personId: String): Observable<NicknameResponseDto>
}
