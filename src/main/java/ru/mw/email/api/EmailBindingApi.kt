/*
 * Retrofit declarations for the person-profile email endpoints, each addressed by the prsId path
 * segment and returning an RxJava 1 Observable. bindEmail submits an address, confirm submits a
 * code, resendConfirmation posts with no body, updateSetting changes one setting named in the
 * path, and deleteEmail removes the address. All of them except resendConfirmation parse an
 * EmailBindingResponse status.
 */
package ru.mw.email.api

import retrofit2.http.Body
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import okhttp3.ResponseBody
import rx.Observable

interface EmailBindingApi {

    @PUT("/person-profile/v1/persons/{prsId}/email")
    fun bindEmail(@Path("prsId") prsId: String,
                  @Body body: EmailBindingRequest): Observable<EmailBindingResponse>

    @POST("/person-profile/v1/persons/{prsId}/email/confirm")
    fun confirm(@Path("prsId") prsId: String,
                @Body body: ConfirmRequest): Observable<EmailBindingResponse>

    @POST("/person-profile/v1/persons/{prsId}/email/confirmation-resend")
    fun resendConfirmation(@Path("prsId") prsId: String): Observable<ResponseBody>

    @PUT("/person-profile/v1/persons/{prsId}/email/settings/{setting}")
    fun updateSetting(@Path("prsId") prsId: String,
                      @Path("setting") setting: String,
                      @Body body: UpdateSettingRequest): Observable<EmailBindingResponse>

    @HTTP(method = "DELETE",
          path = "/person-profile/v1/persons/{prsId}/email",
          hasBody = true)
    fun deleteEmail(@Path("prsId") prsId: String,
                    @Body body: DeleteEmailRequest): Observable<EmailBindingResponse>
}
