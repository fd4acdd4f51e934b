/*
 * Declares the Retrofit endpoints of the elmevik service, each returning an RxJava Observable of
 * the decoded response. RetryingElmevikGateway builds it through NetworkClientFactory and wraps
 * most calls in an SSL retry. Terms, their sources, payments and validations are addressed by a
 * namespace plus an id, while providers, refs, suggestions and payment transactions use a single
 * id. The interface holds no state, and each method describes one HTTP request entirely through
 * its annotations.
 */
package app.elmevik.terms

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Path
import retrofit2.http.Query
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
 * Endpoint declarations for the elmevik service. Path values bind by their annotation name, not by
 * argument order.
 */
interface ElmevikApi {
    @retrofit2.http.GET("elmevik/api/terms/{namespace}/{id}")
    fun getTerms(@Path("id") id: String, @Path("namespace") namespace: String): Observable<Terms>

    @retrofit2.http.GET("elmevik/crossRates")
    fun getExchangeRates(): Observable<RatesResponse>

    /**
     * Takes the same two path values as getTerms, with /sources added at the end.
     */
    @retrofit2.http.GET("elmevik/api/terms/{namespace}/{id}/sources")
    fun getTermsSources(
            @Path("id") termsId: String,
            @Path("namespace") namespace: String
    ): Observable<TermsSources>

    @retrofit2.http.GET("elmevik/api/providers/{id}/form")
    fun getFields(@Path("id") id: String): Observable<ElmevikAware>

    /**
     * The CardSumPair goes in the request body, and only the terms id is placed in the path.
     */
    @retrofit2.http.POST("elmevik/api/terms/{termsId}/cardDetails")
    fun getCardDetails(
            @Body cardSumPair: CardSumPair,
            @Path("termsId") termsId: String
    ): Observable<CardDetailsResponse>

    /**
     * Posts the commission request as the body for the provider id in the path, and decodes the
     * reply as ComplexCommission.
     */
    @retrofit2.http.POST("elmevik/api/providers/{id}/onlineCommission")
    fun getOnlineCommission(
            @Path("id") id: String, @Body onlineCommissionRequest: OnlineCommissionRequest): Observable<ComplexCommission>

    @retrofit2.http.GET("elmevik/api/user/linkedCards")
    fun getLinkedCards(): Observable<LinkedCards>

    /**
     * The argument fills the {paymentId} segment whatever its parameter name, and
     * RetryingElmevikGateway exposes this call as getPaymentTransaction.
     */
    @retrofit2.http.GET("elmevik/api/payments/{paymentId}/transaction")
    fun polling(
            @Path("paymentId") termsId: String
    ): Observable<PaymentResponse.Transaction>

    @retrofit2.http.GET("elmevik/api/sms-notification-settings")
    fun getSmsNotificationSettings(): Observable<SmsNotificationSettings>

    /**
     * The variables map is sent as the request body by the configured converter, and the ref id is
     * placed in the path.
     */
    @retrofit2.http.POST("elmevik/api/refs/{id}/containers")
    fun getRefs(
            @retrofit2.http.Path("id") refId: String,
            @Body variables: Map<String, String>
    ): Observable<Content>

    @retrofit2.http.POST("elmevik/api/payments/repeat")
    fun repeatPayment(@Body payment: RepeatPayment): Observable<PaymentResponse>

    /**
     * userInput is sent as the query parameter named query, and Retrofit URL-encodes it.
     */
    @retrofit2.http.GET("elmevik/api/suggestions/{suggestionId}")
    fun getSuggestions(
            @retrofit2.http.Path("suggestionId") suggestionId: String, @Query("query") userInput: String
    ): Observable<SuggestionsAware>

    @retrofit2.http.POST("elmevik/api/user/linkedCard")
    fun postLinkedCard(@Body cardData: CardData): Observable<PaymentResponse.Transaction>

    @retrofit2.http.GET("elmevik/api/terms/{id}/identification/settings")
    fun getTermsIdentificationSettings(@retrofit2.http.Path("id") id: String): Observable<TermsIdentificationSettings>

    /**
     * Needs a body and both path values, and RetryingElmevikGateway calls it without a retry.
     */
    @retrofit2.http.POST("elmevik/api/terms/{namespace}/{id}/payments")
    fun createPayment(
            @Body payment: Payment,
            @retrofit2.http.Path("id") termsId: String,
            @retrofit2.http.Path("namespace") namespace: String

    ): Observable<PaymentResponse>

    /**
     * Uses the createPayment URL with /validations in place of /payments. With the Void type no
     * response body becomes a value, so callers act on completion or error.
     */
    @retrofit2.http.POST("elmevik/api/terms/{namespace}/{id}/validations")
    fun validate(
            @Body payment: Payment,
            @retrofit2.http.Path("id") termsId: String,
            @retrofit2.http.Path("namespace") namespace: String
    ): Observable<Void>

    /**
     * The id is nullable here, but RetryingElmevikGateway only ever passes a non-null Long.
     */
    @DELETE("elmevik/api/user/linkedCard/{cardLinkId}")
    fun deleteCard(@Path("cardLinkId") id: Long?): Observable<LinkedCards>
}
