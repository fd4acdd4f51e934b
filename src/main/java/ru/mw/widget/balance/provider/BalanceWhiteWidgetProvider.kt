/*
 * Balance widget provider variant whose theme is always WHITE.
 */
package ru.mw.widget.balance.provider

class BalanceWhiteWidgetProvider : BalanceWidgetProvider() {
    override val theme: Theme
        get() = Theme.WHITE
}
