package ru.mw.widget.balance.provider

/**
 * Dark variant of the balance widget. Only the theme differs from the base provider.
 */
class BalanceBlackWidgetProvider : BalanceWidgetProvider() {
    override fun getTheme(): Theme {
        return Theme.DARK
    }
}
