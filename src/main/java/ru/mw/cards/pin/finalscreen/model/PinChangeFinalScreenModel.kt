/*
 * Shows a fixed success result after a PIN change and reports when the screen closes. initModule
 * creates a CardOrderResultActor on the module's eventBus and ref. It binds the actor and then
 * gives it the title, description and success image. onMessage passes every message to the base
 * class first, so the default handling still runs.
 */
package ru.mw.cards.pin.finalscreen.model

import app.finalscreen.events.CloseEvent
import app.finalscreen.events.CardOrderResultEvent
import ru.mw.R
import ru.mw.cards.ordering.result.model.actors.CardOrderResultActor
import ru.mw.finalScreen.model.events.base.MessageEvent
import ru.mw.finalScreen.model.module.FinalScreenModule

class PinChangeFinalScreenModel : FinalScreenModule() {

    override fun initModule() {
        val resultActor = CardOrderResultActor(eventBus, ref)
        bindActor(resultActor)
        resultActor.setData(
            CardOrderResultActor.ResultParams(
                /*title =*/ "PIN-код изменен",
                /*description =*/ "Запомните его и храните в секрете",
                /*image =*/ R.drawable.postpay_image_success,
                "",
                "",
                ""
            )
        )
    }

    override fun onMessage(message: MessageEvent) {
        super.onMessage(message)
        // Only a CloseEvent also sends a CardOrderResultEvent; every other message gets just the
        // base handling.
        if (message is CloseEvent) {
            tell(CardOrderResultEvent())
        }
    }

}
