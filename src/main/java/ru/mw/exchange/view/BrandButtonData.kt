/*
 * Holds a button's label, confirmation label and click action as a diffable item.
 */
package ru.mw.exchange.view

import ru.mw.utils.ui.adapters.Diffable

data class BrandButtonData(val text: String, val confirmationButtonText: String, val onClick: () -> Unit) : Diffable<Int> {
    override fun getDiffId(): Int {
        return hashCode()
    }
}
