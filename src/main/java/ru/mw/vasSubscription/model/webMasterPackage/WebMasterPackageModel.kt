/*
 * Contract for loading a subscription and its terms: load calls start fetches, and the results
 * streams report their states.
 */
package ru.mw.vasSubscription.model.webMasterPackage

import io.reactivex.Observable

import ru.mw.vasSubscription.api.model.VasSubscriptionDto
import ru.mw.vasSubscription.api.model.VasTermsDto

interface WebMasterPackageModel {

    fun dispose()

    fun loadSubscription(force: Boolean)

    fun subscriptionResults(): Observable<PackageResult<VasSubscriptionDto>>

    fun termsResults(): Observable<PackageResult<VasTermsDto>>

    fun loadTerms(force: Boolean)
}
