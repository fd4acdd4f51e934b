/*
 * Contract for strategies that append card action items for one card to a shared list.
 */
package app.cards.brabenor2

import ru.mw.cards.list.api.dto.QvcCardEntry
import ru.mw.utils.ui.adapters.Diffable

interface CardActionsProvider {
    fun addActions(actionsList: ArrayList<Diffable<Any>>, cardDto: QvcCardEntry)
}
