/*
 * Turns the single prize response given at construction into the view state of the prize result
 * screen. On a load action, process returns a cold flow that picks a builder by the response's
 * concrete type. Each builder passes the texts through teldevik and wraps links or codes in
 * ActionableButtons that carry result actions. The flow emits exactly one state and then
 * completes, and the destination callback is not used.
 */
package ru.mw.common.fortune.wheel.result.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.mw.common.fortune.api.dto.AdvicePrizeResponseDto
import ru.mw.common.fortune.api.dto.PartnerPrizeResponseDto
import ru.mw.common.fortune.api.dto.PrizeResponseDto
import ru.mw.common.fortune.api.dto.PromoCodePrizeResponseDto
import ru.mw.common.fortune.api.dto.StickerPackResponseDto
import ru.mw.common.fortune.wheel.result.Destination
import ru.mw.common.fortune.wheel.result.ValvaTroResultAction
import ru.mw.common.fortune.wheel.result.ValvaTroResultViewState
import ru.mw.common.fortune.wheel.result.Prize
import ru.mw.common.utils.teldevik.teldevik
import ru.mw.common.viewmodel.ActionableButton
import ru.mw.common.viewmodel.UseCase

/**
 * The response is fixed for each instance, so every call to process builds its state from the same
 * response.
 */
internal class LoadUseCase(
    private val prizeResponse: PrizeResponseDto
) : UseCase<ValvaTroResultAction.LoadAction, ValvaTroResultViewState, Destination>() {

    private fun buildAdviceContent(prizeResponse: AdvicePrizeResponseDto): Prize.AdvicePrize {
        return Prize.AdvicePrize(
            title = teldevik(prizeResponse.title),
            advice = teldevik(prizeResponse.advice)
        )
    }

    private fun buildPartnerContent(prizeResponse: PartnerPrizeResponseDto): Prize.PartnerLinkPrize {
        // The analytic label is a fixed string for every partner prize, whatever the link text
        // says.
        val button = ActionableButton<ValvaTroResultAction>(
            title = teldevik(prizeResponse.link.text),
            action = ValvaTroResultAction.LinkAction(
                url = prizeResponse.link.url,
                analyticLabel = "Подарок от партнёра"
            )
        )
        return Prize.PartnerLinkPrize(
            title = teldevik(prizeResponse.title),
            text = teldevik(prizeResponse.text),
            linkButton = button
        )
    }

    private fun buildPromoCodeContent(prizeResponse: PromoCodePrizeResponseDto): Prize.PromoCodePrize {
        // The promo code is not passed through teldevik, unlike the other texts, so the button
        // shows exactly the string that CopyCodeAction copies.
        val promoCodeButton = ActionableButton<ValvaTroResultAction>(
            title = prizeResponse.promoCode,
            action = ValvaTroResultAction.CopyCodeAction(
                prizeResponse.promoCode,
                "Промокод"
            )
        )
        val linkDto = prizeResponse.link
        // The link is optional, so linkButton is null when the response has no link and only the
        // promo code button is shown; its analytic label is the raw link text, not the teldevik
        // result.
        val link = linkDto?.let {
            ActionableButton<ValvaTroResultAction>(
                title = teldevik(linkDto.text),
                action = ValvaTroResultAction.LinkAction(
                    url = linkDto.url,
                    analyticLabel = linkDto.text
                )
            )
        }
        return Prize.PromoCodePrize(
            title = teldevik(prizeResponse.title),
            text = teldevik(prizeResponse.text),
            promoCodeButton = promoCodeButton,
            linkButton = link
        )
    }

    private fun buildStickerPackContent(prizeResponse: StickerPackResponseDto): Prize.StickerPackPrize {
        // Unlike the promo code prize, the sticker pack link is read without a null check, so this
        // prize always gets a button.
        val link = prizeResponse.link
        val button = ActionableButton<ValvaTroResultAction>(
            title = teldevik(link.text),
            action = ValvaTroResultAction.StickerPackButtonAction(
                url = link.url,
                analyticLabel = "Получить стикерпак"
            )
        )
        return Prize.StickerPackPrize(
            title = teldevik(prizeResponse.title),
            text = teldevik(prizeResponse.text),
            prizeButton = button
        )
    }


    override fun process(
        action: ValvaTroResultAction.LoadAction,
        destination: (Destination) -> Unit
    ): Flow<ValvaTroResultViewState> {
        return flow {
            // This when is used as an expression and has no else branch, so it compiles only while
            // these four cases cover every subtype of PrizeResponseDto; adding a new prize type
            // requires a new branch and builder here.
            val prizeContent = when (prizeResponse) {
                is PromoCodePrizeResponseDto -> buildPromoCodeContent(prizeResponse)
                is PartnerPrizeResponseDto -> buildPartnerContent(prizeResponse)
                is AdvicePrizeResponseDto -> buildAdviceContent(prizeResponse)
                is StickerPackResponseDto -> buildStickerPackContent(prizeResponse)
            }
            val state = ValvaTroResultViewState(
                prize = prizeContent
            )
            // The flow is cold, so the state is rebuilt each time the flow is collected, and each
            // collection gets exactly one emission.
            emit(state)
        }
    }

}
