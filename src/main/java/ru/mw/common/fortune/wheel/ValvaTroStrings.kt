/*
 * Fixed strings and timings for the wheel screen: Russian texts for labels and buttons, a screen
 * name, a key string, and two durations in milliseconds.
 */
package ru.mw.common.fortune.wheel

object ValvaTroStrings {

    const val SCREEN_NAME = "Fortune wheel screen"

    const val TRIES_PREFIX = "Всего попыток: "
    const val SPIN_BUTTON_TEXT = "Крутить"
    const val PAYMENTS_BUTTON_TEXT = "К платежам"
    const val MAIN_BUTTON_TEXT = "На главную"
    const val PROMO_FINISHED_TEXT = "Промоакция завершена"
    const val NOT_AVAILABLE_KEY = "fortune.wheel.not-available"
    const val SPIN_DURATION_MS = 4000L
    const val DELAY_MS = 500L
}
