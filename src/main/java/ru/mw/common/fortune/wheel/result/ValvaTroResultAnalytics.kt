/*
 * Turns result screen events into analytics events, all under one screen name. trackOpen labels
 * the page view by prize type, and trackAction maps each action to a button click event or to
 * nothing. When no analytics instance is given, every method does nothing.
 */
package ru.mw.common.fortune.wheel.result

import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.fortune.api.dto.AdvicePrizeResponseDto
import ru.mw.common.fortune.api.dto.PartnerPrizeResponseDto
import ru.mw.common.fortune.api.dto.PrizeResponseDto
import ru.mw.common.fortune.api.dto.PromoCodePrizeResponseDto
import ru.mw.common.fortune.api.dto.StickerPackResponseDto

/**
 * The analytics instance is optional and defaults to null, so this class can be built without
 * tracking; each event call is skipped through ?. in that case.
 */
internal class ValvaTroResultAnalytics(
    private val analytics: KNWalletAnalytics? = null
) {

    fun trackAction(action: ValvaTroResultAction) {
        // LoadAction is internal, not a user tap, so it records nothing; back clicks log the fixed
        // back button text, and the other three log their own analyticLabel.
        when (action) {
            is ValvaTroResultAction.LoadAction -> Unit
            is ValvaTroResultAction.BackAction -> trackBackClick()
            is ValvaTroResultAction.StickerPackButtonAction -> trackButtonClick(action.analyticLabel)
            is ValvaTroResultAction.LinkAction -> trackButtonClick(action.analyticLabel)
            is ValvaTroResultAction.CopyCodeAction -> trackButtonClick(action.analyticLabel)
        }
    }

    /**
     * Logs one Open/Page event whose label names the prize type, for example "Промокод" for a
     * PromoCodePrizeResponseDto.
     */
    fun trackOpen(prizeResponseDto: PrizeResponseDto) {
        analytics?.event(
            ValvaTroResultStrings.SCREEN_NAME,
            "Open",
            "Page",
            getPrizeTypeLabel(prizeResponseDto)
        )
    }

    /**
     * This when has no else branch, so it compiles only while these four types cover
     * PrizeResponseDto; a new prize subtype needs its own label here.
     */
    private fun getPrizeTypeLabel(prize: PrizeResponseDto) = when (prize) {
        is AdvicePrizeResponseDto -> ValvaTroResultStrings.ADVICE_LABEL
        is StickerPackResponseDto -> ValvaTroResultStrings.STICKER_PACK_LABEL
        is PartnerPrizeResponseDto -> ValvaTroResultStrings.PARTNER_PRIZE_LABEL
        is PromoCodePrizeResponseDto -> ValvaTroResultStrings.PROMO_CODE_LABEL
    }

    /**
     * Uses BACK_BUTTON_TEXT because BackAction carries no label of its own.
     */
    private fun trackBackClick() {
        analytics?.event(
            ValvaTroResultStrings.SCREEN_NAME,
            "Click",
            "Button",
            ValvaTroResultStrings.BACK_BUTTON_TEXT
        )
    }

    private fun trackButtonClick(label: String) {
        analytics?.event(
            ValvaTroResultStrings.SCREEN_NAME,
            "Click",
            "Button",
            label
        )
    }
}
