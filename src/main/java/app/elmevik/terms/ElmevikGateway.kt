/*
 * Defines the calls the app makes against the elmevik service, with the same request and response
 * types as ElmevikApi. Some methods are renamed: getProviderForm stands for getFields,
 * getPaymentTransaction for polling, getContainers for getRefs, linkCard for postLinkedCard and
 * validatePayment for validate. Each method returns an Observable, so the implementation decides
 * when the request is sent and what happens on failure.
 */
package app.elmevik.terms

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

import rx.Observable

/**
 * Surface over the elmevik endpoints. RetryingElmevikGateway backs it with ElmevikApi and retries on SSL
 * errors in every call except createPayment.
 */
interface ElmevikGateway {
    /**
     * Takes id before namespace, the same order as ElmevikApi.getTerms.
     */
    fun getTerms2(id: String, namespace: String): Observable<Terms>

    fun getExchangeRates(): Observable<RatesResponse>

    fun getTermsSources(termsId: String, namespace: String): Observable<TermsSources>

    fun getProviderForm(id: String): Observable<ElmevikAware>

    fun getCardDetails(
            cardSumPair: CardSumPair,
            termsId: String
    ): Observable<CardDetailsResponse>

    fun getOnlineCommission(
            id: String,
            onlineCommissionRequest: OnlineCommissionRequest
    ): Observable<ComplexCommission>

    fun getLinkedCards(): Observable<LinkedCards>

    /**
     * RetryingElmevikGateway places this argument in the payment id path segment.
     */
    fun getPaymentTransaction(
            termsId: String
    ): Observable<PaymentResponse.Transaction>

    fun getSmsNotificationSettings(): Observable<SmsNotificationSettings>

    /**
     * Forwarded to ElmevikApi.getRefs, where the variables become the request body.
     */
    fun getContainers(
            refId: String,
            variables: Map<String, String>
    ): Observable<Content>

    fun repeatPayment(payment: RepeatPayment): Observable<PaymentResponse>

    /**
     * userInput goes into the query string rather than the path.
     */
    fun getSuggestions(suggestionId: String, userInput: String): Observable<SuggestionsAware>

    fun linkCard(cardData: CardData): Observable<PaymentResponse.Transaction>

    fun getTermsIdentificationSettings(id: String): Observable<TermsIdentificationSettings>

    /**
     * An implementation that resubscribes on failure would post the same payment again, and
     * RetryingElmevikGateway does not do this for this method.
     */
    fun createPayment(
            payment: Payment,
            termsId: String,
            namespace: String
    ): Observable<PaymentResponse>

    /**
     * Void means callers act on completion or error, not on an emitted value.
     */
    fun validatePayment(
            payment: Payment,
            termsId: String,
            namespace: String
    ): Observable<Void>

    /**
     * Non-null here, though ElmevikApi.deleteCard accepts a nullable id.
     */
    fun deleteCard(id: Long): Observable<LinkedCards>
}
