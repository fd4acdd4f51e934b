/*
 * Declares the Retrofit endpoints of the SBP settings service, each keyed by the person id placed
 * into the {personId} path segment. Both settings reads return SbpSettingResponse, and both
 * updates send UpdateSbpSettingRequest.
 */
package ru.mw.sbp.api

import io.reactivex.Completable
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import ru.mw.sbp.model.data.ConfirmDefaultBankSettingRequest
import ru.mw.sbp.model.data.SbpAvailabilityDto
import ru.mw.sbp.model.data.SbpSettingResponse
import ru.mw.sbp.model.data.UpdateDefaultBankSettingResponse
import ru.mw.sbp.model.data.UpdateSbpSettingRequest

interface SbpSettingsApi {
    /**
     * GET and POST share this path, so the HTTP method alone separates reading the default bank
     * from changing it.
     */
    @GET("/qw-sbp-api/v1/persons/{personId}/settings/sbp/default-bank")
    fun getDefaultBankSetting(@Path("personId") personId: String): Observable<SbpSettingResponse>

    @POST("/qw-sbp-api/v1/persons/{personId}/settings/sbp/default-bank")
    fun updateDefaultBankSetting(@Path("personId") personId: String, @Body request: UpdateSbpSettingRequest): Observable<UpdateDefaultBankSettingResponse>

    /**
     * Availability sits directly under sbp/, outside the settings/ segment used by the other
     * endpoints.
     */
    @GET("/qw-sbp-api/v1/persons/{personId}/sbp/availability")
    fun getSbpAvailability(@Path("personId") personId: String): Observable<SbpAvailabilityDto>

    @GET("/qw-sbp-api/v1/persons/{personId}/settings/sbp/outgoing-payments")
    fun getOutgoingPaymentsSettings(@Path("personId") personId: String): Observable<SbpSettingResponse>

    /**
     * The outgoing-payments update uses PUT and returns Completable, while the default-bank update
     * is a POST that returns a body.
     */
    @PUT("/qw-sbp-api/v1/persons/{personId}/settings/sbp/outgoing-payments")
    fun updateOutgoingPaymentsSetting(@Path("personId") personId: String, @Body request: UpdateSbpSettingRequest): Completable

    @POST("/qw-sbp-api/v1/persons/{personId}/settings/sbp/default-bank/confirmation")
    fun confirmDefaultBankSetting(@Path("personId") personId: String, @Body request: ConfirmDefaultBankSettingRequest): Completable
}
