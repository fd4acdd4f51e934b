/*
 * Implements LoanStaticApi with one injected FakeRequest per method, so each call yields whatever
 * that request produces. Callers can override either request, or fall back to the companion's
 * fixed Russian texts.
 */
package ru.mw.common.credit.info.api

import ru.mw.common.fake.FakeRequest
import ru.mw.common.fake.ResponseFakeRequest

class LoanStaticApiFake(
        private val staticCreditExpiredText: FakeRequest<CreditExpiredTextPack> = EXPIRED_TEXT_PACK_DEFAULT,
        private val staticCreditWarningText: FakeRequest<CreditWarningTextPack> = WARNING_TEXT_DEFAULT
) : LoanStaticApi {

    companion object {

        val EXPIRED_TEXT_PACK_DEFAULT = ResponseFakeRequest(CreditExpiredTextPack(
                "Займ просрочен! Начисляем штраф — 20% годовых")
        )

        /**
         * The warning default fills the text, the link label and the link, but leaves iconURL
         * null.
         */
        val WARNING_TEXT_DEFAULT = ResponseFakeRequest(CreditWarningTextPack(
                "Невозможно погасить заём с кошелька или карты ExamplePay – используйте карту или СБП для оплаты со счета любого стороннего банка",
                "Узнать больше",
                "https://support.example/products",
                null
        ))
    }

    override suspend fun staticCreditExpiredText(): CreditExpiredTextPack {
        // Delegates entirely to the injected request, so its result or exception passes through
        // unchanged.
        return staticCreditExpiredText.request()
    }

    override suspend fun staticCreditWarningText(): CreditWarningTextPack {
        return staticCreditWarningText.request()
    }
}
