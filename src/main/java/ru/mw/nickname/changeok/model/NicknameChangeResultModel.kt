/*
 * Result-screen module for a nickname change. initModule creates a CardOrderResultActor on the
 * module's event bus and binds it, and showOrderResult hands display data to that actor. A
 * CloseEvent message is answered by telling a CardOrderResultEvent.
 */
package ru.mw.nickname.changeok.model

import app.finalscreen.events.CardOrderResultEvent
import ru.mw.cards.ordering.result.model.actors.CardOrderResultActor
import ru.mw.finalScreen.model.events.base.MessageEvent
import ru.mw.finalScreen.model.module.FinalScreenModule
import app.finalscreen.events.CloseEvent

class NicknameChangeResultModel : FinalScreenModule() {

    private var actor: CardOrderResultActor? = null

    override fun initModule() {
        actor = CardOrderResultActor(eventBus, getRef())
        bindActor(actor)
    }

    override fun onMessage(message: MessageEvent?) {
        super.onMessage(message)
        if (message is CloseEvent) {
            tell(CardOrderResultEvent())
        }
    }

    fun showOrderResult(cardOrderFinalData: CardOrderResultActor.ResultParams) {
        // If initModule has not run yet, actor is null and the data is dropped without error.
        if (actor != null) {
            actor!!.setData(cardOrderFinalData)
        }
    }
}
