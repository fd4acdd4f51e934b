/*
 * Wraps an ElmevikGateway in RxJava 2 observables for commission, terms and payment requests, all
 * sent under one fixed provider id. Each public call starts from a deferred source that checks the
 * session when subscribed. That source either emits the gateway or fails with
 * NotAuthenticatedException. The request is then flat-mapped onto the gateway, and its RxJava 1
 * result is converted through RxJavaInterop. Nothing is sent to the gateway until something
 * subscribes, and a failed session check skips the request entirely.
 */
package app.di.exchange2

import app.di.exchange.ExchangeScope
import app.di2.Bindable
import app.elmevik.terms.ElmevikGateway
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.Observable
import io.reactivex.ObservableSource
import ru.mw.authentication.objects.AuthSession
import ru.mw.moneyutils.Money2
import ru.mw.qiwiwallet.networking.network.NotAuthenticatedException
import ru.mw.jalvanex.ComplexCommission
import ru.mw.jalvanex.OnlineCommissionRequest
import ru.mw.jalvanex.PaymentResponse
import ru.mw.jalvanex.Terms
import ru.mw.jalvanex.payment.Payment
import ru.mw.jalvanex.payment.PaymentSource
import ru.mw.utils.Utils

@ExchangeScope
open class ElmevikProvider @Bindable constructor(private val defaultElmevikApi: ElmevikGateway?, private val accountStorage: AuthSession) {

    /**
     * defer runs resolveApi on every subscription instead of once at construction, so a sign-in or
     * sign-out after this provider is built is seen by later calls.
     */
    private val apiObservable: Observable<ElmevikGateway> = Observable.defer { resolveApi() }

    fun getCommission(paymentMethod: PaymentSource, sum: Money2, account: String): Observable<ComplexCommission> {
        return apiObservable
                .flatMap { requestCommission(paymentMethod, sum, account, it) }
    }

    fun getTerms(): Observable<Terms> {
        return apiObservable
                .flatMap { requestTerms(it) }
    }

    fun pay(payment: Payment): Observable<PaymentResponse> {
        return apiObservable
                .flatMap { requestPayment(payment, it) }
    }

    // The API is only handed out while an account is signed in.
    private fun resolveApi(): ObservableSource<ElmevikGateway> {
        // A missing gateway also ends in NotAuthenticatedException, so callers cannot tell it
        // apart from a signed-out session.
        return if (accountStorage.account != null && defaultElmevikApi != null) {
            Observable.just(defaultElmevikApi)
        } else {
            Observable.error<ElmevikGateway>(NotAuthenticatedException())
        }
    }

    companion object {

        const val PROVIDER_ID = "1099"
        /**
         * Computed once when the companion initializes, from PROVIDER_ID parsed as a Long. Because
         * it is a var, any reassignment changes the namespace sent by later terms and payment
         * requests.
         */
        var NAMESPACE: String = Utils.getElmevikNamespace(PROVIDER_ID.toLong())

        private fun requestCommission(paymentMethod: PaymentSource,
                                      sum: Money2,
                                      account: String,
                                      api: ElmevikGateway): ObservableSource<ComplexCommission> {
            val request = OnlineCommissionRequest(paymentMethod, sum, account)
            return RxJavaInterop
                    .toV2Observable(api.getOnlineCommission(PROVIDER_ID, request))
        }

        private fun requestTerms(api: ElmevikGateway): ObservableSource<Terms> {
            return RxJavaInterop
                    .toV2Observable(api.getTerms2(PROVIDER_ID, NAMESPACE))
        }

        private fun requestPayment(payment: Payment, api: ElmevikGateway): ObservableSource<PaymentResponse> {
            return RxJavaInterop
                    .toV2Observable(api.createPayment(payment,
                            PROVIDER_ID,
                            NAMESPACE))
        }
    }
}
