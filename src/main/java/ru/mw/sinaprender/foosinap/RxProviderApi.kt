/*
 * Each override hands its arguments unchanged to one shared terms service and returns that
 * service's Observable as it is, with no mapping or caching. Any method not overridden here keeps
 * DualElmevikApi's behavior for the same account.
 */
package ru.mw.sinaprender.foosinap

import android.accounts.Account
import app.elmevik.terms.ElmevikTermsService
import ru.mw.jalvanex.ComplexCommission
import ru.mw.jalvanex.OnlineCommissionRequest
import ru.mw.jalvanex.PaymentResponse
import ru.mw.jalvanex.ElmevikAware
import ru.mw.jalvanex.TermsSources
import ru.mw.jalvanex.payment.Payment
import rx.Observable

/**
 * Terms, forms, online commission, payment creation and validation go through ElmevikTermsService.
 * Other calls are inherited from DualElmevikApi.
 */
class RxProviderApi(account: Account) : DualElmevikApi(account) {
    /**
     * Created once per instance with the account and a fixed 1 as the second argument, and shared
     * by every override below.
     */
    val remote: ElmevikTermsService = ElmevikTermsService(account, 1)

    override fun getTermsSources(termsId: String, namespace: String): Observable<TermsSources> =
            remote.getTermsSources(termsId, namespace)

    override fun getProviderForm(id: String): Observable<ElmevikAware> {
        return remote.getProviderForm(id)
    }

   override fun getOnlineCommission(id: String,
                                    onlineCommissionRequest: OnlineCommissionRequest): Observable<ComplexCommission> =
            remote.getOnlineCommission(id, onlineCommissionRequest)

    override fun createPayment(payment: Payment, termsId: String, namespace: String): Observable<PaymentResponse> =
            remote.createPayment(payment, termsId, namespace)

    /**
     * The element type is Void, so callers can rely only on completion or error, not on any
     * emitted value.
     */
    override fun validatePayment(payment: Payment, termsId: String, namespace: String): Observable<Void> =
            remote.validatePayment(payment, termsId, namespace)

}
