/*
 * Test double for ValvaTroApi that ignores its arguments and answers each call from a swappable
 * FakeRequest, with ready-made success and failure cases in the companion object. Tests choose a
 * scenario by passing one of these to the constructor or by reassigning the public vars between
 * calls. The defaults give a successful game and a wheel with spins.
 */
package ru.mw.common.fortune.api

import ru.mw.common.base.error.CommonCustomException
import ru.mw.common.base.error.CommonErrorBody
import ru.mw.common.fake.ExceptionFakeRequest
import ru.mw.common.fake.FakeRequest
import ru.mw.common.fake.ResponseFakeRequest
import ru.mw.common.fortune.api.dto.AdvicePrizeResponseDto
import ru.mw.common.fortune.api.dto.CreateGameResponseDto
import ru.mw.common.fortune.api.dto.ValvaTroResponseDto
import ru.mw.common.fortune.api.dto.LinkDto
import ru.mw.common.fortune.api.dto.StickerPackResponseDto
import ru.mw.common.fortune.api.dto.SuperFinalDto

class ValvaTroApiFake(
    var createGameRequest: FakeRequest<CreateGameResponseDto> = createGameSuccess,
    var getValvaTroRequest: FakeRequest<ValvaTroResponseDto> = valvaTroWin
) : ValvaTroApi {
    /**
     * personId is not used, so the result depends only on the current getValvaTroRequest.
     */
    override suspend fun getValvaTroForPerson(personId: String): ValvaTroResponseDto? =
        getValvaTroRequest.request()

    /**
     * Both ids are ignored, so every call returns whatever createGameRequest holds at that moment.
     */
    override suspend fun createGame(
        personId: String,
        id: String
    ): CreateGameResponseDto? = createGameRequest.request()

    companion object {
        // Advice prize with two spins left; the super-final numbers add up, with 7 used plus 3
        // remaining equal to the 10 needed.
        val createGameSuccess = ResponseFakeRequest(
            CreateGameResponseDto(
                "ID",
                AdvicePrizeResponseDto(
                    "Мудрость от птички",
                    "Сделай сегодня перерыв и просто дай отдохнуть своей голове."
                ),
                activeSpinsLeft = 2,
                superFinal = SuperFinalDto(
                    remainingSpins = 3,
                    usedSpins = 7,
                    necessarySpins = 10
                )
            )
        )

        // Identical to createGameSuccess except for the prize, which is a sticker pack with one
        // link, so the other prize type can be exercised.
        val createGameStickerSuccess = ResponseFakeRequest(
            CreateGameResponseDto(
                "ID",
                StickerPackResponseDto(
                    "Стикер пак «Love is»",
                    "Делитесь эмоциями с друзьями и\u00a0любимыми",
                    LinkDto(
                        "для Telegram",
                        "https://wallet.example/"
                    )
                ),
                activeSpinsLeft = 2,
                superFinal = SuperFinalDto(
                    remainingSpins = 3,
                    usedSpins = 7,
                    necessarySpins = 10
                )
            )
        )

        // Failure whose error body keeps only default fields, unlike valvaTroError, which sets a
        // user message.
        val createGameError =
            ExceptionFakeRequest<CreateGameResponseDto>(CommonCustomException(errorBody = CommonErrorBody()))

        // Three spins available, with the same super-final progress as the game fakes.
        val valvaTroWin =
            ResponseFakeRequest(
                ValvaTroResponseDto(
                    spinsCount = 3,
                    superFinal = SuperFinalDto(remainingSpins = 3,
                        usedSpins = 7,
                        necessarySpins = 10)
                )
            )

        // Same as valvaTroWin except targetCount is 0.
        val valvaTroZeroPrize =
            ResponseFakeRequest(
                ValvaTroResponseDto(
                    spinsCount = 3,
                    superFinal = SuperFinalDto(remainingSpins = 3,
                        usedSpins = 7,
                        necessarySpins = 0)
                )
            )

        // Zero spins but unchanged super-final progress, for the no-spins-left case.
        val valvaTroNoWin =
            ResponseFakeRequest(
                ValvaTroResponseDto(
                    spinsCount = 0, superFinal = SuperFinalDto(remainingSpins = 3,
                        usedSpins = 7,
                        necessarySpins = 10)
                )
            )

        // Failure carrying a user-facing message, which the not-available case below does not set.
        val valvaTroError =
            ExceptionFakeRequest<ValvaTroResponseDto>(CommonCustomException(errorBody = CommonErrorBody(userMessage = "error")))

        // Failure carrying the error code fortune.wheel.not-available, so callers can tell it
        // apart from valvaTroError.
        val valvaTroNotAvailable =
            ExceptionFakeRequest<ValvaTroResponseDto>(
                CommonCustomException(
                    errorBody = CommonErrorBody(
                        errorCode = "fortune.wheel.not-available"
                    )
                )
            )
    }
}
