/*
 * Retrofit interface for the card PIN change flow, with every path scoped to a person and a card.
 * A GET checks availability. A POST creates a change operation. Submit and OTP resend are further
 * addressed by an operationId path segment. Those two return a bodiless Response, so callers must
 * read the HTTP status themselves.
 */
package pincode

import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import ru.mw.cards.pin.dto.PinChangeAvailabilityResponseDto
import ru.mw.cards.pin.dto.PinChangeOperationDto
import ru.mw.cards.pin.dto.PinChangeRequestDto

interface PinChangeApi {

    @GET("cards/v1/persons/{personId}/cards/{cardId}/pin/change-availability")
    fun getPinChangeAvailability(
        @Path("personId") personId: String,
        @Path("cardId") cardId: String,
    ): Observable<PinChangeAvailabilityResponseDto>

    /**
     * Despite the get prefix, this issues a POST and creates a change operation rather than
     * reading one.
     */
    @POST("cards/v1/persons/{personId}/cards/{cardId}/pin/changes")
    fun getPinChangeOperation(
        @Path("personId") personId: String,
        @Path("cardId") cardId: String,
    ): Observable<PinChangeOperationDto>

    @POST("cards/v1/persons/{personId}/cards/{cardId}/pin/changes/{operationId}/submit")
    fun submitPinChange(
        @Path("personId") personId: String,
        @Path("cardId") cardId: String,
        @Path("operationId") operationId: String,
        @Body body: PinChangeRequestDto,
    ): Observable<Response<Void?>>

    @POST("cards/v1/persons/{personId}/cards/{cardId}/pin/changes/{operationId}/resend-otp")
    fun resendPinOtp(
        @Path("personId") personId: String,
        @Path("cardId") cardId: String,
        @Path("operationId") operationId: String,
    ): Observable<Response<Void?>>
}
