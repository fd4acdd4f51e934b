/*
 * Declares a second Retrofit endpoint set for the same service, with method names that match
 * ElmevikGateway rather than ElmevikApi. Most URLs are identical to ElmevikApi. The four
 * processing calls use a different base path and drop the namespace, so a gateway backed by this
 * interface has to discard the namespace argument for them. RetryingElmevikGateway builds only
 * ElmevikApi and does not use this interface.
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
 * Same shape as ElmevikApi, except for sources, online commission, validation and payment creation.
 * Those go to qw-p2p-processing/v1 and take no namespace. The other calls share the elmevik paths.
 */
interface ElmevikP2pApi {
    /**
     * Sends the same request as ElmevikApi.getTerms, and path values bind by name.
     */
    @retrofit2.http.GET("elmevik/api/terms/{namespace}/{id}")
    fun getTerms(@Path("id") id: String, @Path("namespace") namespace: String): Observable<Terms>

    @retrofit2.http.GET("elmevik/crossRates")
    fun getExchangeRates(): Observable<RatesResponse>

    /**
     * Unlike ElmevikApi, only the terms id goes into the path, with no namespace segment.
     */
    @retrofit2.http.GET("qw-p2p-processing/v1/terms/{id}/sources")
    fun getTermsSources(
            @Path("id") termsId: String
    ): Observable<TermsSources>

    /**
     * Same URL as ElmevikApi.getFields, exposed under the gateway's name.
     */
    @retrofit2.http.GET("elmevik/api/providers/{id}/form")
    fun getProviderForm(@Path("id") id: String): Observable<ElmevikAware>

    /**
     * CardSumPair is the body, and only termsId goes into the path.
     */
    @retrofit2.http.POST("elmevik/api/terms/{termsId}/cardDetails")
    fun getCardDetails(
            @Body cardSumPair: CardSumPair,
            @Path("termsId") termsId: String
    ): Observable<CardDetailsResponse>

    /**
     * The provider id goes in the path and the commission request in the body. The types match the
     * elmevik variant, and only the base path differs.
     */
    @retrofit2.http.POST("qw-p2p-processing/v1/providers/{id}/onlineCommission")
    fun getOnlineCommission(
            @Path("id") id: String, @Body onlineCommissionRequest: OnlineCommissionRequest): Observable<ComplexCommission>

    @retrofit2.http.GET("elmevik/api/user/linkedCards")
    fun getLinkedCards(): Observable<LinkedCards>

    /**
     * The argument fills {paymentId} whatever its parameter name.
     */
    @retrofit2.http.GET("elmevik/api/payments/{paymentId}/transaction")
    fun getPaymentTransaction(
            @Path("paymentId") termsId: String
    ): Observable<PaymentResponse.Transaction>

    @retrofit2.http.GET("elmevik/api/sms-notification-settings")
    fun getSmsNotificationSettings(): Observable<SmsNotificationSettings>

    /**
     * Same endpoint as ElmevikApi.getRefs, and the map becomes the request body.
     */
    @retrofit2.http.POST("elmevik/api/refs/{id}/containers")
    fun getContainers(
            @retrofit2.http.Path("id") refId: String,
            @Body variables: Map<String, String>
    ): Observable<Content>

    @retrofit2.http.POST("elmevik/api/payments/repeat")
    fun repeatPayment(@Body payment: RepeatPayment): Observable<PaymentResponse>

    /**
     * userInput is sent as the URL-encoded query parameter named query.
     */
    @retrofit2.http.GET("elmevik/api/suggestions/{suggestionId}")
    fun getSuggestions(
            @retrofit2.http.Path("suggestionId") suggestionId: String, @Query("query") userInput: String
    ): Observable<SuggestionsAware>

    /**
     * Posts card data to the singular linkedCard path, while getLinkedCards reads the plural
     * linkedCards path.
     */
    @retrofit2.http.POST("elmevik/api/user/linkedCard")
    fun linkCard(@Body cardData: CardData): Observable<PaymentResponse.Transaction>

    /**
     * Same URL and single path value as ElmevikApi.getTermsIdentificationSettings.
     */
    @retrofit2.http.GET("elmevik/api/terms/{id}/identification/settings")
    fun getTermsIdentificationSettings(@retrofit2.http.Path("id") id: String): Observable<TermsIdentificationSettings>

    /**
     * Counterpart of ElmevikApi.validate without a namespace. The result has no body.
     */
    @retrofit2.http.POST("qw-p2p-processing/v1/terms/{id}/validations")
    fun validatePayment(
            @Body payment: Payment,
            @retrofit2.http.Path("id") termsId: String
    ): Observable<Void>

    /**
     * ElmevikGateway.createPayment takes a namespace, but this endpoint has no slot for it.
     */
    @retrofit2.http.POST("qw-p2p-processing/v1/terms/{id}/payments")
    fun createPayment(
            @Body payment: Payment,
            @retrofit2.http.Path("id") termsId: String
    ): Observable<PaymentResponse>

    /**
     * Retrofit rejects a null path value, so a null id fails the call instead of producing a URL.
     */
    @DELETE("elmevik/api/user/linkedCard/{cardLinkId}")
    fun deleteCard(@Path("cardLinkId") id: Long?): Observable<LinkedCards>
}
