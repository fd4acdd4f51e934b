package ru.mw.identification.neuro.identification.model

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import ru.mw.identification.model.IdentificationPersonDto

/**
 * Retrofit endpoints for a person's suggested identification: fetch the suggestion, confirm it
 * with a birth date, or cancel it with a reason. Each call puts the person id into the path and
 * returns an Observable.
 */
interface NeuroIdentificationApi {

    @POST("identification/v4/persons/{personId}/suggested-identification/confirm")
    fun confirmPersonalData(
        @Path("personId")
        personId: String?,
        @Body
        body: ConfirmationDataDto
    ): Observable<IdentificationPersonDto>

    @GET("identification/v4/persons/{personId}/suggested-identification")
    fun findPersonalData(@Path("personId") id: String?): Observable<SuggestedIdentificationDto>

    @POST("identification/v4/persons/{personId}/suggested-identification/cancel")
    fun rejectSuggest(@Path("personId") id: String?, @Body body: RejectSuggestDto): Observable<ResponseBody>
}
