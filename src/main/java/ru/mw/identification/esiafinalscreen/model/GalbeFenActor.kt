/*
 * Feeds the header of the identification final screen from an EsiaIdentificationResult held as its
 * data. After subscribeToResults is called, each value from the repository's
 * identificationTypeAnalytic stream is stored as the result's requestId. A header event is then
 * sent from the result's title, message, action and icon. Stream errors are only logged.
 */
package ru.mw.identification.esiafinalscreen.model

import app.events.bus.FinalScreenEventBus
import ru.mw.actor.Actor
import ru.mw.finalScreen.model.actors.visible.VisibleActor
import ru.mw.finalScreen.model.events.base.MessageEvent
import ru.mw.finalScreen.model.events.view.ResultHeaderEvent
import ru.mw.identification.model.IdentificationRepository
import ru.mw.utils.Utils

class GalbeFenActor(
    viewDataPipe: FinalScreenEventBus,
    actorRef: Actor.Mailbox<MessageEvent>,
    val identificationStorage: IdentificationRepository
    ) :
    VisibleActor<EsiaIdentificationResult, ResultHeaderEvent>(viewDataPipe, actorRef) {

    override fun createViewData(): ResultHeaderEvent {
        return ResultHeaderEvent()
    }

    /**
     * Messages are passed straight on through dispatch.
     */
    override fun onMessage(message: MessageEvent?) {
        dispatch(message)
    }

    fun subscribeToResults() {
        identificationStorage.identificationTypeAnalytic.subscribe({ requestId -> applyRequestId(requestId)  }, {e -> onError(e)})
    }

    private fun applyRequestId(requestId: String) {
        // requestId is set first, so the view data built below and the later analytics click both
        // see the new value.
        data.requestId = requestId
        sendViewData(viewData
                .setMessage(data.title)
                .setTitle(data.message)
                .setAction(data.action)
                .setIconRes(data.iconRes))
    }

    private fun onError(e: Throwable) {
        Utils.logThrowable(e)
    }
}
