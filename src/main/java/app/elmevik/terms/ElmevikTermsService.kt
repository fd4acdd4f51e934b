/*
 * Serves a payment form's terms calls through a separate edge API, keying every call by a terms id
 * stored in this service. getProviderForm loads the form through the inherited elmevikApi. It
 * finds dependency elements whose regex condition equals the favourite-recipient pattern, stores
 * their terms id in currentTermsId, and rewrites it to 99999. getTermsSources,
 * getOnlineCommission, createPayment and validatePayment then send the stored id and ignore their
 * termsId and namespace arguments. They therefore use the default 99 unless a form was loaded
 * first or setCurrentTermsId was called.
 */
package app.elmevik.terms

import android.accounts.Account
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory
import ru.mw.qiwiwallet.networking.network.QiwiInterceptor
import ru.mw.jalvanex.ComplexCommission
import ru.mw.jalvanex.OnlineCommissionRequest
import ru.mw.jalvanex.PaymentResponse
import ru.mw.jalvanex.ElmevikAware
import ru.mw.jalvanex.TermsSources
import ru.mw.jalvanex.elements.DependencyElement
import ru.mw.jalvanex.payment.Payment
import ru.mw.jalvanex.predicates.PredicateCondition
import ru.mw.jalvanex.predicates.RegexPredicate
import ru.mw.sinaprender.hack.p2p.FavouriteRecipientDelegate
import rx.Observable

class ElmevikTermsService(account: Account, elmevikVersion: Int) : RetryingElmevikGateway(account, elmevikVersion) {

    /**
     * Starts at 99 and changes only when getProviderForm finds a match or setCurrentTermsId is
     * called.
     */
    private var currentTermsId = 99L

    private val api: ElmevikP2pApi = NetworkClientFactory().createEdgeServiceWithDefaults { this.handleInterception(it) }.create(ElmevikP2pApi::class.java)

    private fun handleInterception(builder: QiwiInterceptor.Builder) {
        // Adds bearer auth and the factory's error map to every request made through this edge
        // client.
        builder.useBearerAuth().withInterceptionRules(QiwiInterceptor.AdditionalInterceptionException.HandlerBuilder()
                .addHandlers(NetworkClientFactory.createErrorMap())
                .build())
    }

    override fun getTermsSources(termsId: String, namespace: String): Observable<TermsSources> {
        return api.getTermsSources(currentTermsId.toString())
    }

    override fun getProviderForm(id: String): Observable<ElmevikAware> {
        return elmevikApi.getFields(id)
                .map {
                    // Mutates the fetched form in place and passes the same object on.
                    processRegexTerms(this, it)
                }
    }

    // Remembers the terms id of regex-matched dependency elements and replaces it with a placeholder id.
    private fun processRegexTerms(elmevikTermsService: ElmevikTermsService, elmevikAware: ElmevikAware): ElmevikAware {
        // The chain runs only for its side effects and its result list is discarded; if several
        // elements match, the last one's id is kept.
        elmevikAware
                .content
                .currentLayerElements
                .filterIsInstance<DependencyElement>()
                .filter {
                    val condition = it.condition

                    // All three checks must hold, so an element with a non-predicate condition or
                    // another pattern is left untouched.
                    condition is PredicateCondition<*>
                            && condition.predicate is RegexPredicate
                            && (condition.predicate as RegexPredicate)
                            .pattern == FavouriteRecipientDelegate.recipientPattern()
                }
                .map {
                    // Read before the overwrite below, otherwise the real id would be lost and
                    // only the placeholder would remain.
                    val id = it.content.terms.id.toLong()
                    elmevikTermsService.currentTermsId = id
                    it.content.terms.id = 99999L
                    it
                }

        return elmevikAware
    }

    override fun getOnlineCommission(id: String, onlineCommissionRequest: OnlineCommissionRequest): Observable<ComplexCommission> {
        // The id argument is not used; the commission is requested for the stored terms id.
        return api.getOnlineCommission(currentTermsId.toString(), onlineCommissionRequest)
    }

    override fun createPayment(payment: Payment, termsId: String, namespace: String): Observable<PaymentResponse> {
        return api.createPayment(payment, currentTermsId.toString())
    }

    override fun validatePayment(payment: Payment, termsId: String, namespace: String): Observable<Void> {
        return api.validatePayment(payment, currentTermsId.toString())
    }

    fun getApi(): ElmevikP2pApi = api

    /**
     * Lets callers set the id directly without loading a form first.
     */
    fun setCurrentTermsId(termsId: Long) {
        currentTermsId = termsId
    }

    fun getCurrentTermsId(): Long {
        return currentTermsId
    }

}
