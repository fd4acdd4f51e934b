/*
 * Holds one client token row for a diffable list; its diff id is the data-class hash, so changing
 * any field yields a new id.
 */
package ru.mw.tokenSettings.view

import ru.mw.utils.ui.adapters.Diffable

data class ClientTokenData(
        val id: String,
        val name: String,
        val description: String,
        val canBeDeleted: Boolean
) : Diffable<Int> {

    override fun getDiffId(): Int {
        return this.hashCode()
    }
}
