package ru.mw.identification.neuro.identification.model

import f.a.b0
import j.ResponseBody
import retrofit2.q.Body
import retrofit2.q.GET
import retrofit2.q.POST
import retrofit2.q.Path
import ru.mw.identification.model.IdentificationResponse

interface NeuroIdentificationApi {

    /**
     * The body carries birthDate in yyyy-MM-dd form; personId may be null.
     */
    @POST("identification/v4/persons/{personId}/suggested-identification/confirm")
    fun confirmPersonalData(
        @Path("personId")
        personId: String?,
        @Body
        body: ConfirmationDataDto
    ): b0<IdentificationResponse>

    @GET("identification/v4/persons/{personId}/suggested-identification")
    fun findPersonalData(@Path("personId") id: String?): b0<SuggestedIdentificationDto>

    /**
     * The reply comes back as a raw ResponseBody, with no response model parsed.
     */
    @POST("identification/v4/persons/{personId}/suggested-identification/cancel")
    fun rejectSuggest(@Path("personId") id: String?, @Body body: RejectSuggestDto): b0<ResponseBody>
}
