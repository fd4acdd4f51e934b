/*
 * Disabled variant that always returns an empty item list.
 */
package masterref

import ru.mw.utils.ui.adapters.Diffable

class EmptyMasterRefItems : MasterRefItems {
    override fun getItems(): List<Diffable<Any>> = emptyList()
}
