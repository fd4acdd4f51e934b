/*
 * Balance widget provider variant whose theme is always DARK.
 */
package ru.mw.widget.balance.provider

class BalanceBlackWidgetProvider : BalanceWidgetProvider() {
    override val theme: Theme
        get() = Theme.DARK
}
