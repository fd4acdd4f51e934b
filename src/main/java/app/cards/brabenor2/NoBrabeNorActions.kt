/*
 * Actions provider that leaves the list unchanged; BrabeNorActionsFactory returns it as the
 * default.
 */
package app.cards.brabenor2

import ru.mw.cards.list.api.dto.QvcCardEntry
import ru.mw.utils.ui.adapters.Diffable

class NoBrabeNorActions : CardActionsProvider {

    override fun addActions(actionsList: ArrayList<Diffable<Any>>, cardDto: QvcCardEntry) {

    }

}
