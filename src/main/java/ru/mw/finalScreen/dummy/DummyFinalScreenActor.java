/*
 * Drives the view of a placeholder final screen. It turns DummyScreenData into a ResultHeaderEvent
 * with a fixed success icon and sends it to the view. It forwards ExitViaImageEvent messages
 * through dispatch.
 */
package ru.mw.finalScreen.dummy;

import app.events.bus.FinalScreenEventBus;

import app.finalscreen.events.ExitViaImageEvent;

import ru.mw.R;
import ru.mw.actor.Actor;
import ru.mw.finalScreen.model.actors.visible.VisibleActor;
import ru.mw.finalScreen.model.events.base.MessageEvent;
import ru.mw.finalScreen.model.events.view.ResultHeaderEvent;

public class DummyFinalScreenActor extends VisibleActor<DummyScreenData, ResultHeaderEvent> {
    @Override
    protected ResultHeaderEvent createViewData() {
        return new ResultHeaderEvent();
    }

    @Override
    public void setData(DummyScreenData v) {
        // A null v fails at the v.title read below, after super.setData has already run.
        super.setData(v);

        sendViewData(getViewData()
                .setMessage(v.title)
                .setTitle(v.buttonText)
                .setIconRes(R.drawable.postpay_image_success)
        );
    }

    @Override
    protected void onMessage(MessageEvent message) {
        // Messages of any other type are dropped here without being dispatched.
        if (message instanceof ExitViaImageEvent) {
            dispatch(message);
        }
    }

    public DummyFinalScreenActor(FinalScreenEventBus eventBus, Actor.Mailbox<MessageEvent> mailbox) {
        super(eventBus, mailbox);
    }
}
