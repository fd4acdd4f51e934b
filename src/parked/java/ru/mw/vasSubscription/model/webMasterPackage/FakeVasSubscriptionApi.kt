package ru.mw.vasSubscription.model.webMasterPackage

import com.fasterxml.jackson.core.type.TypeReference
import io.reactivex.Single
import ru.mw.utils.testing.JsonResourceLoader
import ru.mw.vasSubscription.api.VasSubscriptionApi
import ru.mw.vasSubscription.api.model.VasSubscriptionDto
import ru.mw.vasSubscription.api.model.VasTermsDto

/**
 * Test double: status picks which subscription JSON is returned, and error makes both calls fail
 * with a bare Exception. prsId and vasAlias are ignored.
 */
class FakeVasSubscriptionApi(val status: AdditionalAction, val error: Boolean = false) : VasSubscriptionApi {

    val termsPath = "vasSubscriptions/terms1.json"

    enum class AdditionalAction(val path: String) {
        ENABLED("vasSubscriptions/subscription1.json"),
        DISABLED("vasSubscriptions/subscription2.json"),
        EXPIRED("vasSubscriptions/subscription3.json")
    }

    /**
     * Subclassed so Jackson keeps the generic target type at runtime.
     */
    private class SubscriptionTypeReference : TypeReference<VasSubscriptionDto>()

    private class TermsTypeReference : TypeReference<VasTermsDto>()


    override fun vasSubscription(prsId: String, vasAlias: String): Single<VasSubscriptionDto> {
        return if (!error) {
            // A new loader parses the file on every call, so each emission is a fresh object.
            Single.just(JsonResourceLoader<VasSubscriptionDto>().load(SubscriptionTypeReference(), status.path))
        } else {
            Single.error(Exception())
        }
    }

    override fun vasTerms(prsId: String, vasAlias: String): Single<VasTermsDto> {
        return if (!error) {
            Single.just(JsonResourceLoader<VasTermsDto>().load(TermsTypeReference(), termsPath))
        } else {
            Single.error(Exception())
        }
    }
}
