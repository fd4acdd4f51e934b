/*
 * Stands in for the network source by waiting half a second, then returning fixed warning and
 * blocking texts without any request.
 */
package ru.mw.common.rating.paymentform.api

import kotlinx.coroutines.delay

class UserRatingPaymentFormTextsApiMock : UserRatingPaymentFormTextsApi {

    override suspend fun texts(): UserRatingPaymentFormTextsDto {
        // The pause imitates network latency so loading states stay visible.
        delay(500L)
        return UserRatingPaymentFormTextsDto(
            "У\u00a0вас плохой рейтинг кошелька. Будь осторожен!!! Скоро\u00a0переводы будут заблокированы.!!!!!))))",
            "У\u00a0вас плохой рейтинг кошелька. Ну все, доигрался!!!\nПереводы заблокированы.!!!!!",
        )
    }
}
