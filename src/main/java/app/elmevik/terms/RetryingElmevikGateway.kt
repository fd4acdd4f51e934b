/*
 * Implements ElmevikGateway by passing each call to a Retrofit ElmevikApi client, built in the
 * constructor for one account and elmevikVersion. Every delegated Observable except
 * createPayment's goes through retry with one shared predicate. That predicate resubscribes only
 * after SSL errors, and it asks CertificateUpdater to recover before each resubscription.
 * Retrofit's RxJava Observables are cold, so each resubscription sends the HTTP request again.
 * After init the instance holds no changing state.
 */
package app.elmevik.terms

import android.accounts.Account

import ru.mw.qiwiwallet.networking.network.NetworkClientFactory
import ru.mw.qiwiwallet.networking.network.QiwiInterceptor
import ru.mw.jalvanex.ComplexCommission
import ru.mw.jalvanex.Content
import ru.mw.jalvanex.OnlineCommissionRequest
import ru.mw.jalvanex.PaymentResponse
import ru.mw.jalvanex.ElmevikAware
import ru.mw.jalvanex.SmsNotificationSettings
import ru.mw.jalvanex.Terms
import ru.mw.jalvanex.TermsIdentificationSettings
import ru.mw.jalvanex.TermsSources
import ru.mw.jalvanex.acquiring.CardDetailsResponse
import ru.mw.jalvanex.acquiring.CardSumPair
import ru.mw.jalvanex.acquiring.LinkedCards
import ru.mw.jalvanex.payment.CardData
import ru.mw.jalvanex.payment.Payment
import ru.mw.jalvanex.payment.RepeatPayment
import ru.mw.jalvanex.suggestions.SuggestionsAware
import ru.mw.sinaprender.foosinap.crossrates.RatesResponse
import ru.mw.utils.AppHolder
import ru.mw.utils.updatecerts.CertificateUpdater

import rx.Observable
import rx.functions.Func2

/**
 * Wraps ElmevikApi so that calls resubscribe after SSL failures. It is open so subclasses can
 * override single calls.
 */
open class RetryingElmevikGateway(
        account: Account,
        elmevikVersion: Int
) : ElmevikGateway {
    /**
     * Set once in init, shared by every call and never reassigned.
     */
    private val retrofit: ElmevikApi
    /**
     * One predicate object is reused by every retry operator. It keeps no count of its own, and
     * each operator passes in its own attempt number.
     */
    private val retryFunction: Func2<Int, Throwable, Boolean>

    /**
     * Returns the same client, so callers can reach ElmevikApi endpoints directly, and those calls
     * get no retry.
     */
    val elmevikApi: ElmevikApi
        get() = retrofit

    init {
        // The client is built once per gateway, with the interceptor set up for the given account
        // and elmevikVersion.
        retrofit = NetworkClientFactory()
                .createEdgeServiceWithDefaults { b -> configureInterceptor(account, elmevikVersion, b) }
                .create<ElmevikApi>(ElmevikApi::class.java)

        // RxJava passes the attempt count, which starts at 1 on the first error, together with the
        // error that ended that attempt.
        retryFunction = Func2 { integer, e -> shouldRetry(integer, e) }
    }

    override fun getTerms2(id: String, namespace: String): Observable<Terms> {
        return retrofit.getTerms(id, namespace).retry(retryFunction)
    }

    override fun getExchangeRates(): Observable<RatesResponse> {
        return retrofit.getExchangeRates().retry(retryFunction)
    }

    override fun getTermsSources(
            termsId: String,
            namespace: String
    ): Observable<TermsSources> {
        return retrofit.getTermsSources(termsId, namespace).retry(retryFunction)
    }

    override fun getProviderForm(id: String): Observable<ElmevikAware> {
        // ElmevikApi names this endpoint getFields.
        return retrofit.getFields(id).retry(retryFunction)
    }

    override fun getCardDetails(
            cardSumPair: CardSumPair,
            termsId: String
    ): Observable<CardDetailsResponse> {
        return retrofit.getCardDetails(cardSumPair, termsId).retry(retryFunction)
    }

    override fun getOnlineCommission(
            id: String,
            onlineCommissionRequest: OnlineCommissionRequest
    ): Observable<ComplexCommission> {
        return retrofit.getOnlineCommission(id, onlineCommissionRequest).retry(retryFunction)
    }

    override fun getLinkedCards(): Observable<LinkedCards> {
        return retrofit.getLinkedCards().retry(retryFunction)
    }

    override fun getPaymentTransaction(termsId: String): Observable<PaymentResponse.Transaction> {
        // Maps to ElmevikApi.polling, so each retry fetches the transaction again.
        return retrofit.polling(termsId).retry(retryFunction)
    }

    override fun getSmsNotificationSettings(): Observable<SmsNotificationSettings> {
        return retrofit.getSmsNotificationSettings().retry(retryFunction)
    }

    override fun getContainers(
            refId: String,
            variables: Map<String, String>
    ): Observable<Content> {
        return this.retrofit.getRefs(refId, variables).retry(retryFunction)
    }

    override fun repeatPayment(payment: RepeatPayment): Observable<PaymentResponse> {
        return retrofit.repeatPayment(payment).retry(retryFunction)
    }

    override fun getSuggestions(
            suggestionId: String,
            userInput: String
    ): Observable<SuggestionsAware> {
        return retrofit.getSuggestions(suggestionId, userInput).retry(retryFunction)
    }

    override fun linkCard(cardData: CardData): Observable<PaymentResponse.Transaction> {
        return retrofit.postLinkedCard(cardData).retry(retryFunction)
    }

    override fun getTermsIdentificationSettings(id: String): Observable<TermsIdentificationSettings> {
        return retrofit.getTermsIdentificationSettings(id).retry(retryFunction)
    }

    // Payment creation is not retried.
    override
    /**
     * An SSL error here reaches the subscriber directly, because resubscribing would post the same
     * payment again.
     */
    fun createPayment(payment: Payment, termsId: String, namespace: String): Observable<PaymentResponse> {
        return retrofit.createPayment(payment, termsId, namespace)
    }

    override
    fun validatePayment(payment: Payment, termsId: String, namespace: String)
            : Observable<Void> {
        // Retried like the other calls, unlike createPayment, which takes the same arguments.
        return retrofit.validate(payment, termsId, namespace)
                .retry(retryFunction)
    }

    override fun deleteCard(id: Long): Observable<LinkedCards> {
        // The non-null Long is boxed into ElmevikApi's Long? parameter, so null never reaches the
        // path from here.
        return retrofit.deleteCard(id).retry(retryFunction)
    }

    companion object {

        /**
         * Chains encryption and account settings keyed by account and elmevikVersion, then
         * installs the handlers from NetworkClientFactory.errorMap as interception rules. The
         * builder is changed in place and nothing is returned.
         */
        private fun configureInterceptor(
                account: Account, elmevikVersion: Int, b: QiwiInterceptor.Builder
        ) {
            b.withEncryption(null, account, elmevikVersion)
                    .withAccount(account, elmevikVersion)
                    .withInterceptionRules(
                            QiwiInterceptor.AdditionalInterceptionException.HandlerBuilder()
                                    .addHandlers(NetworkClientFactory.errorMap())
                                    .build()
                    )
        }

        // Retries SSL failures fewer than three times, refreshing certificates before each retry.
        private fun shouldRetry(integer: Int, e: Throwable): Boolean {
            var retry = false
            // Example: the first SSL failure arrives with integer 1 and the second with 2, and
            // both are retried. The third arrives with 3 and is passed on to the subscriber, so
            // there are at most three requests. A non-SSL error is never retried, even on the
            // first attempt.
            if (CertificateUpdater.isSslError(e) && integer < 3) {
                // Recovery runs on the thread that delivers the error, before resubscription.
                // Nothing it returns affects the decision, so the retry happens even if recovery
                // fails.
                CertificateUpdater(AppHolder.getApplication()).recoverFromError(e)
                retry = true
            }
            return retry
        }
    }
}
