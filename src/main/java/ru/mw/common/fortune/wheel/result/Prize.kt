/*
 * Closed set of four prize kinds, each with its own text fields and buttons typed on
 * ValvaTroResultAction, so a when over Prize must cover all four.
 */
package ru.mw.common.fortune.wheel.result

import ru.mw.common.viewmodel.ActionableButton

sealed class Prize {

    /**
     * This is the only prize with no button, just a title and advice text.
     */
    data class AdvicePrize constructor(val title: String, val advice: String) : Prize() {

        override fun toString(): String {
            return "Advice(title=$title, advice=$advice)"
        }
    }

    data class PartnerLinkPrize constructor(
        val title: String,
        val text: String,
        val linkButton: ActionableButton<ValvaTroResultAction>
    ) : Prize() {

        override fun toString(): String {
            return "PartnerLink(title=$title, text=$text, linkButton=$linkButton)"
        }
    }

    /**
     * Only this prize makes linkButton nullable, so it may show no link button, while the
     * promo-code button is always required.
     */
    data class PromoCodePrize constructor(
        val title: String,
        val text: String,
        val promoCodeButton: ActionableButton<ValvaTroResultAction>,
        val linkButton: ActionableButton<ValvaTroResultAction>?
    ) : Prize() {

        override fun toString(): String {
            return "PromoCode(title=$title, text=$text, promoCodeButton=$promoCodeButton, linkButton=$linkButton)"
        }
    }

    data class StickerPackPrize(
        val title: String,
        val text: String,
        val prizeButton: ActionableButton<ValvaTroResultAction>
    ) : Prize() {

        override fun toString(): String {
            return "StickerPack(title=$title, text=$text, prizeButton=$prizeButton)"
        }
    }
}
