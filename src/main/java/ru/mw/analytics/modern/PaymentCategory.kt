/*
 * Enumerates payment categories, each paired with a fixed human-readable label string.
 */
package ru.mw.analytics.modern

enum class PaymentCategory(val label: String) {
    FAVOURITES("Избранное"),
    REPEAT("Повтор"),
    P2P("p2p"),
    MOBILE("Сотовая связь"),
    BILL("Выставленный счет"),
    STANDARD("Обычный платеж");
}
