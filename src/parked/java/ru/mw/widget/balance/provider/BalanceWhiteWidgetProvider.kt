package ru.mw.widget.balance.provider

/**
 * White variant of the balance widget. Only the theme differs from the base provider.
 */
class BalanceWhiteWidgetProvider : BalanceWidgetProvider() {
    override fun getTheme(): Theme {
        return Theme.WHITE
    }
}
