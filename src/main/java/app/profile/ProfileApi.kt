/*
 * Declares Retrofit endpoints that read a person's identifications, nickname, SMS notification,
 * priority package, email and cupis-replenishment settings, and update three of them. Return types
 * mix two Rx libraries. The imported Observable is rx.Observable from RxJava 1, while several
 * methods name io.reactivex.Observable explicitly, so each caller must use the matching call
 * adapter.
 */
package app.profile

import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import profile.dto.CupisReplenishmentRequestDto
import profile.dto.CupisReplenishmentResponseDto
import profile.dto.EmailDto
import profile.dto.IdentificationItem
import profile.dto.NicknameResponseDto
import profile.dto.PriorityPackageAutoRenewalDto
import profile.dto.PriorityPackageDto
import profile.dto.SmsNotificationDto
import profile.dto.SmsNotificationUpdateDto
import rx.Observable

interface ProfileApi {

    /**
     * This is the only method here that takes no person id.
     */
    @GET("/person-profile/v2/profile/current")
    fun getCurrentProfile(): io.reactivex.Observable<ProfileDto>

    @GET("/identification/v4/persons/{personId}/identifications")
    fun getIdentifications(@Path("personId") prsId: String?): Observable<List<IdentificationItem>>

    @GET("/qw-nicknames/v1/persons/{prsId}/nickname")
    fun getNickname(@Path("prsId") prsId: String?): Observable<NicknameResponseDto>

    @GET("/person-profile/v2/persons/{prsId}/sms-notification")
    fun getSmsNotification(@Path("prsId") prsId: String?): io.reactivex.Observable<SmsNotificationDto>

    /**
     * Sends the update as the request body and returns the resulting SmsNotificationDto.
     */
    @PUT("/person-profile/v2/persons/{prsId}/sms-notification")
    fun updateSmsNotification(
        @Path("prsId") prsId: String?,
        @retrofit2.http.Body body: SmsNotificationUpdateDto
    ): io.reactivex.Observable<SmsNotificationDto>

    @GET("/person-profile/v2/persons/{prsId}/priority-package")
    fun getPriorityPackage(@Path("prsId") prsId: String?): Observable<PriorityPackageDto>

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path rather
     * than the host root. prsId is non-null only here.
     */
    @PUT("person-profile/v2/persons/{prsId}/priority-package")
    fun updatePriorityPackage(
        @Path("prsId") prsId: String,
        @retrofit2.http.Body body: PriorityPackageAutoRenewalDto
    ): Observable<PriorityPackageDto>

    @GET("/person-profile/v1/persons/{prsId}/email")
    fun getEmail(@Path("prsId") prsId: String?): Observable<EmailDto>

    /**
     * This path also has no leading slash, and the response uses the same DTO as the matching GET
     * below.
     */
    @PUT("person-profile/v1/persons/{prsId}/cupis-replenishment")
    fun updateCupisReplenishment(
        @Path("prsId") prsId: String?,
        @retrofit2.http.Body body: CupisReplenishmentRequestDto
    ): io.reactivex.Observable<CupisReplenishmentResponseDto>

    /**
     * This path has no leading slash either, like the PUT above.
     */
    @GET("person-profile/v1/persons/{prsId}/cupis-replenishment")
    fun getCupisReplenishment(@Path("prsId") prsId: String?): io.reactivex.Observable<CupisReplenishmentResponseDto>
}
