/*
 * Fixed texts for the result screen: the analytics screen name, prize type labels, and button
 * captions.
 */
package ru.mw.common.fortune.wheel.result

internal object ValvaTroResultStrings {
    const val SCREEN_NAME = "Fortune wheel result screen"

    const val BACK_BUTTON_TEXT = "Назад"
    const val ADVICE_LABEL = "Совет"
    const val STICKER_PACK_LABEL = "Стикерпак"
    const val PROMO_CODE_LABEL = "Промокод"
    const val PARTNER_PRIZE_LABEL = "Подарок от партнёра"

    /**
     * Caption shown on the back button; the same text also serves as the back click analytics
     * label in BACK_BUTTON_TEXT.
     */
    const val BACK_ACTION_LABEL = "Назад"
    const val GET_STICKER_PACK_LABEL = "Получить стикерпак"

}
