/*
 * Hosts a FinalScreenActor that renders the final screen for a status. initModule creates and
 * binds the actor, applyStatus feeds it a status, and events raised by the actor's click callbacks
 * come back through forwardEvent into this module's message flow.
 */
package ru.mw.identification.finalScreen.model;

import app.finalscreen.events.CardOrderResultEvent;

import app.finalscreen.events.CloseEvent;
import app.finalscreen.events.ExitViaImageEvent;

import ru.mw.finalScreen.model.events.base.MessageEvent;
import ru.mw.finalScreen.model.module.FinalScreenModule;
import ru.mw.identification.finalScreen.model.actors.FinalScreenActor;

/**
 * Model of the identification final screen.
 * Its content is set by calling {@link #applyStatus}.
 */
public class FinalScreenModel extends FinalScreenModule {

    /**
     * Null until initModule runs; calling applyStatus earlier throws a NullPointerException.
     */
    private FinalScreenActor actor;

    @Override
    protected void initModule() {
        bindActor(actor = new FinalScreenActor(eventBus, getRef()));
    }

    public void applyStatus(String status) {
        actor.setData(new FinalScreenActor.FinalScreenParams(status, this::forwardEvent));
    }

    private void forwardEvent(MessageEvent events) {
        tell(events);
    }

    @Override
    protected void onMessage(MessageEvent event) {
        super.onMessage(event);
        // super.onMessage runs first, so base handling still sees these events before the extra
        // CardOrderResultEvent is sent.
        if (event instanceof CloseEvent
                || event instanceof ExitViaImageEvent) {
            tell(new CardOrderResultEvent());
        }
    }
}
