/*
 * Holds a list row's description text, identified by its content hash.
 */
package ru.mw.cards.pin.view

import ru.mw.utils.ui.adapters.Diffable

data class DescriptionData(val description: String) : Diffable<Int> {

    override fun getDiffId(): Int {
        return this.hashCode()
    }
}
