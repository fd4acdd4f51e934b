/*
 * The actions the fortune wheel result screen can send: loading, going back, and button taps that
 * carry a target URL or promo code plus an analytics label.
 */
package ru.mw.common.fortune.wheel.result

sealed class ValvaTroResultAction {
    object LoadAction : ValvaTroResultAction()
    object BackAction : ValvaTroResultAction()
    data class StickerPackButtonAction(
        val url: String,
        val analyticLabel: String,
    ) : ValvaTroResultAction()

    data class LinkAction(
        val url: String,
        val analyticLabel: String,
    ) : ValvaTroResultAction()

    data class CopyCodeAction(
        val promoCode: String,
        val analyticLabel: String,
    ) : ValvaTroResultAction()
}
