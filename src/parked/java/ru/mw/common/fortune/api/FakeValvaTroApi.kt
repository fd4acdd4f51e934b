package ru.mw.common.fortune.api

import ru.mw.common.fake.FakeRequest
import ru.mw.common.fake.ResponseFakeRequest
import ru.mw.common.fake.ThrowableFakeRequest
import ru.mw.common.fortune.api.dto.ValvaTroContentResponseDto
import ru.mw.common.fortune.api.dto.ValvaTroPromoContentResponseDto

class FakeValvaTroApi(
    private val screenContentRequest: FakeRequest<ValvaTroContentResponseDto> = screenContentSuccess,
    private val promoScreenContentRequest: FakeRequest<ValvaTroPromoContentResponseDto> = promoContentSuccess
) : ValvaTroContentApi {

    /**
     * Each getter just replays its configured fake, so a test picks success or failure per screen
     * through the constructor.
     */
    override suspend fun getPromoScreenContent(): ValvaTroPromoContentResponseDto {
        return promoScreenContentRequest.request()
    }

    override suspend fun getScreenContent(): ValvaTroContentResponseDto {
        return screenContentRequest.request()
    }

    /**
     * The error requests are never defaults; pass them to the constructor in place of the success
     * ones to drive the failure path.
     */
    companion object {

        val screenContentSuccess = ResponseFakeRequest(
            ValvaTroContentResponseDto(
                title = "Крутите барабан",
                subTitle = "Приз суперфинала — iPhone 15",
                amountToNextFortuneStage = "Добавляются за любые платежи от 500 ₽",
                amountToNextFortuneStageLink = "Подробнее",
                wheelImg = "https://static.wallet.example/mobile/fortune_wheel/wheel.png",
                bird = "https://static.wallet.example/mobile/fortune_wheel/bird.png",
                arrow = "https://static.wallet.example/mobile/fortune_wheel/arrow.png",
                rewardText = "Вы крутили барабан",
                rewardSubText = "\$s",
                defaultRewardSubText = "\$s осталось до суперфинала",
                subTextAvailableAttempts = "Вы участвуете в суперфинале",
                popupPromotionDescriptionButtonLink = "https://wallet.example/support/",
                popupAmountToNextStageButtonLink = "https://wallet.example/support/"
            )
        )

        val screenContentError = ThrowableFakeRequest<ValvaTroContentResponseDto>(Exception("Error!"))

        val promoContentSuccess = ResponseFakeRequest(
            ValvaTroPromoContentResponseDto(
                title = "Раздаем подарки",
                subtitle = "За разные платежи от 500 ₽",
                icon = "https://static.wallet.example/mobile/fortune_wheel/promo_banner/promo_wheel.png"
            )
        )

        val promoContentError = ThrowableFakeRequest<ValvaTroPromoContentResponseDto>(Exception("Error!"))
    }
}
