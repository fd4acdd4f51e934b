/*
 * Keeps one cached request for the subscription and one for its terms, both calling the API with
 * the session's account digits and VAS_ALIAS. The load methods refresh the matching cache, the
 * results methods expose its stream, and dispose cancels both.
 */
package ru.mw.vasSubscription.model.webMasterPackage

import io.reactivex.Observable

import ru.mw.authentication.objects.AuthSession
import ru.mw.vasSubscription.api.VasSubscriptionApi
import ru.mw.vasSubscription.api.model.VasSubscriptionDto
import ru.mw.vasSubscription.api.model.VasTermsDto

open class WebMasterPackageStore(
        private val accountStorage: AuthSession,
        private val api: VasSubscriptionApi
) : WebMasterPackageModel {

    private val subscriptionRequest = CachedRequest {
        // The digits are read on every load. A null value throws from the load call, after Loading
        // has already been emitted.
        api.vasSubscription(accountStorage.accountDigits!!, VAS_ALIAS)
    }

    private val termsRequest = CachedRequest {
        api.vasTerms(accountStorage.accountDigits!!, VAS_ALIAS)
    }

    override fun dispose() {
        subscriptionRequest.dispose()
        termsRequest.dispose()
    }

    override fun loadSubscription(force: Boolean) {
        subscriptionRequest.refresh(force)
    }

    override fun subscriptionResults(): Observable<PackageResult<VasSubscriptionDto>> {
        return subscriptionRequest.observe()
    }

    override fun termsResults(): Observable<PackageResult<VasTermsDto>> {
        return termsRequest.observe()
    }

    override fun loadTerms(force: Boolean) {
        termsRequest.refresh(force)
    }
}
