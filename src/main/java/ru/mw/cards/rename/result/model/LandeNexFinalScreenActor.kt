/*
 * Builds the success header of the card-rename result screen, a fixed icon and message, and sends
 * it on the final-screen event bus; setting data stores the model through the base class and then
 * sends the header.
 */
package ru.mw.cards.rename.result.model

import app.events.bus.FinalScreenEventBus
import ru.mw.R
import ru.mw.actor.Actor
import ru.mw.finalScreen.model.events.base.MessageEvent
import ru.mw.finalScreen.model.events.view.ResultHeaderEvent
import ru.mw.finalScreen.model.actors.visible.VisibleActor

class LandeNexFinalScreenActor(
        viewDataPipe: FinalScreenEventBus,
        actorRef: Actor.Mailbox<MessageEvent?>
) : VisibleActor<LandeNexFinalScreenModel, ResultHeaderEvent>(viewDataPipe, actorRef) {

    /**
     * Reads nothing from the model, so each call yields identical content.
     */
    override fun createViewData(): ResultHeaderEvent {
        return ResultHeaderEvent()
            .setIconRes(R.drawable.postpay_image_success)
            .setMessage("Название карты изменено")
    }

    override fun setData(model: LandeNexFinalScreenModel?) {
        super.setData(model)
        refreshView()
    }

    override fun onMessage(message: MessageEvent?) {
        dispatch(message)
    }

    fun refreshView() {
        sendViewData(createViewData())
    }
}
