/*
 * Serves fixed, in-memory screen content through ValvaTroContentApi, so code that depends on that
 * interface can run without a network. Each of the two methods returns whatever its injected
 * FakeRequest yields from request(). The companion holds ready-made requests: ResponseFakeRequest
 * instances wrapping complete DTOs, and ThrowableFakeRequest instances wrapping an Exception. A
 * caller mixes them per endpoint, for example a successful promo request with a failing screen
 * request.
 */
package ru.mw.common.fortune.api

import ru.mw.common.fake.FakeRequest
import ru.mw.common.fake.ResponseFakeRequest
import ru.mw.common.fake.ThrowableFakeRequest
import ru.mw.common.fortune.api.dto.ValvaTroContentResponseDto
import ru.mw.common.fortune.api.dto.ValvaTroPromoContentResponseDto

/**
 * Each argument defaults to the matching success request, so a caller passes only the endpoint it
 * wants to change, such as screenContentError.
 */
class FakeValvaTroApi(
    private val screenContentRequest: FakeRequest<ValvaTroContentResponseDto> = screenContentSuccess,
    private val promoScreenContentRequest: FakeRequest<ValvaTroPromoContentResponseDto> = promoContentSuccess
) : ValvaTroContentApi {

    override suspend fun getPromoContent(): ValvaTroPromoContentResponseDto {
        return promoScreenContentRequest.request()
    }

    override suspend fun getValvaTroContent(): ValvaTroContentResponseDto {
        return screenContentRequest.request()
    }

    companion object {

        /**
         * The escaped \$s makes usedSpinsText and remainingSpinsText hold the literal characters
         * $s, not a Kotlin string template.
         */
        val screenContentSuccess = ResponseFakeRequest(
            ValvaTroContentResponseDto(
                title = "Крутите барабан",
                subtitle = "Приз суперфинала — iPhone 15",
                triesSubtitle = "Добавляются за любые платежи от 500 ₽",
                aboutLinkText = "Подробнее",
                wheelImageUrl = "https://static.wallet.example/mobile/fortune_wheel/wheel.png",
                birdImageUrl = "https://static.wallet.example/mobile/fortune_wheel/bird.png",
                arrowImageUrl = "https://static.wallet.example/mobile/fortune_wheel/arrow.png",
                progressBarTitle = "Вы крутили барабан",
                usedSpinsText = "\$s",
                remainingSpinsText = "\$s осталось до суперфинала",
                remainingSpinsFinalText = "Вы участвуете в суперфинале",
                faqUrl = "https://wallet.example/support/",
                moreInfoUrl = "https://wallet.example/support/"
            )
        )

        /**
         * The error variants carry a plain Exception rather than a DTO, for driving callers down
         * their failure path.
         */
        val screenContentError = ThrowableFakeRequest<ValvaTroContentResponseDto>(Exception("Error!"))

        val promoContentSuccess = ResponseFakeRequest(
            ValvaTroPromoContentResponseDto(
                title = "Раздаем подарки",
                subtitle = "За разные платежи от 500 ₽",
                wheelImageUrl = "https://static.wallet.example/mobile/fortune_wheel/promo_banner/promo_wheel.png"
            )
        )

        val promoContentError = ThrowableFakeRequest<ValvaTroPromoContentResponseDto>(Exception("Error!"))
    }
}
