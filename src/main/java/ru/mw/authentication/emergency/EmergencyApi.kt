/*
 * Retrofit endpoint for the service status, requested once per subscription.
 */
package ru.mw.authentication.emergency

import retrofit2.http.GET
import io.reactivex.Single

interface EmergencyApi {
    @GET("v1/status")
    fun getValue(): Single<EmergencyData>
}
