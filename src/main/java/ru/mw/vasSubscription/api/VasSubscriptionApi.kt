package ru.mw.vasSubscription.api

import io.reactivex.Single
import ru.mw.vasSubscription.api.model.VasSubscriptionDto
import ru.mw.vasSubscription.api.model.VasTermsDto

/**
 * Subscription and terms of a VAS package (vasAlias) for the person prsId.
 */
interface VasSubscriptionApi {

    fun vasSubscription(prsId: String, vasAlias: String): Single<VasSubscriptionDto>

    fun vasTerms(prsId: String, vasAlias: String): Single<VasTermsDto>
}
