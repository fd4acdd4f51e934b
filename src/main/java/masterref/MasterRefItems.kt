/*
 * Supplies the adapter items for the MasterRef block. Each implementation decides whether the
 * block has any items.
 */
package masterref

import ru.mw.utils.ui.adapters.Diffable

interface MasterRefItems {
    fun getItems(): List<Diffable<Any>>
}
