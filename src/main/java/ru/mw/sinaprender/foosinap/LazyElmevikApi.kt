/*
 * Forwards each ElmevikFullApi request to a cached delegate that the supplied factory builds for
 * whichever account the AuthSession reports at call time. Every override goes through withApi,
 * which reads the account, gets or builds the delegate under the object lock, and attaches an
 * error hook. With no account, withApi returns an error Observable and never calls the factory.
 * The cached delegate and its account are state shared by obtainApi, which replaces them when the
 * account changes, and onRequestError, which clears the delegate on NotAuthenticatedException so
 * the next call rebuilds it.
 */
package ru.mw.sinaprender.foosinap

import android.accounts.Account
import ru.mw.authentication.objects.AuthSession
import ru.mw.moneyutils.Money2
import ru.mw.objects.ExchangeRate
import ru.mw.qiwiwallet.networking.network.NotAuthenticatedException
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
import ru.mw.jalvanex.payment.PaymentSource
import ru.mw.jalvanex.payment.RepeatPayment
import ru.mw.jalvanex.suggestions.SuggestionsAware
import ru.mw.sinaprender.foosinap.crossrates.RatesResponse
import rx.Observable

/**
 * Delegates every call to one ElmevikFullApi built lazily from the session account, so the instance
 * can be created before anyone signs in.
 */
class LazyElmevikApi(
    private val accountStorage: AuthSession,
    private val fullElmevikApiCreator: (Account) -> ElmevikFullApi
) : ElmevikFullApi {

    /**
     * Null until the first call with an account, and again after an authentication error; read and
     * written only inside the synchronized methods.
     */
    private var cachedApi: ElmevikFullApi? = null

    /**
     * Account that cachedApi was built for, compared with equals in obtainApi; onRequestError
     * leaves it set.
     */
    private var cachedAccount: Account? = null

    /**
     * As in every override, the delegate is chosen when this method runs, not on subscription, so
     * an Observable built before an account switch still targets the old delegate.
     */
    override fun getTerms2(id: String, namespace: String): Observable<Terms> {
        return withApi { it.getTerms2(id, namespace) }
    }

    override fun getExchangeRates(): Observable<RatesResponse> {
        return withApi { it.getExchangeRates() }
    }

    override fun getTermsSources(termsId: String, namespace: String): Observable<TermsSources> {
        return withApi { it.getTermsSources(termsId, namespace) }
    }

    override fun getProviderForm(id: String): Observable<ElmevikAware> {
        return withApi { it.getProviderForm(id) }
    }

    override fun getCardDetails(cardSumPair: CardSumPair,
                                termsId: String): Observable<CardDetailsResponse> {
        return withApi { it .getCardDetails(cardSumPair, termsId) }
    }

    override fun getOnlineCommission(id: String, onlineCommissionRequest: OnlineCommissionRequest): Observable<ComplexCommission> {
        return withApi { it.getOnlineCommission(id, onlineCommissionRequest) }
    }

    override fun getLinkedCards(): Observable<LinkedCards> {
        return withApi { it.getLinkedCards() }
    }

    override fun getPaymentTransaction(termsId: String): Observable<PaymentResponse.Transaction> {
        return withApi { it.getPaymentTransaction(termsId) }
    }

    override fun getSmsNotificationSettings(): Observable<SmsNotificationSettings> {
        return withApi { it.getSmsNotificationSettings() }
    }

    override fun getContainers(refId: String, variables: Map<String, String>): Observable<Content> {
        return withApi { it.getContainers(refId, variables) }
    }

    override fun repeatPayment(payment: RepeatPayment): Observable<PaymentResponse> {
        return withApi { it.repeatPayment(payment) }
    }

    override fun getSuggestions(suggestionId: String, userInput: String): Observable<SuggestionsAware> {
        return withApi { it.getSuggestions(suggestionId, userInput) }
    }

    override fun linkCard(cardData: CardData): Observable<PaymentResponse.Transaction> {
        return withApi { it.linkCard(cardData) }
    }

    override fun getTermsIdentificationSettings(id: String): Observable<TermsIdentificationSettings> {
        return withApi { it.getTermsIdentificationSettings(id) }
    }

    override fun createPayment(payment: Payment, termsId: String,
                               namespace: String): Observable<PaymentResponse> {
        return withApi { it.createPayment(payment, termsId, namespace) }
    }

    override fun validatePayment(payment: Payment, termsId: String,
                                 namespace: String): Observable<Void> {
        return withApi { it.validatePayment(payment, termsId, namespace) }
    }

    override fun getCommission(account: String?, sum: Money2?,
                               paymentMethod: PaymentSource?,
                               providerId: Long): Observable<ComplexCommission> {
        return withApi { it.getCommission(account, sum, paymentMethod, providerId) }
    }

    /**
     * The delegate is still picked by the session account; the account argument is only passed
     * through to it.
     */
    override fun getContentForAccount(id: String?, params: Map<String, String>?, account: Account?): Observable<Content> {
        return withApi { it.getContentForAccount(id, params, account) }
    }

    override fun getElmevikAwareForAccount(providerId: Long?, account: Account?): Observable<ElmevikAware> {
        return withApi { it.getElmevikAwareForAccount(providerId, account) }
    }

    override fun getExchangeRates2(): Observable<ExchangeRate> {
        return withApi { it.getExchangeRates2() }
    }

    // Runs the request on the lazily created API; an unauthenticated error drops the cached API.
    private fun <T> withApi(block: (ElmevikFullApi) -> Observable<T>): Observable<T> {
        // Read anew on every call, so a sign-out makes later requests fail without any reset of
        // this object.
        val account = accountStorage.account
        val requestObservable: Observable<T> = if (account != null) {
            block(obtainApi(account))
        } else {
            // This error also passes through doOnError below, so it clears cachedApi as well.
            Observable.error(NotAuthenticatedException())
        }
        // doOnError only observes: the subscriber still receives the error, and only
        // NotAuthenticatedException changes the cache.
        return requestObservable.doOnError { e -> onRequestError(e) }
    }

    @Synchronized
    private fun onRequestError(e: Throwable?) {
        if (e is NotAuthenticatedException) {
            // With cachedApi null, the next obtainApi call rebuilds even for the same account,
            // because its null check comes before the account comparison.
            cachedApi = null
        }
    }

    @Synchronized
    private fun obtainApi(account: Account): ElmevikFullApi {
        // A different account than the one the cached instance was built for creates a new one.
        if (cachedApi == null || cachedAccount != account) {
            // The factory runs while holding the lock, so a slow factory blocks other callers;
            // switching accounts A, then B, then A creates three delegates, since only the latest
            // one is kept.
            cachedApi = fullElmevikApiCreator(account)
            cachedAccount = account
        }
        // The branch above assigns cachedApi whenever it was null, and both methods that write it
        // are synchronized, so it is non-null here.
        return cachedApi!!
    }

    override fun deleteCard(id: Long): Observable<LinkedCards> {
        // Goes through the same withApi path as the other overrides, including the cache reset on
        // an authentication error.
        return withApi { it.deleteCard(id) }
    }
}
