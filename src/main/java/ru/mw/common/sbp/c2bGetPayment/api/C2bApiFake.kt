/*
 * Supplies an in-memory C2bApi for tests and previews that never touches the network: each call
 * only delegates to a FakeRequest injected through the constructor. By default the info call uses
 * a C2bInfoTypeFakeRequest for the STATIC variant, which picks one of the canned responses held in
 * the companion object. By default subscribe uses a request built around a CommonCustomException.
 * The personId and qrcId arguments are ignored, so every call behaves the same whatever it is
 * given.
 */
package ru.mw.common.sbp.c2bGetPayment.api

import ru.mw.common.base.apiModels.Currency
import ru.mw.common.base.apiModels.Money
import ru.mw.common.base.error.CommonCustomException
import ru.mw.common.base.error.CommonErrorBody
import ru.mw.common.fake.ExceptionFakeRequest
import ru.mw.common.fake.FakeRequest
import ru.mw.common.fake.ResponseFakeRequest
import ru.mw.common.fake.ThrowableFakeRequest
import ru.mw.common.sbp.c2bGetPayment.common.DynamicGetPaymentInfoResponse
import ru.mw.common.sbp.c2bGetPayment.common.GetSbpC2bInfoResponse
import ru.mw.common.sbp.c2bGetPayment.common.StaticGetPaymentInfoResponse
import ru.mw.common.sbp.c2bGetPayment.common.SubscriptionGetPaymentInfoResponse

/**
 * Swapping either constructor argument selects the scenario; for example, passing
 * FAKE_SUBSCRIBE_REQUEST makes subscribe complete with Unit instead of the default exception
 * request.
 */
class C2bApiFake(
    private val c2bInfoType: FakeRequest<GetSbpC2bInfoResponse> = C2bInfoTypeFakeRequest(C2bInfoType.STATIC),
    private val subscribeRequest: FakeRequest<Unit> = FAKE_SUBSCRIBE_REQUEST_WITH_COMMON_EXCEPTION
) : C2bApi {

    override suspend fun getSbpC2bInfo(personId: String, qrcId: String): GetSbpC2bInfoResponse {
        return c2bInfoType.request()
    }

    override suspend fun subscribe(personId: String, qrcId: String) {
        subscribeRequest.request()
    }

    /**
     * Selector read by C2bInfoTypeFakeRequest; each constant maps to exactly one response in the
     * companion object.
     */
    enum class C2bInfoType {
        STATIC,
        DYNAMIC,
        DYNAMIC_WITH_SUBCRIPTION,
        SUBSCRIPTION
    }

    companion object {

        val STATIC_C2B_INFO_RESPONSE = StaticGetPaymentInfoResponse(
            merchantName = "Благотворительная организация «Надежда»",
            bankName = "ПАО «Сбербанк России»",
            bankId = "id",
            comment = "Благотворительный взнос",
            redirectUrl = "https://wallet.example/",
            controlSum = "",
            amount = Money(
                value = "1000",
                currency = Currency.RUB
            )
        )

        /**
         * Carries the same data as the static response but uses the dynamic response type, with
         * isPaymentWithSubscription set and no subscriptionPurpose.
         */
        val DYNAMIC_C2B_INFO_RESPONSE = DynamicGetPaymentInfoResponse(
            merchantName = "Благотворительная организация «Надежда»",
            bankName = "ПАО «Сбербанк России»",
            bankId = "id",
            comment = "Благотворительный взнос",
            redirectUrl = "https://wallet.example/",
            controlSum = "",
            amount = Money(
                value = "1000",
                currency = Currency.RUB
            ),
            isPaymentWithSubscription = true
        )

        /**
         * Same as DYNAMIC_C2B_INFO_RESPONSE plus a subscriptionPurpose, covering a dynamic payment
         * that also shows subscription text.
         */
        val DYNAMIC_C2B_INFO_WITH_SUBSCRIPTION_RESPONSE = DynamicGetPaymentInfoResponse(
            merchantName = "Благотворительная организация «Надежда»",
            bankName = "ПАО «Сбербанк России»",
            bankId = "id",
            comment = "Благотворительный взнос",
            redirectUrl = "https://wallet.example/",
            controlSum = "",
            amount = Money(
                value = "1000",
                currency = Currency.RUB
            ),
            subscriptionPurpose = "Добрый вечер",
            isPaymentWithSubscription = true
        )

        /**
         * Declared as the base type; unlike the payment variants it carries no amount or
         * controlSum.
         */
        val SUBSCRIPTION_C2B_PAYMENT_INFO_RESPONSE: GetSbpC2bInfoResponse = SubscriptionGetPaymentInfoResponse(
            merchantName = "Подписка на оплату",
            bankName = "ПАО «Сбербанк России»",
            bankId = "id",
            subscriptionPurpose = "Хочу чтобы списывались деньги",
            redirectUrl = "https://wallet.example/",
            comment = "Добрый вечер"
        )

        /**
         * Three ready-made subscribe outcomes: plain success, a generic Exception, and a
         * CommonCustomException wrapping a CommonErrorBody built with no arguments.
         */
        val FAKE_SUBSCRIBE_REQUEST: FakeRequest<Unit> = ResponseFakeRequest(Unit)
        val FAKE_SUBSCRIBE_REQUEST_WITH_EXCEPTION = ThrowableFakeRequest<Unit>(Exception("Error!"))
        val FAKE_SUBSCRIBE_REQUEST_WITH_COMMON_EXCEPTION = ExceptionFakeRequest<Unit>(
            CommonCustomException(
                errorBody = CommonErrorBody()
            )
        )
    }
}
