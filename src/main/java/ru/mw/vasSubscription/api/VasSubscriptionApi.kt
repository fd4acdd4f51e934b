package ru.mw.vasSubscription.api

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import ru.mw.vasSubscription.api.model.VasSubscriptionDto
import ru.mw.vasSubscription.api.model.VasTermsDto

/**
 * Subscription and terms of a VAS package (vasAlias) for the person prsId: an edge API of the person's
 * profile (the account graph builds it for WebMasterPackageStore); the paths follow the person-profile
 * calls of ProfileApi.
 */
interface VasSubscriptionApi {

    @GET("/person-profile/v1/persons/{prsId}/vas/{vasAlias}/subscription")
    fun vasSubscription(@Path("prsId") prsId: String, @Path("vasAlias") vasAlias: String): Single<VasSubscriptionDto>

    @GET("/person-profile/v1/persons/{prsId}/vas/{vasAlias}/terms")
    fun vasTerms(@Path("prsId") prsId: String, @Path("vasAlias") vasAlias: String): Single<VasTermsDto>
}
