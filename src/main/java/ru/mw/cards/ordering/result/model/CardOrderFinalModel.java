/*
 * Final-screen module for a finished card order. It binds a result actor for display and keeps a
 * separate analytics actor, to which it forwards result and exit events. showResult uses both
 * actors, so it needs initModule to have run first.
 */
package ru.mw.cards.ordering.result.model;

import app.finalscreen.events.CardOrderDoneEvent;
import app.finalscreen.events.CardOrderResultEvent;
import app.finalscreen.events.CloseEvent;
import app.finalscreen.events.ExitViaImageEvent;

import ru.mw.cards.ordering.result.model.actors.CardOrderAnalyticsActor;
import ru.mw.cards.ordering.result.model.actors.CardOrderResultActor;
import ru.mw.finalScreen.model.events.base.MessageEvent;
import ru.mw.finalScreen.model.module.FinalScreenModule;

public class CardOrderFinalModel extends FinalScreenModule {

    private CardOrderResultActor resultActor;
    private CardOrderAnalyticsActor analyticsActor;

    @Override
    protected void initModule() {
        // Only the result actor is bound to the module; the analytics actor gets events solely
        // through the explicit tell calls in this class.
        bindActor(resultActor = new CardOrderResultActor(eventBus, getRef()));
        analyticsActor = new CardOrderAnalyticsActor(getRef());
    }

    @Override
    protected void onMessage(MessageEvent event) {
        super.onMessage(event);
        // A close is turned into a CardOrderResultEvent via tell. CardOrderDoneEvent is kept out
        // of forwarding because showResult already sends it straight to the analytics actor.
        if (event instanceof CloseEvent) {
            tell(new CardOrderResultEvent());
        } else if (!(event instanceof CardOrderDoneEvent)) {
            if (event instanceof CardOrderResultEvent) {
                analyticsActor.tell(event);
            } else if (event instanceof ExitViaImageEvent) {
                analyticsActor.tell(event);
            }
        }
    }

    /**
     * Order matters: the analytics actor's fields must be set before the done event it tracks.
     */
    public void showResult(CardOrderResultActor.ResultParams resultParams) {
        resultActor.setData(resultParams);
        analyticsActor.setResultData(resultParams);
        analyticsActor.tell(new CardOrderDoneEvent());
    }
}
