/*
 * Returns a fixed pack of rating-screen texts through the injected FakeRequest instead of loading
 * them.
 */
package ru.mw.common.rating.detail.api

import ru.mw.common.fake.FakeRequest
import ru.mw.common.fake.ResponseFakeRequest

class RatingDetailStaticApiFake(
    private val ratingDetailStaticRequest: FakeRequest<RatingDetailStaticTextPack> = GET_DETAIL_STATIC_DEFAULT
) : RatingDetailStaticApi {
    override suspend fun detailStaticText(): RatingDetailStaticTextPack {
        // Any result or exception of request() passes through unchanged.
        return ratingDetailStaticRequest.request()
    }

    companion object {
        /**
         * Default fixture, shared by every instance built without an argument; it sets five text
         * fields of RatingDetailStaticTextPack.
         */
        val GET_DETAIL_STATIC_DEFAULT = ResponseFakeRequest(
            RatingDetailStaticTextPack(
                screen_subtitle = "Обновляется раз в день в 00:00",
                screen_title_text = "Рейтинг кошелька",
                recommendations_title = "Рекомендации",
                bottom_description_title = "Проверка на\u00A0робота",
                bottom_description_text = "Оплачиваете товары и\u00A0услуги. Так\u00A0мы\u00A0будем знать, что вы\u00A0не\u00A0робот"
            )
        )
    }
}
