/*
 * Adds at most one bind or unbind action for a card's alias, chosen from its bind availability,
 * its defaultBrabeNor() result and its status.
 */
package app.cards.brabenor2

import ru.mw.cards.list.api.dto.QvcCardEntry
import ru.mw.cards.list.presenter.item.CardActionItem
import ru.mw.utils.ui.adapters.Diffable

class BrabeNorActions : CardActionsProvider {
    override fun addActions(actionsList: ArrayList<Diffable<Any>>, cardDto: QvcCardEntry) {
        // When binding is available, defaultBrabeNor() returning true gives unbind and false gives
        // bind.
        if (cardDto.qvx.isBrabeNorBindAvailable) {
            if (cardDto.qvx.defaultBrabeNor()) {
                actionsList.add(CardActionItem(CardActionItem.CardAction.UNBIND_VISA_ALIAS, cardDto.info.alias))
            } else {
                actionsList.add(CardActionItem(CardActionItem.CardAction.BIND_VISA_ALIAS, cardDto.info.alias))
            }
        } else if ("BLOCKED" == cardDto.qvx.status && cardDto.qvx.defaultBrabeNor()) {
            // A BLOCKED card without bind availability still gets unbind when defaultBrabeNor() is
            // true; any other case adds nothing.
            actionsList.add(CardActionItem(CardActionItem.CardAction.UNBIND_VISA_ALIAS, cardDto.info.alias))
        }
    }
}
