/*
 * Sealed set of one-time effects for the wheel screen: open a link, show a prize result, go to
 * payments or main, or close.
 */
package ru.mw.common.fortune.wheel

import ru.mw.common.fortune.api.dto.PrizeResponseDto

sealed class ValvaTroAction2 {

    data class OpenLinkEffect(
        val targetUrl: String) : ValvaTroAction2()

    /**
     * Навигация на экран результата
     */
    data class OpenResultEffect(val prizeResponse: PrizeResponseDto) : ValvaTroAction2()

    /**
     * Navigation to the payments screen; it carries no data.
     */
    object NavigatePaymentsEffect : ValvaTroAction2()

    /**
     * На главную
     */
    object NavigateMainEffect : ValvaTroAction2()

    /**
     * Закрыть скрин
     */
    object CloseEffect : ValvaTroAction2()
}
